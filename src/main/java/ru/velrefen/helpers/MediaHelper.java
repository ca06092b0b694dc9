/*
 * Starts the app's own pickers, the system gallery or document chooser, and the camera through
 * startActivityForResult, so each result comes back to the caller's onActivityResult under the
 * request code it passed. getGalleryListPath then turns a chooser's result intent into uris.
 * showCamera creates the target file first and returns its content uri, which the caller keeps and
 * later hands to getPhotoPathAsync to resolve on a worker thread. Files are fetched either by the
 * system DownloadManager or, for PDFs, into memory by RetrivePDFfromUrl; both send the same
 * headers built by authHeaders from the tokens in LocalRepository.
 */
package ru.velrefen.helpers;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.velrefen.App;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.screens.image_picker.FilePickerActivity;
import ru.velrefen.screens.image_picker.ImagePickerActivity;

/**
 * Photo and file pickers, the camera, and downloads of attachments.
 */
public class MediaHelper {

    /**
     * Used until the server's file parameters have been loaded.
     */
    private static final int DEFAULT_MAX_PHOTO_COUNT = 10;
    /**
     * FileProvider.getUriForFile throws IllegalArgumentException unless the app declares a
     * provider with exactly this authority whose paths cover the file, so showCamera depends on
     * the two matching.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "ru.velrefen.nvs.android.fileprovider";

    /**
     * Only static members are offered, so no instance is ever made.
     */
    private MediaHelper() {
    }

    /**
     * How many files one request, comment or review may carry, from the stored file parameters.
     */
    public static int getMaxPhotoCount() {
        // The parameters are read at each call, so a value saved later by
        // PropertiesModel.getFileParams takes effect at once.
        FileParams fileParams = LocalRepository.getInstance().getFileParams();
        // With stored parameters whose maxFilesCount is 5 this returns 5; before anything is
        // stored it returns 10.
        return fileParams != null ? fileParams.getMaxFilesCount() : DEFAULT_MAX_PHOTO_COUNT;
    }

    // Pickers: the result comes back under "photo_path_list" or as the gallery's own intent

