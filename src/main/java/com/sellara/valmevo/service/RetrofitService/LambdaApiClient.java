/*
 * Hands out service proxies from one Retrofit instance created on the first call. Each request's
 * full URL is routed through Application.backendUrl before it is sent, and callbacks are posted to
 * the main thread.
 */
package com.sellara.valmevo.service.RetrofitService;

import com.sellara.valmevo.Application;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The order/account function (ApiInterface.getCommonApi). The host is a placeholder: each request goes through Application.backendUrl.
 */
public class LambdaApiClient {

    private static final String BASE_URL = "https://lambda-api.example/";

    private static Retrofit retrofit;

    public static <T> T createService(Class<T> serviceClass) {
        if (retrofit == null) {
            // The URL handed to backendUrl has already been resolved against the base URL with the
            // endpoint's path, and the returned string becomes the request's URL.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(Application.backendUrl(chain.request().url().toString())).build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(serviceClass);
    }
}
