/*
 * Actions the rate-app screen sends to its controller: review text changes, adding picked photo
 * URIs, removing a photo, asking for the picker and sending.
 */
package ru.velrefen.screens.rate_app;

import android.net.Uri;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;

interface RateAppControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void removePhoto(AttachedFile attachedPhotoFile);

    void reviewChanged(final String review);

    void addPhotos(final List<Uri> photos);

    void addButtonPressed();

    void sendReview();
}
