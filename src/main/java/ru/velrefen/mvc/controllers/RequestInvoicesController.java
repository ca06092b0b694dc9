/*
 * Controller for one request's screen. On attach it loads user info, then either shows the cached
 * request or fetches it. The fetch is a chain: request details by cachedRequestId, then its
 * photos, then its invoices, and the view is updated once invoices arrive. cachedRequest is filled
 * in place along the way, so each later step depends on the earlier ones having succeeded.
 */
package ru.velrefen.mvc.controllers;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.mvc.controller_operations.RequestInvoicesControllerOperations;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.mvc.view_operations.RequestInvoicesViewOperations;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Request;

public class RequestInvoicesController<V extends RequestInvoicesViewOperations> extends MainController<V> implements RequestInvoicesControllerOperations<V> {

    private final RequestModelOperations requestModel = new RequestModel();
    private Request cachedRequest;
    /**
     * Must be set through setRequestId before a view is attached, because onTakeView starts
     * loading with it when nothing is cached.
     */
    private Long cachedRequestId;
    private String newPhotoPath;

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        loadUserInfo();
        // A cached request is shown straight away without any network call. Only a first attach,
        // or a previously failed load, fetches again.
        if (cachedRequest != null) {
            getView().hideLoading();
            showRequest();
        } else {
            getRequestInfo(false);
        }
    }

    private void loadUserInfo() {
        new UserModel().getUserInfo(userInfo -> {
            // A user with no debtor info is treated as not a debtor.
            boolean isDebtor = userInfo.getDebtorInfo() != null ? userInfo.getDebtorInfo().isDebtor() : false;
            if (isViewAttached()) {
                getView().showBaseConfigurationItem(LocalRepository.getInstance().getUserBaseConfigurationItem(), isDebtor);
            }
        }, e -> {
            if (isViewAttached()) {
                getView().showIconMessage(e.getMessage());
            }
        });
    }

    @Override
    public void getRequestInfo(final boolean showLoading) {
        if (showLoading) {
            getView().showLoading();
        }

        // The request is cached before photos and invoices load, so a later failure leaves a
        // partly filled request. onTakeView would then show it as it is.
        requestModel.getRequestInfo(cachedRequestId, request -> {
            cachedRequest = request;
            loadPhotos();
        }, e -> {
            if (isViewAttached()) {

                getView().hideLoading();
                getView().showIconMessage(e.getMessage());
            }
        });
    }

    @Override
    public void reloadInvoices() {
        // Needs cachedRequest to already be loaded. Errors are ignored, so a failed reload leaves
        // the view unchanged.
        requestModel.getRequestInvoices(cachedRequest.getId(), (list, hasMore) -> {
            ArrayList invoices = new ArrayList<>();
            invoices.addAll(list);
            cachedRequest.setInvoices(invoices);
            if (isViewAttached()) {
                getView().hideLoading();
                showRequest();
            }
        }, e -> {
        });
    }

    @Override
    public void setRequestId(final long requestId) {
        cachedRequestId = requestId;
    }

    @Override
    public void setNewPhotoPath(final String newPhotoPath) {
        this.newPhotoPath = newPhotoPath;
    }

    @Override
    public String getNewPhotoPath() {
        return newPhotoPath;
    }

    private void loadPhotos() {
        requestModel.getPhotos(cachedRequestId, files -> {
            List attachedFiles = new ArrayList<>();
            attachedFiles.addAll(files);
            // Copied into a new list before being stored on the request.
            cachedRequest.setFiles(attachedFiles);
            loadInvoices();
        }, error -> {
            showCachedRequestLoadingError(error.getMessage());
        });
    }

    private void loadInvoices() {
        requestModel.getRequestInvoices(cachedRequest.getId(), (list, hasMore) -> {
            ArrayList invoices = new ArrayList<>();
            invoices.addAll(list);
            cachedRequest.setInvoices(invoices);
            if (isViewAttached()) {
                getView().hideLoading();
                showRequest();
            }
        }, e -> {
            showCachedRequestLoadingError(e.getMessage());
        });
    }

    private void showCachedRequestLoadingError(final String errorMessage) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showIconMessage(errorMessage);
        }
    }

    private void showRequest() {
        // A request with no invoices, null or empty, shows the empty state instead of its details.
        // The caller must check that a view is attached.
        if (cachedRequest.getInvoices() == null || cachedRequest.getInvoices().isEmpty()) {
            getView().showEmpty();
        } else {
            getView().showRequest(cachedRequest);
        }
    }
}
