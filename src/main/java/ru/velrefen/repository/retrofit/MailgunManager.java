/*
 * Sends a plain-text email through the Mailgun HTTP API. The constructor builds one Retrofit
 * adapter and its SendMailApi proxy once, and every later sendMail call reuses it. sendMail builds
 * a Basic Authorization header from the API key, posts the message fields as a form, and enqueues
 * the call so the caller returns at once while the request runs in the background.
 */
package ru.velrefen.repository.retrofit;

import android.util.Base64;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import ru.velrefen.mvc.ModelError;

public class MailgunManager {
    /**
     * The base URL must end with a slash, because Retrofit rejects base URLs without one and
     * appends the relative path messages after it.
     */
    private static final String ENDPOINT = "https://api.mailgun.net/v2/YOUR_MAILGUN_DOMAIN.mailgun.org/";
    private static final String DOMAIN = "YOUR_MAILGUN_DOMAIN.mailgun.org";
    private static final String API_KEY = "YOUR_MAILGUN_API_KEY";
    private static final String ACCEPT_JSON_HEADER = "Accept: application/json";
    private static final String BASIC = "Basic ";

    private SendMailApi sendMailApi;

    public MailgunManager() {
        sendMailApi = getAuthAdapter().create(SendMailApi.class);
    }

    public void sendMail(final String from, final String to, final String subject, final String msg) {
        // Basic auth uses the user name api with the key as password; NO_WRAP stops Base64 from
        // adding a line break, which would corrupt the header value.
        String token = BASIC + Base64.encodeToString(("api:" + API_KEY).getBytes(), Base64.NO_WRAP);
        Call<ResponseBody> call = sendMailApi.authUser(token, from, to, subject, msg);
        call.enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(final Call<ResponseBody> call, final Response<ResponseBody> response) {
            }

            @Override
            public void onError(final ModelError responseError) {
            }
        });
    }

    private Retrofit getAuthAdapter() {
        return new Retrofit.Builder()
            .baseUrl(ENDPOINT)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    }

    public interface SendMailApi {
        @Headers(ACCEPT_JSON_HEADER)
        @FormUrlEncoded
        @POST("messages")
        Call<ResponseBody> authUser(@Header("Authorization") String authHeader,
                                    @Field("from") String from,
                                    @Field("to") String to,
                                    @Field("subject") String subject,
                                    @Field("text") String text);
    }
}
