package evberia.seeker.fragment.covid.network;

import android.os.Handler;
import android.os.Looper;

import evberia.seeker.webservices.URLConstant;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit instance of the COVID service: its base URL, Gson bodies and the API key header on
 * every request; replies reach the screens on the main thread.
 */
public class RetrofitAPI {

    private static final String API_KEY_HEADER = "x-api-key";

    /**
     * Built lazily. The synchronized getter ensures that concurrent first calls build only one
     * instance.
     */
    private static Retrofit retrofitWithHeaders;

    /**
     * Built once and shared; ApiClient creates its service from it on each call.
     */
    public static synchronized Retrofit getRetrofitWithHeaders() {
        if (retrofitWithHeaders == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // header() replaces any existing value, so a request never carries the key
                    // twice.
                    Request request = chain.request().newBuilder()
                            .header(API_KEY_HEADER, URLConstant.COVID_19_API_KEY).build();
                    return chain.proceed(request);
                }
            }).build();
            // Retrofit callbacks are posted to the main looper, so they may touch views directly.
            final Handler mainThread = new Handler(Looper.getMainLooper());
            // Retrofit rejects a base URL whose path does not end in "/".
            retrofitWithHeaders = new Retrofit.Builder().baseUrl(URLConstant.COVID_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainThread.post(command);
                        }
                    }).build();
        }
        return retrofitWithHeaders;
    }
}