    public static void imagePicker(Activity activity, int requestCode, int maxPhotos) {
        // The result goes to this activity's onActivityResult.
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, maxPhotos), requestCode);
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached; the result
     * goes to the fragment's onActivityResult.
     */
    public static void imagePicker(Fragment fragment, int requestCode, int maxPhotos) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, maxPhotos), requestCode);
    }

    /**
     * maxFiles is passed on as the picker's limit.
     */
    public static void filePicker(Activity activity, int requestCode, int maxFiles) {
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_FILE_TO_ADD, maxFiles), requestCode);
    }

    /**
     * The chooser offers images only; with isMultiChoose true several can be picked, and they come
     * back in the intent's clip data.
     */
    public static void openGallery(Fragment fragment, int requestCode, boolean isMultiChoose) {
        fragment.startActivityForResult(contentIntent("image/*", isMultiChoose), requestCode);
    }

    /**
     * Any MIME type is accepted, so every openable document can be chosen.
     */
    public static void openFileGallery(Fragment fragment, int requestCode, boolean isMultiChoose) {
        fragment.startActivityForResult(contentIntent("*/*", isMultiChoose), requestCode);
    }

    /**
     * CATEGORY_OPENABLE limits the choice to items that can be opened as a stream;
     * EXTRA_ALLOW_MULTIPLE is only a request, so a chooser that ignores it still returns a single
     * item.
     */
    private static Intent contentIntent(String type, boolean isMultiChoose) {
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType(type)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiChoose);
    }

    /**
     * Starts the camera writing into a new app-private file; returns that file's content uri, or
     * null when the file can't be made.
     */
    public static Uri showCamera(Fragment fragment, int requestCode) {
        // Throws IllegalStateException if the fragment is detached, before any file is created.
        Context context = fragment.requireContext();
        File file;
        try {
            file = FilesHelper.createImageFile(context);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // A content uri is given to the camera instead of a file uri, because from Android 7
        // passing a file uri to another app throws FileUriExposedException.
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        // The grant flags let the camera app write the photo into the uri without holding storage
        // permission of its own.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
        // The camera's result intent often carries no uri when EXTRA_OUTPUT is set, so this
        // returned uri is the caller's only handle on the photo.
        return uri;
    }

    /**
     * The uris a gallery or document picker returned: several in clip data, or one as data.
     */
    public static List<Uri> getGalleryListPath(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // A cancelled chooser delivers null data; the result is then an empty list, never null.
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        // With several items all of them come from the clip data and getData is not read; three
        // picked images give a list of three uris in their order.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * Delegates unchanged; image and file results are read the same way.
     */
    public static List<Uri> getGalleryFilesListPath(Intent data) {
        return getGalleryListPath(data);
    }

    /**
     * Finds, off the main thread, the file the camera wrote for photoUri (or the newest gallery
     * image when the camera left it empty) and hands its path to the listener on the main thread.
     */
    public static void getPhotoPathAsync(Uri photoUri, Intent data, PhotoPathListener listener) {
        // The application context outlives any screen, so the worker thread holds no activity.
        Context context = App.getContext();
        // Bound to the main looper so the listener runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // Only the uri's last path segment, the file name, is kept and joined to filesDir/images;
        // a uri ending in IMG_1.jpg gives filesDir/images/IMG_1.jpg.
        File file = new File(new File(context.getFilesDir(), "images"), photoUri.getLastPathSegment());
        new Thread(() -> {
            // getImagePath runs on the new thread, off the main thread.
            String path = FilesHelper.INSTANCE.getImagePath(file.getAbsolutePath(), context);
            // Posted back so the listener may touch views.
            handler.post(() -> listener.onPathLoaded(path));
        }).start();
    }

    public interface PhotoPathListener {
        void onPathLoaded(String path);
    }

    // Downloads

    public static void downloadFile(String url, String name, String description, String title) {
        // Without a listener a failure is only printed.
        downloadFile(url, name, description, title, null);
    }

    /**
     * Queues the file for DownloadManager into Downloads under name; the listener hears when it
     * can't be queued.
     */
    public static void downloadFile(String url, String name, String description, String title,
                                    DownloadErrorListener errorListener) {
        // Any RuntimeException while the request is built or queued is caught; for example, the
        // Request constructor throws IllegalArgumentException for a url that is not http or https.
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle(title)
                    .setDescription(description)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            // The download manager makes the request itself, so the auth headers must be added
            // here for the server to accept it.
            for (Map.Entry<String, String> header : authHeaders().entrySet()) {
                request.addRequestHeader(header.getKey(), header.getValue());
            }
            DownloadManager downloadManager = (DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // The listener hears only of failures to queue, not of a download that fails later.
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    public interface DownloadErrorListener {
        void onError();
    }

    /**
     * The same tokens the API client sends, for files served by the instance.
     */
    private static Map<String, String> authHeaders() {
        // LinkedHashMap keeps insertion order, so X-Authorization is always sent before the tenant
        // token.
        Map<String, String> headers = new LinkedHashMap<>();
        String tmpAuthToken = LocalRepository.getInstance().getTmpAuthToken();
        String authToken = LocalRepository.getInstance().getAuthToken();
        // TextUtils.isEmpty is true for both null and "", so a missing token sends no header; with
        // neither token the map is empty and the request goes without auth.
        if (!TextUtils.isEmpty(tmpAuthToken)) {
            headers.put("X-Authorization", tmpAuthToken);
        }
        if (!TextUtils.isEmpty(authToken)) {
            headers.put("X-Auth-Tenant-Token", authToken);
        }
        return headers;
    }

    /**
     * Fetches a PDF off the main thread and hands its bytes to the listener on the main thread.
     */
    public static class RetrivePDFfromUrl extends AsyncTask<Void, Void, InputStream> {

        /**
         * Fixed at construction; one instance serves one request, since an AsyncTask can be
         * executed only once.
         */
        private final String url;
        private final UploadFileListener listener;

        public RetrivePDFfromUrl(String url, UploadFileListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        protected InputStream doInBackground(Void... voids) {
            // Stays null if openConnection throws, so the finally block skips disconnect.
            HttpURLConnection connection = null;
            try {
                // A malformed url throws MalformedURLException, an IOException, and ends in null.
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Same headers as downloadFile, so both paths authenticate alike.
                for (Map.Entry<String, String> header : authHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                // getResponseCode sends the request; any status other than 200 yields null and
                // therefore onError.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // try-with-resources closes the network stream before the finally block
                // disconnects.
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The whole body is copied into memory in 4096-byte chunks until read returns
                    // -1 at the end of the stream.
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    // The in-memory copy stays readable after the connection closes and can be
                    // read on the main thread without network access.
                    return new ByteArrayInputStream(out.toByteArray());
                }
            } catch (IOException e) {
                // Any I/O failure while connecting or reading also ends in null.
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every path, after the return value has been computed.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // Null stands for any failure; the listener gets no detail of which one.
            if (inputStream != null) {
                listener.onFileLoaded(inputStream);
            } else {
                listener.onError();
            }
        }

        public interface UploadFileListener {
            void onFileLoaded(InputStream sourceStream);

            void onError();
        }
    }
}
