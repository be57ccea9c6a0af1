package com.caltavo.muse.Retrofit.restApi;

import com.caltavo.muse.utils.Helper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances for ApiInterface, against Helper.API_URL. getCustomClient allows longer
 * timeouts for the large content-directory list.
 */
public class ApiClient {

    private static Retrofit retrofit;
    private static Retrofit customRetrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Helper.API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static synchronized Retrofit getCustomClient() {
        if (customRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .build();
            customRetrofit = new Retrofit.Builder()
                    .baseUrl(Helper.API_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return customRetrofit;
    }
}
