/*
 * Calls the rate-app controller makes on its screen: show the attached photos, toggle the send and
 * add-photo buttons, open the picker, close on success.
 */
package ru.velrefen.screens.rate_app;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;

interface RateAppViewOperations extends MVC.ViewOperations {
    void showPhotos(final List<AttachedFile> attachedPhotoFiles);
    void updateSendButtonEnabled(final boolean enabled);
    void updateAddPhotoButtonVisible(final boolean visible);
    void showImagePicker(final int availablePhotoCount);
    void closeWithSuccess();
}
