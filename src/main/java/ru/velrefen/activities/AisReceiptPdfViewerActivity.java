package ru.velrefen.activities;

import android.app.Activity;
import android.content.Intent;

import ru.velrefen.screens.pdf_viewer.PdfViewerActivity;

/**
 * The PDF viewer for a receipt fetched from the account system by period.
 */
public class AisReceiptPdfViewerActivity extends PdfViewerActivity {

    /**
     * Starts this subclass with the URL and name under the keys the base viewer declares.
     */
    public static void open(Activity activity, String fileUrl, String fileName) {
        activity.startActivity(new Intent(activity, AisReceiptPdfViewerActivity.class)
                .putExtra(ARG_FILE_URL, fileUrl)
                .putExtra(ARG_FILE_NAME, fileName));
    }
}
