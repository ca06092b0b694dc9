/*
 * Loads and posts comments on a ticket through the Retrofit API service, and uploads one image
 * attachment to an existing comment. getComments and createComment each fetch the API service
 * first; when it is null they make no request and call neither listener. Results come back through
 * the listeners passed in: the list call returns a page of results with a has-more flag, creation
 * returns the server's comment, and the upload returns only a completion signal. The upload runs
 * in two stages. An AsyncTask decodes the content Uri into bytes off the main thread, then
 * onPostExecute writes those bytes to a cache file and sends the file as a multipart part.
 */
package ru.velrefen.mvc.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.FilesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.RequestCommentModelOperations;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.RequestComment;
import ru.velrefen.repository.retrofit.APIMethods;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class RequestCommentModel implements RequestCommentModelOperations {

    /**
     * Passes page and size through unchanged. On success it unwraps the PageInfo into its results
     * list and the isHasMore flag, so the caller can decide whether to ask for the next page.
     */
    @Override
    public void getComments(final long ticketId,
                            final int page,
                            final int size,
                            final CommentsListener commentsListener,
                            final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            Call<PageInfo<RequestComment>> call = apiService.getRequestComments(ticketId, page, size);
            call.enqueue(new RetrofitCallback<PageInfo<RequestComment>>() {
                @Override
                public void onSuccess(Call<PageInfo<RequestComment>> call, Response<PageInfo<RequestComment>> response) {
                    commentsListener.onCommentsLoaded(
                            response.body().getResults(),
                            response.body().isHasMore());
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        }
    }

    @Override
    public void createComment(RequestComment comment,
                              final CommentCreationListener commentCreationListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            Call<RequestComment> call = apiService.createComment(comment);
            call.enqueue(new RetrofitCallback<RequestComment>() {
                @Override
                public void onSuccess(Call<RequestComment> call, Response<RequestComment> response) {
                    // The creation listener may be null, in which case the created comment is
                    // dropped. The error listener is called without a check, so it must be
                    // non-null.
                    if (commentCreationListener != null)
                        commentCreationListener.onCommentCreated(response.body());
                }

                @Override
                public void onError(ModelError responseError) {
                    onErrorListener.onError(responseError);
                }
            });
        }
    }

    @Override
    public void uploadAttachment(final long requestCommentId,
                                 final Uri uri,
                                 final OnAttachmentUploadedListener onAttachmentUploadedListener,
                                 final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // A null uri means there is nothing to send, so the upload listener is told it finished
        // without any network request being made.
        if (uri != null) {
            AsyncTask<Void, Void, byte[]> asyncTask = new AsyncTask<Void, Void, byte[]>() {
                @Override
                protected byte[] doInBackground(Void... voids) {
                    // Stays null if the stream cannot be opened or decoded, which onPostExecute turns into
                    // the image_error message.
                    byte[] bytes = null;
                    try {
                        // decodeStream returns null for data it cannot decode as a bitmap, such as
                        // a non-image file. Returning null here makes onPostExecute report
                        // image_error.
                        Bitmap bmp = BitmapFactory.decodeStream(
                                App.getContext().getContentResolver().openInputStream(uri));
                        if (bmp == null) {
                            return null;
                        }
                        // The bytes first come from FilesHelper. For a uri that StringsHelper
                        // reports as an image, they are replaced by a PNG re-encoding. PNG is
                        // lossless, so Android ignores the quality argument of 0.
                        bytes = FilesHelper.getBytesFromBitmap(bmp);
                        if (StringsHelper.fileIsImage(uri)) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
                            bytes = stream.toByteArray();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    return bytes;
                }

                @Override
                protected void onPostExecute(byte[] result) {
                    // This runs on the main thread. The API service is looked up here, after
                    // decoding, rather than in doInBackground.
                    super.onPostExecute(result);
                    APIMethods apiService = RetrofitManager.getAPIService();
                    if (result != null && apiService != null) {
                        File dir = App.getContext().getCacheDir();
                        File file = null;
                        try {
                            // Each upload writes to a new cache-dir file whose name StringsHelper
                            // generates from the uri.
                            file = new File(dir, StringsHelper.generateRandomFileName(uri));

                            file.createNewFile();

                            FileOutputStream fos = new FileOutputStream(file);
                            fos.write(result);
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The MIME type comes from the content resolver for the original uri, not
                        // from the bytes that were written.
                        RequestBody requestBody
                                = RequestBody.create(MediaType.parse(
                                App.getContext().getContentResolver().getType(uri)), file);

                        // The server receives the file under the form field "files", using the
                        // cache file's generated name.
                        MultipartBody.Part part =
                                MultipartBody.Part.createFormData("files", file.getName(),
                                        requestBody);
                        Call<RequestComment> call = apiService.uploadRequestAttachedFile(requestCommentId, part);
                        call.enqueue(new RetrofitCallback<RequestComment>() {
                            @Override
                            public void onSuccess(Call<RequestComment> call, Response<RequestComment> response) {
                                // Success only signals completion; the RequestComment in the
                                // response is not passed on.
                                onAttachmentUploadedListener.onAttachmentUploaded();
                            }

                            @Override
                            public void onError(ModelError responseError) {
                                onErrorListener.onError(responseError);
                            }
                        });
                    } else {
                        // Reached when decoding produced no bytes or when the API service is
                        // unavailable. Both cases are reported with the same image_error string.
                        onErrorListener.onError(new ModelError(App.getContext().getString(R.string.image_error)));
                    }
                }
            };
            asyncTask.execute();
        } else {
            onAttachmentUploadedListener.onAttachmentUploaded();
        }
    }

}
