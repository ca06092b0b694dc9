/*
 * Controller contract for the image picker: photo taps, gallery and camera results, the flag
 * marking that the user left for the gallery or camera, the pending camera URI, and sending the
 * selection.
 */
package ru.velrefen.screens.image_picker;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

import ru.velrefen.adapters.adapter_items.ImagePickerItems;
import ru.velrefen.mvc.MVC;

public interface ImagePickerControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void imageClicked(ImagePickerItems.PhotoItem item, final boolean isChecked, final int adapterPosition);

    void checkPhotoFromGallery(List<Uri> galleryListPath, final Intent data);

    boolean isOpenGallery();

    void setOpenGallery(boolean openGallery);

    void showGalleryClicked();

    void setCameraResult(final Intent data);

    void setNewPhotoPath(final Uri newPhotoPath);

    void send();
}
