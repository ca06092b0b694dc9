/*
 * Model contract for downloading the file at url to a location given by partialPath; on success
 * the listener gets the file's absolute path.
 */
package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;

public interface FileModelOperations extends MVC.ModelOperations {
    void downloadFile(String url, String partialPath, DownloadListener downloadListener, OnErrorListener onErrorListener);

    interface DownloadListener {
        void onDownloaded(String absolutePath);
    }
}
