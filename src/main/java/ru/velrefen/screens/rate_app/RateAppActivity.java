/*
 * Screen where the user writes an app review and attaches photos before sending it. The activity
 * forwards user input to a RateAppController: text changes, add, remove and send taps, and picker
 * results. It draws whatever the controller pushes back through RateAppViewOperations. The
 * controller outlives recreation because onDestroy stores it in a StateSaver under TAG and
 * onCreate takes it back, so the message and attached photos it holds survive. Picking photos
 * first goes through a storage-permission request, and the picked images come back in
 * onActivityResult.
 */
package ru.velrefen.screens.rate_app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.lists.AttachmentsAdapter;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.utils.ExtensionsKt;
import ru.velrefen.widgets.SimpleTextWatcher;

public class RateAppActivity extends AppActivity implements RateAppViewOperations {
    public static final String TAG = RateAppActivity.class.getName();
    private AttachmentsAdapter imagesAdapter;
    private EditText reviewEditText;
    private Button sendReviewButton;
    private View addPhotoButton;
    private RecyclerView imagesScroller;
    /**
     * Storage permissions checked before the picker opens: from API 29 only read access is
     * requested, on older versions both write and read.
     */
    private final String[] PERMISSIONS = Build.VERSION.SDK_INT >= 29 ?
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE} : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private RateAppControllerOperations<RateAppViewOperations> controller;
    private StateSaver<RateAppControllerOperations<RateAppViewOperations>> stateSaver;

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rate_app;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.rate_app_title));
        reviewEditText = findViewById(R.id.comment);
        sendReviewButton = findViewById(ru.velrefen.nvs.android.R.id.send_button);
        addPhotoButton = findViewById(R.id.photo);
        imagesScroller = findViewById(R.id.images_scroller);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imagesScroller.setLayoutManager(horizontalLayoutManager);
        imagesAdapter = new AttachmentsAdapter(getLayoutInflater(), true);
        // Removals from the adapter go to the controller, which pushes the updated list back
        // through showPhotos.
        imagesAdapter.setOnImageRemoveClickListener(this::onRemoveClicked);
        imagesScroller.setAdapter(imagesAdapter);

        sendReviewButton.setOnClickListener(v -> controller.sendReview());
        // Visible by default; the controller hides it once no more photos can be attached.
        updateAddPhotoButtonVisible(true);
        addPhotoButton.setOnClickListener(v -> controller.addButtonPressed());
        final TextWatcher reviewWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Every keystroke updates the controller's message, which in turn enables or
                // disables the send button.
                controller.reviewChanged(s.toString());
            }
        };
        reviewEditText.addTextChangedListener(reviewWatcher);
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        // Reuses a controller kept by the StateSaver from a previous instance, or creates a new
        // one. onTakeView is told whether the activity is being restored, and in that case the
        // controller pushes its photos to the new views.
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new RateAppController<>();
            }
        }
        controller.onTakeView(this, savedInstanceState != null);
        AnalyticsHelper.sendScreenEvent("Отзыв о приложении");
    }

    @Override
    public void showPhotos(final List<AttachedFile> attachedPhotoFiles) {
        imagesAdapter.setItems(attachedPhotoFiles);
        imagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSendButtonEnabled(final boolean enabled) {
        sendReviewButton.setEnabled(enabled);
    }

    @Override
    public void updateAddPhotoButtonVisible(final boolean visible) {
        addPhotoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showImagePicker(final int availablePhotoCount) {
        // When requestPermissionList returns false the no-access message is shown. Otherwise the
        // picker opens only if storage permission is held, and it is limited to
        // availablePhotoCount images.
        if (!ExtensionsKt.requestPermissionList(RateAppActivity.this, PERMISSIONS, RequestCodes.CODE_TAKE_PHOTO))
            ExtensionsKt.showNoAccess(RateAppActivity.this, PERMISSIONS, RequestCodes.CODE_TAKE_PHOTO);
        else if (ExtensionsKt.haveStoragePermission(RateAppActivity.this, PERMISSIONS))
            MediaHelper.imagePicker(RateAppActivity.this, RequestCodes.CODE_TAKE_PHOTO, availablePhotoCount);
    }

    @Override
    public void closeWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Storing the controller before clearing the field lets the next onCreate pick it up from
        // the StateSaver with its review intact.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for CODE_TAKE_PHOTO that carries data is handled; the URIs under
        // photo_path_list go to the controller, which skips null entries.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCodes.CODE_TAKE_PHOTO && data != null)
                controller.addPhotos(data.getParcelableArrayListExtra("photo_path_list"));
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case RequestCodes.CODE_TAKE_PHOTO:
                // Only the first grant result is checked, and an empty result counts as a denial.
                // Depending on haveStoragePermission, a denial shows the no-access message or
                // opens the app settings.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (ExtensionsKt.haveStoragePermission(this, PERMISSIONS))
                        ExtensionsKt.showNoAccess(RateAppActivity.this, PERMISSIONS, RequestCodes.CODE_TAKE_PHOTO);
                    else ExtensionsKt.goToSettings(RateAppActivity.this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void onRemoveClicked(final AttachedFile attachedPhotoFile) {
        controller.removePhoto(attachedPhotoFile);
    }
}
