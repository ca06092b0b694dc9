/*
 * Downloads a file from a dynamic URL, saves it into app storage and reports the saved path or an
 * error. The Retrofit call fetches the body, then an AsyncTask writes it to disk in doInBackground
 * and delivers the outcome in onPostExecute on the UI thread. writeResponseBodyToDisk is the only
 * place that touches the file system, and it signals any failure by returning null.
 */
package ru.velrefen.mvc.models;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.FilesHelper;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.FileModelOperations;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class FileModel implements FileModelOperations {

    @Override
    public void downloadFile(final String url,
                             final String filename,
                             final DownloadListener downloadListener,
                             final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().downloadFileWithDynamicUrlSync(url).enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // The copy can block for the whole transfer, so it runs in doInBackground; the
                // response body stream is read there, after onSuccess has returned.
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected String doInBackground(final Void... voids) {
                        return writeResponseBodyToDisk(response.body(), filename);
                    }

                    @Override
                    protected void onPostExecute(final String path) {
                        // A null path stands for any write failure and becomes a ModelError with
                        // the localized downloading_attachment_error text, so network and disk
                        // errors reach the caller through the same listener.
                        if (path != null) downloadListener.onDownloaded(path);
                        else
                            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.downloading_attachment_error)));
                    }
                }.execute();
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Picks the target directory, then copies the body byte stream into filename inside it; an
     * existing file with that name is overwritten because FileOutputStream truncates it.
     */
    private String writeResponseBodyToDisk(final ResponseBody body, final String filename) {
        try {
            File destinationFile;
            // Uses external app-specific storage when it is writable, else a private internal
            // directory obtained with getDir under the DIRECTORY_PICTURES name.
            if (FilesHelper.INSTANCE.isExternalStorageWritable()) {
                destinationFile = new File(App.getContext()
                                                 .getExternalFilesDir(null) + File.separator + filename);
            }
            else {
                destinationFile = new File(App.getContext()
                                                 .getDir(Environment.DIRECTORY_PICTURES, Context.MODE_PRIVATE) + File.separator + filename);
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies in 4096-byte chunks; a 10000-byte body read in full chunks is written as
                // 4096, 4096 and 1808 bytes, then read returns -1 and the loop ends.
                byte[] fileReader = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(destinationFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();

                return destinationFile.toString();
            }
            catch (IOException e) {
                return null;
            }
            finally {
                // An IOException from close leaves the inner try and the outer catch returns null,
                // even when a path was about to be returned.
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            }
        }
        catch (IOException e) {
            return null;
        }
    }
}
