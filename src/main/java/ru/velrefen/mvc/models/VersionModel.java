/*
 * Sends the app version, OS type and OS version to the server's version check and passes the
 * resulting CheckVersionResult to the listener. Failures reach the error listener.
 */
package ru.velrefen.mvc.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.VersionModelOperations;
import ru.velrefen.repository.models.CheckVersionResult;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class VersionModel implements VersionModelOperations {

    @Override
    public void checkVersion(final String currentVersion,
                             final String currentOsType,
                             final String currentOsVersion,
                             final CheckVersionListener checkVersionListener,
                             final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The three strings are sent exactly as the caller supplies them; nothing is parsed or
        // validated here.
        Call<CheckVersionResult> call = RetrofitManager.getAPIService()
                .checkVersion(currentVersion, currentOsType, currentOsVersion);
        call.enqueue(new RetrofitCallback<CheckVersionResult>() {
            @Override
            public void onSuccess(Call<CheckVersionResult> call, Response<CheckVersionResult> response) {
                // The body is forwarded unchanged; deciding what the result means is left to the
                // listener.
                checkVersionListener.onVersionChecked(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

}
