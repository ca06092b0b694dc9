/*
 * Image picker screen with a horizontal list of photos and a camera entry, plus a gallery button
 * and a send button. All input goes to one ImagePickerController, created on the first view
 * creation with the max count taken from the arguments. The controller answers through the
 * FilePickerViewOperations methods, which refresh the adapter and button, or set RESULT_OK and
 * finish the host activity. Camera and gallery launches set the controller's openGallery flag, so
 * onStop does not finish the activity. onActivityResult forwards the returned data and clears the
 * flag.
 */
package ru.velrefen.screens.image_picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppFragment;

public class ImagePickerFragment extends AppFragment implements FilePickerViewOperations {

    /**
     * Extra key under which the selected photo URIs are returned to the caller.
     */
    public static final String PHOTO_PATH_LIST = "photo_path_list";
    /**
     * Arguments key that holds the pending camera URI.
     */
    private static final String NEW_PHOTO_PATH = "ImagePickerFragment.NEW_PHOTO_PATH";
    private TextView sendButton;
    private ImagePickerAdapter adapter;
    private ImagePickerControllerOperations<FilePickerViewOperations> controller;

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.image_picker_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        adapter = new ImagePickerAdapter(LayoutInflater.from(getContext()));
        adapter.setMaxPhotoCountReached(false);
        adapter.setPhotoListener((item, isChecked, adapterPosition) -> {
            // The null check is needed because the adapter is wired before the controller is
            // created further down.
            if (controller != null) {
                controller.imageClicked(item, isChecked, adapterPosition);
            }
        });
        adapter.setCameraListener(() -> showCamera());
        recyclerView.setAdapter(adapter);

        View gallery = rootView.findViewById(R.id.show_gallery_button);
        gallery.setOnClickListener(v -> controller.showGalleryClicked());

        sendButton = rootView.findViewById(ru.velrefen.nvs.android.R.id.send_button);
        sendButton.setOnClickListener(v -> controller.send());

        // Reusing an existing controller keeps its items and selection when the view is recreated.
        if (controller == null) {
            // A missing argument defaults to 1, the single-pick mode that sends on the first tap.
            controller = new ImagePickerController<>(requireArguments().getInt("ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD", 1));
            // The path of a photo the camera is taking outlives a recreated picker in the
            // arguments.
            controller.setNewPhotoPath(requireArguments().getParcelable(NEW_PHOTO_PATH));
        }

        // A non-null savedInstanceState tells the controller the view was recreated.
        controller.onTakeView(this, savedInstanceState != null);
    }

    public static Fragment getInstance(int maxPhotosToAdd) {
        Fragment fragment = new ImagePickerFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreateViewCustom.
        bundle.putInt("ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD", maxPhotosToAdd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupItems(List<Object> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setResultAndFinish(Intent data) {
        requireActivity().setResult(Activity.RESULT_OK, data);
        requireActivity().finish();
    }

    @Override
    public void setResultAndFinish(List<Uri> listPath) {
        // The controller builds its result lists as ArrayList, as this cast requires.
        requireActivity().setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PHOTO_PATH_LIST, (ArrayList<? extends Parcelable>) listPath));
        requireActivity().finish();
    }

    @Override
    public void openGallery(final boolean isMultiChoose) {
        // CODE_GALLERY must match the gallery branch in onActivityResult.
        MediaHelper.openGallery(this, RequestCodes.CODE_GALLERY, isMultiChoose);
    }

    @Override
    public void updateItem(List<Object> items, int position) {
        adapter.setItems(items);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void setupCounts(int currentCount, int maxCount) {
        // Example: with 2 of 5 selected the label reads the send text plus 2/5; with 0 it is just
        // the send text.
        if (currentCount == 0) {
            sendButton.setText(getString(R.string.send));
        } else {
            sendButton.setText(String.format("%s %s/%s", getString(R.string.send), currentCount, maxCount));
        }
        // At 5 of 5, the adapter is told the limit is reached, so unchecked tiles freeze.
        adapter.setMaxPhotoCountReached(currentCount >= maxCount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // CODE_PHOTO: camera, CODE_GALLERY: gallery
            if (requestCode == RequestCodes.CODE_PHOTO) {
                if (getView() != null) {
                    // Posting defers the camera handling to the view's UI queue, after this
                    // callback returns.
                    getView().post(() -> controller.setCameraResult(data));
                }
            } else if (requestCode == RequestCodes.CODE_GALLERY) {
                List<Uri> listPath = MediaHelper.getGalleryListPath(data);
                controller.checkPhotoFromGallery(listPath, data);
            }
            // The flag is cleared only on RESULT_OK; a cancelled camera or gallery leaves it set.
            controller.setOpenGallery(false);
        }
    }

    @Override
    public void updateSendButton(boolean show) {
        // The button is disabled while nothing is selected.
        sendButton.setEnabled(show);
    }

    private void showCamera() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            controller.setOpenGallery(true);
            // The camera writes to this URI, which is stored in both the controller and the
            // arguments so that a recreated fragment can restore it.
            Uri photoPath = MediaHelper.showCamera(this, RequestCodes.CODE_PHOTO);
            controller.setNewPhotoPath(photoPath);
            requireArguments().putParcelable(NEW_PHOTO_PATH, photoPath);
        } else {
            // Without camera permission only a hint is shown; no permission request is made here.
            Toast.makeText(requireContext(), R.string.permissions_string_camera_help_text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Close the picker unless it was left for the gallery or the camera
        if (!controller.isOpenGallery()) {
            requireActivity().finish();
        }
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_picker;
    }
}
