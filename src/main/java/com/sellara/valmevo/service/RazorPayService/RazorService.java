/*
 * Builds one Retrofit instance on first use and creates service proxies from it. Every request
 * passes an interceptor that replaces its full URL with the string Application.backendUrl returns.
 * Callbacks are posted to the main thread.
 */
package com.sellara.valmevo.service.RazorPayService;

import com.sellara.valmevo.Application;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Razorpay's payments API (ApiInterface.getPaymentDetails); no key is set, so the server refuses. The host is a placeholder: each request goes through Application.backendUrl.
 */
public class RazorService {

    private static final String BASE_URL = "https://razorpay-api.example/";

    private static Retrofit retrofit;

    public static <T> T createService(Class<T> serviceClass) {
        // The instance is built only once and is then shared by every interface later passed to
        // createService.
        if (retrofit == null) {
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
