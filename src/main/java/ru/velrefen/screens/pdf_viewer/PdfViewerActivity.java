/*
 * Shows a PDF whose URL and title arrive as intent extras set by open(). onCreate shows the
 * progress view and asks for storage permission. A grant, from either onRequestPermissionsResult
 * or onActivityResult, starts a MediaHelper download of that URL. The receiver listens for
 * ACTION_DOWNLOAD_COMPLETE, looks the id up in DownloadManager and, on success, streams the file
 * into the PDFView. Every error path hides the progress view, and most also show a message.
 */
package ru.velrefen.screens.pdf_viewer;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.InputStream;

import ru.velrefen.R;
import ru.velrefen.dialogs.MessageDialog;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.permissions.PermissionsActivity;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.utils.ExtensionsKt;

public class PdfViewerActivity extends AppActivity implements MessageDialog.DialogOkListener {

    public static final String ARG_FILE_URL = "PdfViewerActivity.ARG_FILE_URL";
    public static final String ARG_FILE_NAME = "PdfViewerActivity.ARG_FILE_NAME";


    private static final int EXTERNAL_STORAGE_REQUEST = 1200;
    /**
     * Built per instance from the running SDK: API 29 (Q) and up asks only for
     * READ_EXTERNAL_STORAGE, older versions ask for WRITE then READ. This order fixes which entry
     * is grantResults[0] in onRequestPermissionsResult.
     */
    private final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE} :
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};

    private PDFView pdfView;
    private View progress;
    private boolean receiverRegistered;

    /**
     * The only entry point that sets both extras. onCreate, onDownloadedAttachment and
     * onStoragePermissionGranted read them through getExtras() without a null check, and
     * getExtras() returns null for an intent with no extras.
     */
    public static void open(Context context, String fileUrl, String fileName) {
        Intent intent = new Intent(context, PdfViewerActivity.class);
        intent.putExtra(ARG_FILE_URL, fileUrl);
        intent.putExtra(ARG_FILE_NAME, fileName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_viewer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pdfView = findViewById(R.id.pdf_view);
        // The progress view id comes from the ru.velrefen.nvs.android R class, not from
        // ru.velrefen.R.
        progress = findViewById(ru.velrefen.nvs.android.R.id.progress);
        setToolbarTitle(getIntent().getExtras().getString(ARG_FILE_NAME));
        showProgress();

        checkStoragePermission();

        // The receiver is also registered in onStart and unregistered in onStop; the flag keeps it
        // from being registered twice before the first onStop.
        registerReceiver(attachmentDownloadCompleteReceive, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        receiverRegistered = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!receiverRegistered) {
            registerReceiver(attachmentDownloadCompleteReceive, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(attachmentDownloadCompleteReceive);
        receiverRegistered = false;
    }

    private void checkStoragePermission() {
        // When requestPermissionList returns false, showNoAccess is called instead. Both calls get
        // EXTERNAL_STORAGE_REQUEST, the code that onActivityResult and onRequestPermissionsResult
        // match on.
        if (!ExtensionsKt.requestPermissionList(this, PERMISSIONS, EXTERNAL_STORAGE_REQUEST)) {
            ExtensionsKt.showNoAccess(this, PERMISSIONS, EXTERNAL_STORAGE_REQUEST);
        }
    }

    /**
     * Показываем ProgressBar
     */
    protected void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Прячем ProgressBar
     */
    protected void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onOkClicked(int requestCode) {
        // Ignores requestCode, so confirming any MessageDialog closes the screen.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a resultCode of RESULT_PERMISSIONS_GRANTED counts as granted for the storage
        // request; any other value finishes the screen.
        if (requestCode == EXTERNAL_STORAGE_REQUEST) {
            if (resultCode == PermissionsActivity.RESULT_PERMISSIONS_GRANTED) {
                onStoragePermissionGranted();
            } else {
                onPermissionDeny();
            }
        }
    }

    public BroadcastReceiver attachmentDownloadCompleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // A broadcast without EXTRA_DOWNLOAD_ID yields the default -1, which takes the
                // error branch below.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId < 0) {
                    showMessage(getString(R.string.downloading_attachment_error));
                    hideProgress();
                } else {
                    openDownloadedAttachment(downloadId);
                }
            }
        }
    };

    private void openDownloadedAttachment(final long downloadId) {
        // Empty hook (see onReceiptLoaded) that runs before the DownloadManager lookup.
        onReceiptLoaded();
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // If no row matches the id, nothing happens and the progress view stays visible. The same
        // is true for any status other than FAILED or SUCCESSFUL.
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            if (downloadStatus == DownloadManager.STATUS_FAILED) {
                showMessage(getString(R.string.downloading_attachment_error));
                hideProgress();
            } else if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL && downloadLocalUri != null) {
                // The local URI is only tested for null. The PDF stream is then fetched again from
                // the intent's ARG_FILE_URL.
                openDownloadedAttachment(getIntent().getExtras().getString(ARG_FILE_URL));
            }
        }
        // Runs whether or not a row was found, so the cursor is closed on every path.
        cursor.close();
    }

    private void openDownloadedAttachment(String fileUri) {

        // onFileLoaded hands the stream to PDFView. onLoad receives the page count and only hides
        // progress. A render error hides progress and shows the throwable's message. A failed
        // fetch hides progress without any message.
        MediaHelper.RetrivePDFfromUrl r = new MediaHelper.RetrivePDFfromUrl(fileUri, new MediaHelper.RetrivePDFfromUrl.UploadFileListener() {
            @Override
            public void onFileLoaded(InputStream sourceStream) {
                pdfView.fromStream(sourceStream).onLoad(nbPages -> hideProgress()).onError(t -> {
                    hideProgress();
                    showMessage(t.getMessage());
                }).load();
            }

            @Override
            public void onError() {
                hideProgress();
            }
        });
        r.execute();
    }

    @Override
    public int getToolbarTextColor() {
        return R.color.on_bkg_main_forced;
    }


    private void onPermissionDeny() {
        finish();
    }

    private void onStoragePermissionGranted() {
        String itemUrl = getIntent().getExtras().getString(ARG_FILE_URL);
        String itemName = getIntent().getExtras().getString(ARG_FILE_NAME);
        // Passes the URL, the name, a description string, the name again and a failure callback.
        // Success is not reported here: the PDF opens only when the download-complete broadcast
        // reaches the receiver.
        MediaHelper.downloadFile(itemUrl, itemName, getString(R.string.payment_type_attachment_downloading_description),
                itemName, () -> {
                    showMessage(getString(R.string.downloading_attachment_error));
                    hideProgress();
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        switch (requestCode) {
            case EXTERNAL_STORAGE_REQUEST: {
                // на Android 10+ запрашивается одно разрешение, второго результата может не быть
                if (grantResults.length == 0 || (grantResults[0] != PackageManager.PERMISSION_GRANTED
                        && (grantResults.length < 2 || grantResults[1] != PackageManager.PERMISSION_GRANTED))) {
                    // The deny path branches on haveStoragePermission: true shows the no-access
                    // flow again, false sends the user to the app settings.
                    if (ExtensionsKt.haveStoragePermission(this, PERMISSIONS)) {
                        ExtensionsKt.showNoAccess(this, PERMISSIONS, EXTERNAL_STORAGE_REQUEST);
                    } else {
                        ExtensionsKt.goToSettings(this);
                    }
                } else {
                    onStoragePermissionGranted();
                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * No-op in this class. It is protected, so a subclass can run code just before each download
     * lookup.
     */
    protected void onReceiptLoaded() {
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
