/*
 * Shows one image file, whose path comes in the intent, in a zoomable view and offers a toolbar
 * action that shares that same file with other apps. The static open method builds the intent,
 * onCreate reads the path back under the same extra key and loads it, and the share handler later
 * reuses the stored path to build an ACTION_SEND intent.
 */
package ru.velrefen.screens.attachment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.FileProvider;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import ru.velrefen.R;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.screens.base.AppActivity;

public class AttachmentActivity extends AppActivity {

    /**
     * Extra key written by open and read in onCreate, so both must use this constant.
     */
    public static final String ARG_FILE_PATH = "ArgFilePath";

    public static void open(Context context, String filePath) {
        Intent intent = new Intent(context, AttachmentActivity.class);
        intent.putExtra(ARG_FILE_PATH, filePath);
        context.startActivity(intent);
    }

    /**
     * Path read in onCreate, kept so the share action can rebuild a File from it.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SubsamplingScaleImageView imageView = findViewById(R.id.image);
        filePath = getIntent().getStringExtra(ARG_FILE_PATH);

        // A missing or empty path closes the screen at once and no image is loaded.
        if (filePath == null || filePath.isEmpty()) {
            finish();
        } else {
            if (imageView != null) {
                // Lets the user zoom in up to ten times.
                imageView.setMaxScale(10f);
                imageView.setImage(ImageSource.uri(filePath));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        ImagesHelper.tintMenuItem(menu.findItem(R.id.share), R.color.on_bkg_additional_header);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            File file = new File(filePath);
            Uri fileUri;
            sendIntent.setType("image/*");
            // Before Android N a plain file URI is sent; from N on a FileProvider content URI is
            // used, with a temporary read grant so the receiving app may open it. getUriForFile
            // needs the authority to match a declared provider and throws IllegalArgumentException
            // for a path the provider does not cover.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                fileUri = Uri.fromFile(new File(filePath));
            } else {
                fileUri = FileProvider.getUriForFile(this, "ru.velrefen.nvs.android.fileprovider", file);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(sendIntent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attachment;
    }

    @Override
    public int getToolbarTextColor() {
        return R.color.on_bkg_main_header;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
