/*
 * Drives a form where the user rates a request. It builds a Review from the held Request,
 * prefilling the rating and comment from the request's existing RateInfo. The view can add and
 * remove photo attachments on that review, and the rating is submitted through the request model.
 * setRequest must be called before the view is first taken, because getData and sendReview both
 * read the request id. The review outlives the view, so a reattached view is redrawn from it
 * instead of being rebuilt.
 */
package ru.velrefen.mvc.controllers;

import android.net.Uri;

import java.util.ArrayList;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controller_operations.SetRequestReviewControllerOperations;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.mvc.view_operations.SetRequestReviewViewOperations;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.RateInfo;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Review;

public class SetRequestReviewController<V extends SetRequestReviewViewOperations>
        extends MainController<V>
        implements SetRequestReviewControllerOperations<V> {
    /**
     * Supplied by the caller through setRequest; nothing in this class creates it.
     */
    private Request request;
    /**
     * Built once by getData and then edited in place; it keeps the form state across view
     * reattachment.
     */
    private Review review;
    private String newPhotoPath;
    private RequestModelOperations requestModel = new RequestModel();

    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);
        // A non-null review means the form was already built for an earlier view, so the rating,
        // comment and photos entered so far are kept rather than reset.
        if (review != null) {
            getView().showForm(review);
        } else {
            getData();
        }
    }

    @Override
    public void getData() {
        review = new Review();

        //create empty review
        review.setAttachedPhotoFiles(new ArrayList<>());
        // A request must already be set here, or this line throws a NullPointerException.
        review.setRequestId(request.getId());

        //load old data
        if (request.getRateInfo() != null) {
            review.setRating(request.getRateInfo().getValue());
            review.setComment(request.getRateInfo().getComment());
        }

        //show new form
        getView().showForm(review);
    }

    @Override
    public void sendReview() {
        getView().showLoadingDialog(App.getContext().getString(R.string.review_sending));
        // Only the rating and comment go into RateInfo, so the review's attached photos are not
        // part of what setRequestRating sends.
        RateInfo rateInfo = new RateInfo(review.getRating());
        rateInfo.setComment(review.getComment());
        requestModel.setRequestRating(
                request.getId(), rateInfo,
                request -> {
                    // The analytics event is sent even when the view has detached, so it fires
                    // exactly once for every successful submission.
                    AnalyticsHelper.sendEvent("Каталог услуг", "ticket: Оценена заявка", String.valueOf(review.getRating()));
                    // The callback can arrive after the view is gone, so the view is touched only
                    // while it is attached; the same guard is used for errors.
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().closeWithSuccess(review);
                    }
                },
                e -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showIconMessage(e.getMessage());
                    }
                }
        );
    }

    @Override
    public void setNewPhotoPath(String newPhotoPath) {
        // Only stored for the view to read back through getNewPhotoPath; nothing else in the
        // controller uses it.
        this.newPhotoPath = newPhotoPath;
    }

    @Override
    public String getNewPhotoPath() {
        return newPhotoPath;
    }

    @Override
    public void addPhoto(Uri uri) {
        // A null uri is ignored, so nothing is added and the form is not redrawn.
        if (uri != null) {
            review.addPhoto(new AttachedFile(uri));
            getView().showForm(review);
        }
    }

    @Override
    public void removePhoto(AttachedFile file) {
        review.removePhoto(file);
        getView().showForm(review);
    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }
}
