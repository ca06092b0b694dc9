/*
 * Talks to the advert service for news feeds, single adverts, categories, comments and
 * notification settings. It turns each Retrofit response into a call on the caller's listener, or
 * passes a ModelError to the error listener. Adding or editing a comment with photos takes two
 * stages. Each photo is first read into bytes on a background AsyncTask, written to a file in the
 * cache directory, and wrapped as a multipart part. These parts go into a list shared by that
 * call's tasks. Once the list holds one part per photo, sendComment or updateComment uploads them
 * with the comment data. Without photos, the upload starts at once with an empty part list.
 */
package ru.velrefen.mvc.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.FilesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.AdvertModelOperations;
import ru.velrefen.repository.models.AddCommentData;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategoriesResultResponse;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.repository.models.AdvertCategoryResponse;
import ru.velrefen.repository.models.AdvertComment;
import ru.velrefen.repository.models.AdvertNotificationsEnabled;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.EditCommentData;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;
import ru.velrefen.utils.ExtensionsKt;

public class AdvertModel implements AdvertModelOperations {

    /**
     * Loads one page of news for categoryId and reports the adverts together with the page's
     * hasMore flag.
     */
    @Override
    public void getNews(final Long categoryId, final int page, final int size, final ActualAdvertsListener actualAdvertsListener, final OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getNews(categoryId, page, size).enqueue(new RetrofitCallback<PageInfo<Advert>>() {
            @Override
            public void onSuccess(final Call<PageInfo<Advert>> call, final Response<PageInfo<Advert>> response) {
                List<Advert> adverts = response.body().getResults();
                // Every advert from this feed is marked as not archived before it reaches the
                // listener, whatever the server sent.
                for(int i = 0; i < adverts.size(); i++){
                    adverts.get(i).setArchived(false);
                }
                actualAdvertsListener.onActualAdvertsLoaded(adverts, response.body().isHasMore());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getAdvert(final long id, final AdvertListener advertListener, final OnErrorListener onErrorListener) {
        // The response body is handed to the listener as is, with no post-processing.
        RetrofitManager.getAPIService().advertInfo(id).enqueue(new RetrofitCallback<Advert>() {
            @Override
            public void onSuccess(final Call<Advert> call, final Response<Advert> response) {
                advertListener.onAdvertLoaded(response.body());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getCategories(CategoriesListener categoriesListener, OnErrorListener errorListener) {
        RetrofitManager.getAPIService().getCategories()
                .enqueue(new RetrofitCallback<AdvertCategoriesResultResponse>() {
                    @Override
                    public void onSuccess(final Call<AdvertCategoriesResultResponse> call, final Response<AdvertCategoriesResultResponse> response) {
                        AdvertCategoriesResultResponse body = response.body();
                        List<AdvertCategory> categories = new ArrayList<>();
                        // A missing body or a missing result list yields an empty category list
                        // rather than an error. Each AdvertCategoryResponse is unwrapped to its
                        // AdvertCategory, keeping the server's order.
                        if (body != null && body.getResults() != null) {
                            for (AdvertCategoryResponse result : body.getResults()) {
                                categories.add(result.getCategory());
                            }
                        }
                        categoriesListener.onCategoriesLoaded(categories);
                    }

                    @Override
                    public void onError(final ModelError responseError) {
                        errorListener.onError(responseError);
                    }
                });
    }

    @Override
    public void getCategory(long categoryId, CategoryListener categoryListener, OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getCategory(categoryId).enqueue(new RetrofitCallback<AdvertCategory>() {
            @Override
            public void onSuccess(Call<AdvertCategory> call, Response<AdvertCategory> response) {
                categoryListener.onCategoryLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getComments(final long advertId, final int page, final int size, final CommentsListener commentsListener, final OnErrorListener onErrorListener) {
        // Loads one page of comments for advertId and reports its results with the hasMore flag.
        RetrofitManager.getAPIService().newsComments(advertId, page, size).enqueue(new RetrofitCallback<PageInfo<AdvertComment>>() {
            @Override
            public void onSuccess(final Call<PageInfo<AdvertComment>> call, final Response<PageInfo<AdvertComment>> response) {
                commentsListener.onCommentsListener(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void addComment(final List<AttachedFile> photos, final AddCommentData addCommentData,
                           final AddAdvertCommentListener addCommentListener, final OnErrorListener onErrorListener) {
        // Parts are appended only from onPostExecute, which AsyncTask runs on the main thread, so
        // the tasks of one call do not touch this list from different threads.
        final List<MultipartBody.Part> parts = new ArrayList<>();
        if (!photos.isEmpty()) {
            for (int i = 0; i < photos.size(); i++) {
                final AttachedFile photo = photos.get(i);
                // Entries that are null or have no URI start no task and add no part.
                if (photo != null && photo.getUri() != null) {
                    new android.os.AsyncTask<Void, Void, byte[]>() {
                        @Override
                        protected byte[] doInBackground(Void... voids) {
                            byte[] bytes = null;
                            // Images are decoded into a Bitmap and re-encoded. Any other file type
                            // is copied as raw bytes from its URI.
                            if (StringsHelper.fileIsImage(photo.getUri())) {
                                InputStream imageStream = null;
                                try {
                                    imageStream = App.getContext().getContentResolver().openInputStream(photo.getUri());
                                    Bitmap bmp = BitmapFactory.decodeStream(imageStream);
                                    bytes = bmp != null ? FilesHelper.getBytesFromBitmap(bmp) : null;
                                    // This repeats the fileIsImage check above, so in this branch
                                    // a decoded bitmap is always re-encoded as PNG, replacing the
                                    // FilesHelper bytes. PNG is lossless, so the quality argument
                                    // 0 is ignored.
                                    if (bmp != null && StringsHelper.fileIsImage(photo.getUri())) {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
                                        bytes = stream.toByteArray();
                                    }
                                } catch (FileNotFoundException e) {
                                    // A missing file leaves bytes null, and so does an image that
                                    // fails to decode. onPostExecute reports a null result as an
                                    // image error.
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    bytes = ExtensionsKt.getBytesFromUri(App.getContext(), photo.getUri());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            return bytes;
                        }

                        @Override
                        protected void onPostExecute(final byte[] data) {
                            super.onPostExecute(data);
                            // Null bytes mean reading failed. The error listener is called for
                            // this photo and no part is added for it.
                            if (data != null) {
                                File file = null;
                                try {
                                    // The bytes go to a file in the cache directory because the
                                    // request body below is built from a File, not from the byte
                                    // array.
                                    file = new File(App.getContext().getCacheDir(), StringsHelper.generateRandomFileName(photo.getUri()));
                                    // Create the file.
                                    file.createNewFile();
                                    FileOutputStream fos = new FileOutputStream(file);
                                    fos.write(data);
                                    fos.flush();
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The MIME type comes from the content resolver for the photo's
                                // URI, and every part uses the form field name "files".
                                RequestBody requestBody = RequestBody.create(MediaType.parse(App.getContext().getContentResolver().getType(photo.getUri())), file);
                                MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
                                parts.add(body);
                                // The part that completes the set triggers the upload. With three
                                // photos, the task whose part makes the size 3 sees 3 == 3 and
                                // calls sendComment once.
                                if (parts.size() == photos.size()) {
                                    sendComment(parts, addCommentData, addCommentListener, onErrorListener);
                                }
                            } else {
                                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.image_error)));
                            }
                        }
                    }.execute();
                }
            }
        } else {
            sendComment(parts, addCommentData, addCommentListener, onErrorListener);
        }
    }

    /**
     * Posts the parts and comment data in one request and reports the created AdvertComment from
     * the response body.
     */
    private void sendComment(List<MultipartBody.Part> parts, AddCommentData addCommentData,
                             AddAdvertCommentListener addCommentListener, OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().addComment(parts, addCommentData).enqueue(new RetrofitCallback<AdvertComment>() {
            @Override
            public void onSuccess(Call<AdvertComment> call, Response<AdvertComment> response) {
                addCommentListener.onAdvertCommentAdded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Uses the same staging as addComment, except that each photo is always decoded as a Bitmap. A
     * file that is not an image decodes to null, so it is reported as an image error instead of
     * being attached.
     */
    @Override
    public void editComment(final long commentId, final List<AttachedFile> photos, final EditCommentData editCommentData, final AddAdvertCommentListener addCommentListener, final OnErrorListener onErrorListener) {
        final List<MultipartBody.Part> parts = new ArrayList<>();
        if (!photos.isEmpty()) {
            for (int i = 0; i < photos.size(); i++) {
                final AttachedFile photo = photos.get(i);
                if (photo != null && photo.getUri() != null) {
                    new AsyncTask<Void, Void, byte[]>() {
                        @Override
                        protected byte[] doInBackground(Void... voids) {
                            InputStream imageStream = null;
                            byte[] bytes = null;
                            try {
                                imageStream = App.getContext().getContentResolver().openInputStream(photo.getUri());
                                Bitmap bmp = BitmapFactory.decodeStream(imageStream);
                                bytes = bmp != null ? FilesHelper.getBytesFromBitmap(bmp) : null;
                                if (bmp != null && StringsHelper.fileIsImage(photo.getUri())) {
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
                        protected void onPostExecute(final byte[] data) {
                            super.onPostExecute(data);
                            if (data != null) {
                                File file = null;
                                try {
                                    file = new File(App.getContext().getCacheDir(), StringsHelper.generateRandomFileName(photo.getUri()));
                                    // Create the file.
                                    file.createNewFile();
                                    FileOutputStream fos = new FileOutputStream(file);
                                    fos.write(data);
                                    fos.flush();
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                RequestBody requestBody = RequestBody.create(MediaType.parse(App.getContext().getContentResolver().getType(photo.getUri())), file);
                                MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
                                parts.add(body);
                                // As in addComment, updateComment is called when the last expected
                                // part is added.
                                if (parts.size() == photos.size()) {
                                    updateComment(commentId, parts, editCommentData, addCommentListener, onErrorListener);
                                }
                            } else {
                                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.image_error)));
                            }
                        }
                    }.execute();
                }
            }
        } else {
            updateComment(commentId, parts, editCommentData, addCommentListener, onErrorListener);
        }
    }

    /**
     * Sends the edited comment with its parts. The updated comment is reported through the same
     * onAdvertCommentAdded callback that new comments use.
     */
    private void updateComment(long commentId, List<MultipartBody.Part> parts, EditCommentData editCommentData,
                               AddAdvertCommentListener addCommentListener, OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().editAdvertComment(commentId, parts, editCommentData).enqueue(new RetrofitCallback<AdvertComment>() {
            @Override
            public void onSuccess(Call<AdvertComment> call, Response<AdvertComment> response) {
                addCommentListener.onAdvertCommentAdded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void deleteAdvertComment(final long commentId, final DeleteAdvertCommentListener deleteAdvertCommentListener,
                                    final OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().deleteAdvertComment(commentId).enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The listener receives the commentId passed in, not anything read from the
                // response body.
                deleteAdvertCommentListener.onAdvertCommentDeleted(commentId);
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void advertToggleNotifications(final long newsId, final boolean isActivate, final OnSuccessListener onSuccessListener,
                                          final OnErrorListener onErrorListener) {
        // isActivate is wrapped in an AdvertNotificationsEnabled body for the advert newsId.
        RetrofitManager.getAPIService().advertToggleNotifications(newsId, new AdvertNotificationsEnabled(isActivate)).enqueue(
                new RetrofitCallback<Advert>() {
                    @Override
                    public void onSuccess(Call<Advert> call, Response<Advert> response) {
                        // The Advert returned by the server is not read, and success is signalled
                        // with no data.
                        onSuccessListener.onSuccess();
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }
}
