package com.pelvalia.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's ApiService. The system property {@link #BASE_URL_PROPERTY} replaces the
 * address the caller names, so tests and the start command point the app at the stub API server
 * on loopback; without it the stub server's default address on this machine is used, never the
 * caller's.
 */
public class RetrofitClient {

    public static final String BASE_URL_PROPERTY = "shoppingguide.api.base";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static String serviceUrl;
    private static ApiService apiService;

    public static synchronized ApiService getApiService(String baseUrl) {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (apiService == null || !url.equals(serviceUrl)) {
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceUrl = url;
        }
        return apiService;
    }
}
