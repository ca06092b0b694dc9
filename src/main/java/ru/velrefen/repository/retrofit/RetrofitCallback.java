/*
 * Routes Retrofit call outcomes into two abstract hooks: onSuccess for 2xx responses and onError
 * with a ModelError for the rest. A non-2xx response goes through handleError. A 401 for a
 * registered user clears local storage and opens onboarding, and in that case neither hook is
 * called. Other codes reach parseError, where a 400 body is tried as a RegistrationError, then as
 * a BusinessError list, then kept as raw text. onFailure turns transport failures into negative
 * ErrorCodes values with a localized message.
 */
package ru.velrefen.repository.retrofit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.BusinessError;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.RegistrationError;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.newregistration.onboarding.OnBoardingActivity;

public abstract class RetrofitCallback<T> implements Callback<T> {

  @Override
  public void onResponse(final Call<T> call, final Response<T> response) {
    if (response.isSuccessful()) {
      onSuccess(call, response);
    } else {
      handleError(response);
    }
  }

  public abstract void onSuccess(Call<T> call, Response<T> response);

  public abstract void onError(ModelError responseError);

  private void handleError(final Response<T> response) {
    if (response.code() == ErrorCodes.UNAUTHORIZED_CODE && LocalRepository.getInstance().isRegistered()) {
      try {
        LocalRepository.getInstance().clear();
        OnBoardingActivity.open(App.getContext());
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      parseError(response);
    }
  }

  private void parseError(final Response<T> response) {
    if (response.code() == ErrorCodes.BAD_REQUEST_CODE) {
      try {
        // An OkHttp response body can be read only once, so its text is kept in a string and
        // reused by the fallback parses below.
        String errorBodyString = Objects.requireNonNull(response.errorBody()).string();
        try {
          RegistrationError error =
              new Gson().fromJson(errorBodyString, new TypeToken<RegistrationError>() {
              }.getType());

          onError(new ModelError(null, response.code(), error));
        } catch (Exception e) {
          // A body that does not fit RegistrationError, for example a JSON array, throws here and
          // is tried again as a list of business errors.
          parseBusinessErrorList(response, errorBodyString);
        }
      } catch (IOException e) {
        onError(new ModelError(getError(response), response.code()));
      }
    } else {
      onError(new ModelError(getError(response), response.code()));
    }
  }

  private void parseBusinessErrorList(Response<T> response, String errorBodyString) {
    try {
      List<BusinessError> errorList =
          new Gson().fromJson(errorBodyString, new TypeToken<List<BusinessError>>() {}.getType());
      onError(new ModelError(response.code(), errorList));

    } catch (Exception e) {
      // This is the last resort: the raw body text becomes the error message, so a 400 always
      // produces some onError call.
      onError(new ModelError(errorBodyString, response.code()));
    }
  }

  /**
   * Example: a 503 gives the server_updating string followed by " (503)", while a code with no
   * case, such as 404, uses unspecified_error with its number appended.
   */
  private String getError(final Response<T> response) {
    int errorMessageId;
    switch (response.code()) {
      case ErrorCodes.BAD_REQUEST_CODE:
        errorMessageId = R.string.bad_request;
        break;
      case ErrorCodes.UNAUTHORIZED_CODE:
        errorMessageId = R.string.unauthorized;
        break;
      case ErrorCodes.FORBIDDEN:
        errorMessageId = R.string.forbidden;
        break;
      case ErrorCodes.INTERNAL_SERVER_ERROR_CODE:
        errorMessageId = R.string.internal_server_error;
        break;
      case ErrorCodes.UPDATING:
        errorMessageId = R.string.server_updating;
        break;

      default:
        errorMessageId = R.string.unspecified_error;
        break;
    }
    return App.getContext().getResources().getString(errorMessageId) + " (" + response.code() + ")";
  }

  @Override
  public void onFailure(final Call<T> call, final Throwable t) {
    int errorMessageId;
    int errorCode;
    if (t instanceof UnknownHostException || t instanceof ConnectException) {
      errorMessageId = R.string.no_internet_connection_error;
      errorCode = ErrorCodes.NO_INTERNET;
    } else if (t instanceof SocketTimeoutException) {
      errorMessageId = R.string.long_connection;
      errorCode = ErrorCodes.SLOW_INTERNET;
    } else {
      // Any other throwable, including a converter exception raised while reading a successful
      // body, is reported as a parse error with code -12.
      errorMessageId = R.string.parse_error;
      errorCode = ErrorCodes.PARSE_ERROR;
    }

    String message = App.getContext().getResources().getString(errorMessageId);
    onError(new ModelError(message, errorCode));
  }
}
