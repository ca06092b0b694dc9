// Stand-in for AndroidPdfViewer's PDFView (the library is not served here; its renderer is native).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Draws nothing: loading reads the document and reports its page count, or an error if it is not a PDF. */
public class PDFView extends View {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {

        private final InputStream stream;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Reads the whole stream on the calling thread and reports to the listeners set. */
        public void load() {
            String document;
            try (InputStream in = stream) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                document = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                reportError(e);
                return;
            }
            if (!document.startsWith("%PDF-")) {
                reportError(new IOException("File is not a PDF"));
                return;
            }
            int pages = 0;
            // Counts pages by matching page-object markers in the raw text; the library instead
            // gets the count from its native PDF engine, which also renders the pages.
            Matcher matcher = PAGE_OBJECT.matcher(document);
            while (matcher.find()) {
                pages++;
            }
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pages);
            }
        }

        private void reportError(Throwable t) {
            if (onErrorListener != null) {
                onErrorListener.onError(t);
            }
        }
    }
}
