/*
 * Controller contract for reviewing a request: supply the request, load data for it, send the
 * review, and manage attached photos. That covers adding one from an image Uri, removing an
 * attached file, and remembering the path for a photo being captured.
 */
package ru.velrefen.mvc.controller_operations;

import android.net.Uri;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.Request;

public interface SetRequestReviewControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void setRequest(final Request request);

    void getData();

    void sendReview();

    void setNewPhotoPath(String newPhotoPath);

    String getNewPhotoPath();

    void addPhoto(final Uri imageUri);

    void removePhoto(final AttachedFile file);

}
