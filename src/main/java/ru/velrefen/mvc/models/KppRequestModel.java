/*
 * Creates KPP requests with optional photo attachments and looks up transport info by number.
 * createRequest runs in two steps: when there are photos, FilesHelper uploads them first and its
 * callback calls the private overload, which sends the request with the resulting multipart parts.
 * Without photos that overload is called straight away with null parts.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.helpers.FilesHelper;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.KppRequestModelOperations;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.repository.models.NewKppRequestServerModel;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.TransportServerModel;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class KppRequestModel implements KppRequestModelOperations {

    @Override
    public void createRequest(final NewKppRequestModel request,
                              final CreateRequestListener createRequestListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The list is raw-typed and handed to FilesHelper as is; a null list and an empty one both
        // take the path with no upload.
        List filesToUpload = request.getPhotosToUpload();
        if (filesToUpload == null || filesToUpload.isEmpty()) {
            createRequest(null, request, createRequestListener, onErrorListener);
        }
        else {
            // The same onErrorListener goes to the upload, so upload failures reach the caller
            // through the listener that also gets request failures.
            FilesHelper.uploadFiles(filesToUpload,
                                    "fieldsFiles",
                                    files -> createRequest(files, request, createRequestListener, onErrorListener),
                                    onErrorListener);
        }
    }

    /**
     * Builds the server model from the client model and sends it together with files, which is
     * null when there are no photos; the Request from the reply goes to onCreated.
     */
    private void createRequest(final List<MultipartBody.Part> files,
                               final NewKppRequestModel request,
                               final CreateRequestListener createRequestListener,
                               final MVC.ModelOperations.OnErrorListener onErrorListener) {
        NewKppRequestServerModel newRequest = new NewKppRequestServerModel(request);
        RetrofitManager.getAPIService().createKppRequest(files, newRequest).enqueue(new RetrofitCallback<Request>() {
            @Override
            public void onSuccess(final Call<Request> call, final Response<Request> response) {
                createRequestListener.onCreated(response.body());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getTransportInfo(final String number,
                                 final TransportInfoListener transportInfoListener,
                                 final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getTransportInfo(number).enqueue(new RetrofitCallback<TransportServerModel>() {
            @Override
            public void onSuccess(final Call<TransportServerModel> call, final Response<TransportServerModel> response) {
                // The server model is wrapped in a Transport before delivery, so listeners never
                // see TransportServerModel.
                transportInfoListener.onLoaded(new Transport(response.body()));
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
