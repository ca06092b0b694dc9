/*
 * Wraps each request-related API endpoint in a method that enqueues one Retrofit call and forwards
 * the response body to a listener. Every public method except createRequest first checks
 * RetrofitManager.getAPIService(). When it is null, the error listener, if given, gets the
 * internal_server_error string and no call is made. Creation is the one multi-step path.
 * createRequest merges regular and text attachments and turns them into multipart parts named
 * "files" through FilesHelper.uploadFiles. It then does the same for dynamic-field photos under
 * "fieldsFiles". Only after both callbacks does it call the private overload that posts the
 * request data with those parts. Paged lists return results plus a has-more flag.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.FilesHelper;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.DateRequest;
import ru.velrefen.repository.models.IdsResponse;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.RateInfo;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestCreateData;
import ru.velrefen.repository.models.RequestIdFastOrder;
import ru.velrefen.repository.models.RequestIdFastOrderList;
import ru.velrefen.repository.models.TicketRateInfoBody;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class RequestModel implements RequestModelOperations {

    /**
     * itemId goes as its own argument, while the ids are wrapped in a RequestIdFastOrderList body.
     * The IdsResponse body is handed to the listener as is.
     */
    @Override
    public void fastCreateRequest(final long itemId,
                                  final List<RequestIdFastOrder> ids,
                                  final FastCreateRequestListener fastCreateRequestListener,
                                  final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() != null) {
            Call<IdsResponse> call = RetrofitManager.getAPIService().ticketFastCreate(
                    itemId,
                    new RequestIdFastOrderList(ids));
            call.enqueue(new RetrofitCallback<IdsResponse>() {
                @Override
                public void onSuccess(Call<IdsResponse> call, Response<IdsResponse> response) {
                    fastCreateRequestListener.onCreated(response.body());
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        } else {
            // This branch makes no network call; the caller sees the app's internal_server_error
            // message.
            if (onErrorListener != null)
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * Unlike fastCreateRequest, no item id is sent. All ids go in one call, and the server answers
     * with a list of invoices that is passed on unchanged.
     */
    @Override
    public void fastPayHcuServices(List<RequestIdFastOrder> ids, final FastPayRequestsListener fastPayRequestListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() != null) {
            Call<List<Invoice>> call = RetrofitManager.getAPIService().fastPayHcuServices(
                    new RequestIdFastOrderList(ids));
            call.enqueue(new RetrofitCallback<List<Invoice>>() {
                @Override
                public void onSuccess(Call<List<Invoice>> call, Response<List<Invoice>> response) {
                    fastPayRequestListener.onCreated(response.body());
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        } else {
            if (onErrorListener != null)
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    @Override
    public void fastPayRequest(long id, int serviceProductCount, DateRequest timeSlot, final FastPayRequestListener fastPayRequestListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() != null) {
            // timeSlot is optional, and a null slot selects the two-argument constructor. For
            // example, id 42, count 3 and no slot give new RequestIdFastOrder(42, 3), while a slot
            // adds it as a third argument.
            RequestIdFastOrder fastOrder = timeSlot == null
                    ? new RequestIdFastOrder(id, serviceProductCount)
                    : new RequestIdFastOrder(id, serviceProductCount, timeSlot);
            Call<Invoice> call = RetrofitManager.getAPIService().ticketFastPay(fastOrder);
            call.enqueue(new RetrofitCallback<Invoice>() {
                @Override
                public void onSuccess(Call<Invoice> call, Response<Invoice> response) {
                    fastPayRequestListener.onCreated(response.body());
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        } else {
            if (onErrorListener != null)
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    @Override
    public void createRequest(final Request request,
                              final CreateRequestListener createRequestListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Captured up front because the upload callbacks below run later and need the same create
        // data.
        final RequestCreateData requestCreateData = request.getRequestCreateData();
        // Text files are added with addAll to the list returned by getFiles() when that list
        // exists; otherwise the text-file list is used alone. For example, 2 files plus 1 text
        // file give one list of 3 sent as "files".
        List requestFiles = request.getFiles();
        if (request.getTextFiles() != null)
            if (requestFiles != null)
                requestFiles.addAll(request.getTextFiles());
            else
                requestFiles = request.getTextFiles();
        // There are four branches, depending on which of the two lists are non-empty. A missing or
        // empty group reaches the private overload as a null parts list.
        if (requestFiles != null && !requestFiles.isEmpty()) {
            FilesHelper.uploadFiles(requestFiles, "files", files -> {
                // Dynamic photos are processed only inside the first callback, so the two uploads
                // run one after the other. The inner lambda can then use the already built files
                // parts.
                List list = request.getDynamicPhotosToUpload();
                if (list != null && !list.isEmpty())
                    FilesHelper.uploadFiles(list, "fieldsFiles", fieldsFiles ->
                            createRequest(fieldsFiles, files, requestCreateData, createRequestListener, onErrorListener), onErrorListener);
                else
                    createRequest(null, files, requestCreateData, createRequestListener, onErrorListener);
            }, onErrorListener);
        } else {
            // With no attachments, the dynamic photos are still handled the same way, and files is
            // passed as null.
            List list = request.getDynamicPhotosToUpload();
            if (list != null && !list.isEmpty())
                FilesHelper.uploadFiles(list, "fieldsFiles", fieldsFiles ->
                        createRequest(fieldsFiles, null, requestCreateData, createRequestListener, onErrorListener), onErrorListener);
            else
                createRequest(null, null, requestCreateData, createRequestListener, onErrorListener);
        }
    }


    /**
     * Fetches the photos attached to one request and hands the AttachedFile list to the listener
     * unchanged.
     */
    @Override
    public void getPhotos(final long requestId, final GetPhotosListener getPhotosListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() != null) {
            Call<List<AttachedFile>> call = RetrofitManager.getAPIService().getPhotosByRequestId(requestId);
            call.enqueue(new RetrofitCallback<List<AttachedFile>>() {
                @Override
                public void onSuccess(Call<List<AttachedFile>> call, Response<List<AttachedFile>> response) {
                    getPhotosListener.onLoad(response.body());
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        } else {
            if (onErrorListener != null)
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * Final step of the creation chain. Either parts list may be null when there was nothing of
     * that kind. Both lists and the create data go to the API's createRequest in a single call.
     * The API service is checked here, so the public method's file processing has already run
     * before this check.
     */
    private void createRequest(List<MultipartBody.Part> fieldFiles,
                               List<MultipartBody.Part> files,
                               RequestCreateData request,
                               final CreateRequestListener createRequestListener,
                               final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() != null) {
            Call<Request> call = RetrofitManager.getAPIService().createRequest(fieldFiles, files, request);
            call.enqueue(new RetrofitCallback<Request>() {
                @Override
                public void onSuccess(Call<Request> call, Response<Request> response) {
                    createRequestListener.onCreated(response.body());
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        } else {
            if (onErrorListener != null)
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * The three list methods are identical except for the endpoint and listener. Page and size are
     * passed through, and the listener gets the results plus the isHasMore flag.
     */
    @Override
    public void getActualRequests(int page, int size, final ActualRequestsListener actualRequestsListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() != null) {
            Call<PageInfo<Request>> call = RetrofitManager.getAPIService().actualRequests(page, size);
            call.enqueue(new RetrofitCallback<PageInfo<Request>>() {
                @Override
                public void onSuccess(Call<PageInfo<Request>> call, Response<PageInfo<Request>> response) {
                    actualRequestsListener.onActualRequestLoaded(
                            response.body().getResults(),
                            response.body().isHasMore());
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        } else {
            if (onErrorListener != null)
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * "Archived" here maps to the completedRequests endpoint.
     */
    @Override
    public void getArchivedRequests(int page, int size, final ArchivedRequestsListener archivedRequestsListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() != null) {
            Call<PageInfo<Request>> call = RetrofitManager.getAPIService().completedRequests(page, size);
            call.enqueue(new RetrofitCallback<PageInfo<Request>>() {
                @Override
                public void onSuccess(Call<PageInfo<Request>> call, Response<PageInfo<Request>> response) {
                    archivedRequestsListener.onArchivedRequestsLoaded(
                            response.body().getResults(),
                            response.body().isHasMore());
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        } else {
            if (onErrorListener != null)
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * Same paging contract as the actual and archived lists, using the unratedRequests endpoint.
     */
    @Override
    public void getUnratedRequests(int page, int size, final UnratedRequestsListener unratedRequestsListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() != null) {
            Call<PageInfo<Request>> call = RetrofitManager.getAPIService().unratedRequests(page, size);
            call.enqueue(new RetrofitCallback<PageInfo<Request>>() {
                @Override
                public void onSuccess(Call<PageInfo<Request>> call, Response<PageInfo<Request>> response) {
                    unratedRequestsListener.onUnratedRequestLoaded(
                            response.body().getResults(),
                            response.body().isHasMore());
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        } else {
            if (onErrorListener != null)
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    @Override
    public void disableUnratedRequestNotification(final SetNeverAskRatedRequestListener setNeverAskRatedRequestListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() != null) {
            // Always sends TicketRateInfoBody(false); this class has no method that sends true.
            // The response body is ignored, and the listener is only told the call succeeded.
            Call<ResponseBody> call = RetrofitManager.getAPIService().setUnratedRequestNotificationEnabled(new TicketRateInfoBody(false));
            call.enqueue(new RetrofitCallback<ResponseBody>() {
                @Override
                public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                    setNeverAskRatedRequestListener.unratedRequestNotificationDisabled();
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        } else {
            if (onErrorListener != null)
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    @Override
    public void getRequestInfo(final long requestId, final RequestInfoListener requestInfoListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() != null) {
            Call<Request> call = RetrofitManager.getAPIService().requestInfo(requestId);
            call.enqueue(new RetrofitCallback<Request>() {
                @Override
                public void onSuccess(Call<Request> call, Response<Request> response) {
                    Request request = response.body();
                    // processDynamicFields is run on the returned request before the listener sees
                    // it, so the listener always receives the processed object.
                    request.processDynamicFields();
                    requestInfoListener.onRequestInfoLoaded(request);
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        } else {
            if (onErrorListener != null)
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * The server answers with the updated Request, which is passed to the listener.
     */
    @Override
    public void setRequestRating(long requestId, RateInfo requestRatingData, final SetRequestRatingListener setRequestRatingListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() != null) {
            Call<Request> call = RetrofitManager.getAPIService().setRequestRating(requestId, requestRatingData);
            call.enqueue(new RetrofitCallback<Request>() {
                @Override
                public void onSuccess(Call<Request> call, Response<Request> response) {
                    setRequestRatingListener.onRatingSet(response.body());
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        } else {
            if (onErrorListener != null)
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    @Override
    public void getRequestInvoices(long requestId, final RequestInvoicesListener requestInvoicesListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (RetrofitManager.getAPIService() != null) {
            // No page or size is sent. The listener still gets the results and the has-more flag
            // from the PageInfo.
            Call<PageInfo<Invoice>> call = RetrofitManager.getAPIService().getRequestInvoices(requestId);
            call.enqueue(new RetrofitCallback<PageInfo<Invoice>>() {
                @Override
                public void onSuccess(Call<PageInfo<Invoice>> call, Response<PageInfo<Invoice>> response) {
                    requestInvoicesListener.onInvoicesLoaded(response.body().getResults(), response.body().isHasMore());
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        } else {
            if (onErrorListener != null)
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

}
