// Stand-in for AndroidPdfViewer's OnLoadCompleteListener (the library is not served here).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
