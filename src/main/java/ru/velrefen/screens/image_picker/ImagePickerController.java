/*
 * Keeps the picker's photo list and selection, and turns view events into view updates. onTakeView
 * loads photos once through the media model, or replays the cached list to a view that was
 * attached again. When more than one photo is allowed, imageClicked toggles photos in a set capped
 * at maxPhotosToAdd; with a limit of 1, it sends the tapped photo at once. Camera and gallery
 * results are checked and passed back as finishing results. The openGallery flag records that the
 * screen was left on purpose, so the fragment does not close itself on stop.
 */
package ru.velrefen.screens.image_picker;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.ImagePickerItems;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.MediaModelOperations;
import ru.velrefen.repository.models.MediaModel;

public class ImagePickerController<V extends FilePickerViewOperations> extends MainController<V> implements ImagePickerControllerOperations<V> {

    /**
     * Loaded photo list, null until the first load; entries are plain Objects, and imageClicked
     * only matches the PhotoItem ones.
     */
    private List<Object> items;
    /**
     * Selected photos, created lazily; it is only counted in multi-select mode.
     */
    private Set<ImagePickerItems.PhotoItem> checkedSet;
    /**
     * Camera output URI, set before the camera opens; setCameraResult returns exactly this URI.
     */
    private Uri newPhotoPath;
    private final Resources resources = App.getContext().getResources();
    private final int maxPhotosToAdd;

    /**
     * True while the user is away in the gallery or camera; the fragment reads it in onStop to
     * decide whether to finish.
     */
    private boolean openGallery = false;

    private final MediaModelOperations model;

    public ImagePickerController(final int maxPhotosToAdd) {
        this.maxPhotosToAdd = maxPhotosToAdd;
        model = new MediaModel();
    }

    @Override
    public void onTakeView(V view, boolean viewRecreated) {
        super.onTakeView(view, viewRecreated);

        // The list outlives the view, so a re-attached view gets the cached items instead of a
        // second load.
        if (items == null) {
            loadItems();
        } else {
            setupItems();
        }
        getView().updateSendButton(isPhotoSelected());
    }

    @Override
    public void checkPhotoFromGallery(List<Uri> galleryListPath, Intent data) {
        if (isViewAttached()) {
            final int uriSize = galleryListPath.size();
            // Example: with maxPhotosToAdd 3, picking 4 URIs shows the error and keeps the screen
            // open; picking 3 or fewer passes the gallery intent through unchanged.
            if (uriSize > this.maxPhotosToAdd) {
                this.getView().showIconMessage(resources.getString(R.string.text_error_too_many_photos, maxPhotosToAdd));
            } else {
                this.getView().setResultAndFinish(data);
            }
        }
    }

    @Override
    public void setNewPhotoPath(Uri newPhotoPath) {
        this.newPhotoPath = newPhotoPath;
    }

    @Override
    public void setCameraResult(final Intent data) {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }

        // The callback's path argument is not used; the result list holds only newPhotoPath.
        MediaHelper.getPhotoPathAsync(newPhotoPath, data, (String path) -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                List<Uri> list = new ArrayList<>();
                list.add(newPhotoPath);
                getView().setResultAndFinish(list);
            }
        });
    }

    @Override
    public void showGalleryClicked() {
        if (isViewAttached()) {
            setOpenGallery(true);
            // Multi-select in the gallery is asked for only when more than one photo may be added.
            getView().openGallery(maxPhotosToAdd > 1);
        }
    }

    @Override
    public void imageClicked(ImagePickerItems.PhotoItem item, final boolean isChecked, final int adapterPosition) {
        if (this.maxPhotosToAdd > 1) {
            if (checkedSet == null) {
                checkedSet = new HashSet<>();
            }
            if (items != null) {
                for (Object data : items) {
                    // Photos are matched by id, and the list's own instance is flagged and put
                    // into the set.
                    if (data instanceof ImagePickerItems.PhotoItem && item.getId() == ((ImagePickerItems.PhotoItem) data).getId()) {
                        // A check past the limit is ignored: with max 2 and two already selected,
                        // a third check leaves the set at size 2 and only refreshes the row.
                        if (isChecked && checkedSet.size() < maxPhotosToAdd) {
                            ((ImagePickerItems.PhotoItem) data).setChecked(true);
                            checkedSet.add(((ImagePickerItems.PhotoItem) data));
                        } else if (!isChecked && checkedSet.contains(data)) {
                            ((ImagePickerItems.PhotoItem) data).setChecked(false);
                            checkedSet.remove(data);
                        }
                        break;
                    }
                }
            }

            if (isViewAttached() && getView() != null) {
                getView().setupCounts(checkedCounts(), maxPhotosToAdd);
                getView().updateItem(items, adapterPosition);
                getView().updateSendButton(isPhotoSelected());
            }
        } else {
            // Replaces any earlier selection, so send returns exactly the tapped photo.
            checkedSet = new HashSet<>();
            checkedSet.add(item);
            send();
        }
    }

    private boolean isPhotoSelected() {
        return checkedSet != null && !checkedSet.isEmpty();
    }

    private void setupItems() {
        if (isViewAttached() && getView() != null) {
            getView().setupItems(items);
            getView().setupCounts(checkedCounts(), maxPhotosToAdd);
            getView().updateSendButton(isPhotoSelected());
        }
    }

    private void loadItems() {
        // The loaded photos are appended; if items already exists, its entries are kept ahead of
        // the new ones.
        model.load(list -> {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(list);
            setupItems();
        });
    }

    /**
     * Single-pick mode reports 0, so the send label never shows a count there.
     */
    private int checkedCounts() {
        if (maxPhotosToAdd > 1 && checkedSet!=null) {
            return checkedSet.size();
        }
        return 0;
    }

    @Override
    public void send() {
        // With no selection, the result is an empty list.
        List<Uri> pathList = new ArrayList<>();
        if (checkedSet != null) {
            for (ImagePickerItems.PhotoItem photoItem : checkedSet) {
                pathList.add(photoItem.getUri());
            }
        }
        if (isViewAttached() && getView() != null) {
            getView().setResultAndFinish(pathList);
        }
        // The cached list and selection are emptied after the result is handed to the view.
        items.clear();
        checkedSet.clear();
    }

    @Override
    public boolean isOpenGallery() {
        return openGallery;
    }

    @Override
    public void setOpenGallery(boolean openGallery) {
        this.openGallery = openGallery;
    }
}
