/*
 * Keeps the review being written, its message and attached photos, in an AppReview and pushes the
 * derived UI state to whichever view is attached. Each change re-derives two things: the send
 * button state from the message, and the add-photo button from the number of photo slots left.
 * Every view call is guarded by isViewAttached, so the controller keeps accepting changes while no
 * view is attached.
 */
package ru.velrefen.screens.rate_app;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import ru.velrefen.helpers.DeviceHelper;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.repository.models.AppReview;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ReviewData;

class RateAppController<V extends RateAppViewOperations> extends MainController<V> implements RateAppControllerOperations<V> {
    private AppReview appReview = new AppReview();
    private ServiceModelOperations serviceModel;
    private final PropertiesModelOperations propertiesModel;
    private static final String VALUE_PLATFORM_ANDROID = "Android";

    RateAppController() {
        serviceModel = new ServiceModel();
        propertiesModel = new PropertiesModel();
    }

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        propertiesModel.getFileParams(fileParams -> {
                },
                error -> {
                });
        updateSendButtonEnabled();
        // Photos are pushed again only when the view is being restored.
        if (fromSaveInstanceState)
            showPhotos();
    }

    @Override
    public void removePhoto(final AttachedFile attachedPhotoFile) {
        appReview.removePhoto(attachedPhotoFile);
        if (isViewAttached()) {
            getView().showPhotos(appReview.getAttachedPhotoFiles());
            updateAddPhotosButtonVisibility();
        }
    }

    @Override
    public void reviewChanged(final String review) {
        appReview.setMessage(review);
        updateSendButtonEnabled();
    }

    @Override
    public void addPhotos(final List<Uri> photos) {
        // Null URIs from the picker result are skipped; afterwards the list and the add-photo
        // button are refreshed once.
        for (Uri photoPath : photos) {
            if (photoPath != null) {
                appReview.addPhoto(new AttachedFile(photoPath));
            }
        }
        showPhotos();
    }

    private void showPhotos() {
        if (isViewAttached())
            getView().showPhotos(appReview.getAttachedPhotoFiles());
        updateAddPhotosButtonVisibility();
    }

    @Override
    public void addButtonPressed() {
        // Remaining slots: with a maximum of 5 and 3 photos attached, the picker is offered 2. At
        // zero or below, nothing opens.
        int availablePhotoCount = MediaHelper.getMaxPhotoCount() - appReview.getAttachedPhotoFiles().size();
        if (availablePhotoCount > 0 && isViewAttached())
            getView().showImagePicker(availablePhotoCount);
    }

    @Override
    public void sendReview() {
        if (isViewAttached())
            getView().showLoadingDialog();
        // The request carries the message, a fixed platform name and the device OS version, along
        // with the attached files. On success the loading dialog is hidden and the screen closes;
        // failures go to onLoadingError.
        ReviewData reviewData = new ReviewData();
        reviewData.setMessage(appReview.getMessage());
        reviewData.setApplicationVersion("3.2.5");
        reviewData.setOsType(VALUE_PLATFORM_ANDROID);
        reviewData.setOsVersion(DeviceHelper.getOsVersion());
        serviceModel.addReview(appReview.getAttachedPhotoFiles(), reviewData, () -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().closeWithSuccess();
            }
        }, this::onLoadingError);
    }

    private void updateSendButtonEnabled() {
        if (isViewAttached())
            getView().updateSendButtonEnabled(!TextUtils.isEmpty(appReview.getMessage()));
    }

    private void updateAddPhotosButtonVisibility() {
        // Uses the same remaining-slot count as addButtonPressed, so the button hides once the
        // attached photos reach the maximum.
        int availablePhotoCount = MediaHelper.getMaxPhotoCount() - appReview.getAttachedPhotoFiles().size();
        if (isViewAttached())
            getView().updateAddPhotoButtonVisible(availablePhotoCount > 0);
    }
}
