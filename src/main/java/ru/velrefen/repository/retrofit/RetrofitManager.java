/*
 * Builds and caches the Retrofit services the app talks to. It keeps two lazily created APIMethods
 * instances: one for the endpoint held in LocalRepository, and one for a router URL taken from
 * resources. createRetrofit wires every client the same way. Interceptors add the stored auth
 * tokens and the client identity headers, then log the final request. A Gson instance skips Realm
 * base-class fields and parses Integer values from loose strings, and callbacks are delivered on
 * the main thread.
 */
package ru.velrefen.repository.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DeviceHelper;
import ru.velrefen.repository.LocalRepository;

public class RetrofitManager {

  private static final String APP_VERSION_HEADER = "App-Version";
  private static final String USER_AGENT_HEADER = "User-Agent";
  private static APIMethods apiMethods;
  private static APIMethods routerAPIMethods;

  /**
   * Returns null while no endpoint is stored, because initRetrofit leaves the field null in that
   * case, so each call keeps retrying until an endpoint exists.
   */
  @Nullable
  public static APIMethods getAPIService() {
    if (apiMethods == null) {
      initRetrofit();
    }
    return apiMethods;
  }

  public static APIMethods getRouterAPIMethods() {
    if (RetrofitManager.routerAPIMethods == null) {
      initRouterRetrofit();
    }
    return RetrofitManager.routerAPIMethods;
  }


  /**
   * Builds a new client for the given URL on every call without caching it, and it goes through
   * the same interceptors as the cached services.
   */
  public static APIMethods getUnAuthAPIService(String instanceUrl) {
    return createRetrofit(instanceUrl).create(APIMethods.class);
  }

  public static void initRetrofit() {
    String controlCenterUrl = LocalRepository.getInstance().getEndpoint();
    if (!TextUtils.isEmpty(controlCenterUrl)) {
      apiMethods = createRetrofit(controlCenterUrl).create(APIMethods.class);
    } else {
      apiMethods = null;
    }
  }

  public static void initRouterRetrofit() {
    RetrofitManager.routerAPIMethods = createRetrofit(App.getContext().getString(R.string.router_base_url)).create(APIMethods.class);
  }

  public static Retrofit createRetrofit(String instanceUrl) {

    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    // Keep auth tokens out of the request log
    loggingInterceptor.redactHeader("X-Authorization");
    loggingInterceptor.redactHeader("X-Auth-Tenant-Token");

    OkHttpClient.Builder builder = new OkHttpClient.Builder();

    Interceptor tokenInterceptor = chain -> {
      Request newRequest;
      Request request = chain.request();
      Request.Builder requestBuilder = request.newBuilder();

      // Both tokens are read on each request, so stored changes take effect without rebuilding the
      // client; an empty or null token leaves its header out.
      String tmpAuthToken = LocalRepository.getInstance().getTmpAuthToken();
      String authToken = LocalRepository.getInstance().getAuthToken();

      if (!TextUtils.isEmpty(tmpAuthToken)) {
        requestBuilder.header("X-Authorization", tmpAuthToken);
      }

      if (!TextUtils.isEmpty(authToken)) {
        requestBuilder.header("X-Auth-Tenant-Token", authToken);
      }

      newRequest = requestBuilder.method(request.method(), request.body()).build();

      return chain.proceed(newRequest);

    };

    Interceptor headersInterceptor = chain -> {
      Request newRequest;
      Request request = chain.request();
      Request.Builder requestBuilder = request.newBuilder();

      Context context = App.getContext();
      requestBuilder.header(USER_AGENT_HEADER,
          context.getString(R.string.user_agent,
              DeviceHelper.getOsVersion(),
              DeviceHelper.getDeviceName(),
              DeviceHelper.getAppId(),
              DeviceHelper.getAppVersion(context)));

      requestBuilder.header(APP_VERSION_HEADER, DeviceHelper.getAppVersion(context));
      newRequest = requestBuilder.method(request.method(), request.body()).build();
      return chain.proceed(newRequest);

    };

    // Interceptors run in the order they are added, so the logger sees the headers set by the two
    // before it, with the token headers redacted.
    builder.addInterceptor(tokenInterceptor);
    builder.addInterceptor(headersInterceptor);

    builder.addInterceptor(loggingInterceptor);

    // A call that exceeds a timeout fails with SocketTimeoutException, which RetrofitCallback
    // reports as SLOW_INTERNET.
    builder.connectTimeout(1, TimeUnit.MINUTES);
    builder.readTimeout(1, TimeUnit.MINUTES);
    builder.writeTimeout(1, TimeUnit.MINUTES);

    Gson gson = new GsonBuilder().
        setExclusionStrategies(new ExclusionStrategy() {
          @Override
          public boolean shouldSkipField(FieldAttributes f) {
            // Only fields declared on RealmObject itself are skipped, so Gson never touches the
            // Realm base class while model fields still serialize.
            return f.getDeclaringClass().equals(RealmObject.class);
          }

          @Override
          public boolean shouldSkipClass(Class<?> clazz) {
            return false;
          }
        })
        .registerTypeAdapter(Integer.class, getStringToIntegerTypeAdapter())
        .create();

    return new Retrofit.Builder()
        .baseUrl(instanceUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(builder.build())
        .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
        .build();

  }

  /**
   * Registered for boxed Integer only, this adapter strips every non-digit from the token. For
   * example, "12 kg" reads as 12, while "abc" becomes empty and reads as null.
   */
  public static TypeAdapter<Integer> getStringToIntegerTypeAdapter() {
    return new TypeAdapter<Integer>() {
      public void write(final JsonWriter out, final Integer value) throws IOException {
        out.value(value);
      }

      public Integer read(final JsonReader in) throws IOException {

        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          return null;
        }

        try {
          String intString = in.nextString();
          if (intString != null) {
            intString = intString.replaceAll("\\D*", "");
          }

          if ("".equals(intString)) {
            return null;
          }

          // A digit string too long for an int makes parseInt throw, and that failure is rethrown
          // as a JsonSyntaxException.
          return Integer.parseInt(intString);
        } catch (NumberFormatException e) {
          throw new JsonSyntaxException(e);
        }
      }
    };
  }
}
