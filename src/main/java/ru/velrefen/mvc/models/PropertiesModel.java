/*
 * Every call follows the same pattern: getAPIService, one enqueued request, the body to the
 * listener, errors to errorListener, or a generic error when there is no service. getProperties
 * and getFileParams also save a non-null body to LocalRepository before notifying, so the stored
 * copy is already in place when the listener runs; MediaHelper.getMaxPhotoCount, for one, reads
 * the saved file parameters. getAppLink and loadLegalName each pass on a single field, or null
 * when the body is missing. Here errorListener may be null on every path, and is then skipped.
 */
package ru.velrefen.mvc.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AppLink;
import ru.velrefen.repository.models.CompanyPaymentInfo;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.LegalName;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.retrofit.APIMethods;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Loads the instance's settings. Properties and file parameters are also stored locally, where the
 * screens read them later through LocalRepository.
 */
public class PropertiesModel implements PropertiesModelOperations {

    @Override
    public void getProperties(final PropertiesListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        // A null service skips the request and reports the generic error instead.
        if (apiService != null) {
            apiService.getProperties().enqueue(new RetrofitCallback<Properties>() {
                @Override
                public void onSuccess(Call<Properties> call, Response<Properties> response) {
                    Properties properties = response.body();
                    // A null body is not saved, so the earlier stored properties are kept, while
                    // the listener still receives null.
                    if (properties != null) {
                        LocalRepository.getInstance().saveProperties(properties);
                    }
                    // Runs after saving, so a listener that reads LocalRepository sees the new
                    // values.
                    listener.onPropertiesLoaded(properties);
                }

                @Override
                public void onError(ModelError responseError) {
                    // Every error path here checks for null, so callers may pass no errorListener.
                    if (errorListener != null)
                        errorListener.onError(responseError);
                }
            });
        } else {
            reportNoService(errorListener);
        }
    }

    @Override
    public void getFileParams(final FileParamsListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            apiService.getFileParams().enqueue(new RetrofitCallback<FileParams>() {
                @Override
                public void onSuccess(Call<FileParams> call, Response<FileParams> response) {
                    FileParams fileParams = response.body();
                    // Once saved, MediaHelper.getMaxPhotoCount returns the server's maxFilesCount,
                    // for example 5 instead of the default 10.
                    if (fileParams != null) {
                        LocalRepository.getInstance().saveFileParams(fileParams);
                    }
                    // Called even when nothing was saved, with null.
                    listener.onFileParamsLoaded(fileParams);
                }

                @Override
                public void onError(ModelError responseError) {
                    if (errorListener != null)
                        errorListener.onError(responseError);
                }
            });
        } else {
            reportNoService(errorListener);
        }
    }

    @Override
    public void getAppLink(final AppLinkListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            apiService.getAppLink().enqueue(new RetrofitCallback<AppLink>() {
                @Override
                public void onSuccess(Call<AppLink> call, Response<AppLink> response) {
                    AppLink appLink = response.body();
                    // Only the url goes to the listener; a missing body gives null.
                    listener.onAppLinkLoaded(appLink == null ? null : appLink.getUrl());
                }

                @Override
                public void onError(ModelError responseError) {
                    if (errorListener != null)
                        errorListener.onError(responseError);
                }
            });
        } else {
            reportNoService(errorListener);
        }
    }

    @Override
    public void loadLegalName(final LegalNameListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            apiService.getLegalName().enqueue(new RetrofitCallback<LegalName>() {
                @Override
                public void onSuccess(Call<LegalName> call, Response<LegalName> response) {
                    LegalName legalName = response.body();
                    // Only the company's legal name is passed on; a missing body gives null.
                    listener.onLegalNameLoaded(legalName == null ? null : legalName.getCompanyLegalName());
                }

                @Override
                public void onError(ModelError responseError) {
                    if (errorListener != null)
                        errorListener.onError(responseError);
                }
            });
        } else {
            reportNoService(errorListener);
        }
    }

    @Override
    public void getCompanyPaymentInfo(final CompanyPaymentInfoListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            apiService.getCompanyPaymentInfo().enqueue(new RetrofitCallback<CompanyPaymentInfo>() {
                @Override
                public void onSuccess(Call<CompanyPaymentInfo> call, Response<CompanyPaymentInfo> response) {
                    // The whole object is passed on unchanged, null included.
                    listener.onCompanyPaymentInfoLoaded(response.body());
                }

                @Override
                public void onError(ModelError responseError) {
                    if (errorListener != null)
                        errorListener.onError(responseError);
                }
            });
        } else {
            reportNoService(errorListener);
        }
    }

    /**
     * The message text is read from string resources through the application context.
     */
    private static void reportNoService(final OnErrorListener errorListener) {
        if (errorListener != null)
            errorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
    }
}
