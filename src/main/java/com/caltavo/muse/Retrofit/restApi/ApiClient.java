/*
 * Builds the two Retrofit instances the app's API calls use, lazily and once each. Both use the
 * same base URL, Gson converter and main-thread callback executor. They differ only in the OkHttp
 * client: the custom one waits much longer for connect and read.
 */
package com.caltavo.muse.Retrofit.restApi;

import android.os.Handler;
import android.os.Looper;

import com.caltavo.muse.utils.Helper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances for ApiInterface, against Helper.API_URL. getCustomClient allows longer
 * timeouts for the large content-directory list.
 */
public class ApiClient {

    /* Callbacks run on the main thread, as Retrofit delivers them on a device. */
    private static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;
    /**
     * Created on first use; the synchronized getters make sure two threads cannot build two
     * instances.
     */
    private static Retrofit retrofit;
    private static Retrofit customRetrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Helper.API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
        }
        return retrofit;
    }

    public static synchronized Retrofit getCustomClient() {
        if (customRetrofit == null) {
            // Waits 2 minutes to connect and 5 to read, against OkHttp's default of 10 seconds
            // each.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .build();
            customRetrofit = new Retrofit.Builder()
                    .baseUrl(Helper.API_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
        }
        return customRetrofit;
    }
}
