/*
 * Builds one lazily created Retrofit per server, each on its own OkHttpClient with 60-second
 * timeouts and scalar then Gson conversion. The create functions and service properties hand out
 * proxies from them. Most clients carry userInterceptor; the coupled one uses
 * CoupledAuthenticationInterceptor, and the tarot one gets no header interceptor.
 */
package com.sellara.valmevo.retrofitAPI

import android.os.Handler
import android.os.Looper
import com.sellara.valmevo.Application
import com.sellara.valmevo.features.coupled.data.CoupledAuthenticationInterceptor
import com.sellara.valmevo.utils.CommonFuctions
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The Retrofit services of the app's servers, one base URL each. The hosts are placeholders: each
 * request goes through Application.backendUrl, which points it at the backend set in the
 * preferences (or leaves it as it is when none is set).
 */
object RetroApiClient {

    private const val BASE_URL = "https://api.example/"
    private const val LAMBDA_BASE_URL = "https://lambda-api.example/"
    private const val CHAT_BASE_URL = "https://chat-api.example/"
    private const val PAYMENT_BASE_URL = "https://payment-api.example/"
    private const val TEMP_BASE_URL = "https://temp-api.example/"
    private const val NEW_BASE_URL = "https://astrology-api.example/"
    private const val SEARCH_BASE_URL = "https://search-api.example/"
    private const val COUPLED_BASE_URL = "https://coupled.app.example/"
    private const val TALK_BASE_URL = "https://talk-api.example/"
    private const val VEDICRISHI_BASE_URL = "https://vedicrishi-api.example/"
    private const val TARO_NINE_CARD_URL = "https://tarot-api.example/"

    /** Sends every request to the backend that Application.backendUrl names. */
    private val backendInterceptor = Interceptor { chain ->
        val request = chain.request()
        // The whole URL string goes to Application.backendUrl, and its result replaces the URL;
        // newBuilder carries over the method, headers and body.
        chain.proceed(request.newBuilder().url(Application.backendUrl(request.url.toString())).build())
    }

    /** The signed-in user's token (pref "TOKEN") and the app language (pref "language_type"). */
    private val userInterceptor = Interceptor { chain ->
        val preferences = CommonFuctions.getDefaultSharePreference()
        // Preferences are read on every request, so a new token or language applies to the next
        // call without rebuilding any client. A missing or blank language falls back to "en".
        val builder = chain.request().newBuilder()
            .header("Accept-Language", preferences.getString("language_type", "en").orEmpty().ifBlank { "en" })
        val token = preferences.getString("TOKEN", "").orEmpty()
        // A blank or missing token sends no Authorization header at all, rather than an empty
        // bearer.
        if (token.isNotBlank()) {
            builder.header("Authorization", "Bearer $token")
        }
        chain.proceed(builder.build())
    }

    private fun retrofit(baseUrl: String, vararg interceptors: Interceptor): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
        interceptors.forEach { client.addInterceptor(it) }
        // OkHttp runs application interceptors in the order added, so backendInterceptor, added
        // last, rewrites the URL after the caller's headers are set.
        client.addInterceptor(backendInterceptor)
        // Scalars is registered before Gson, and Retrofit picks the first factory that accepts a
        // type. So String and primitive bodies go as plain text, and every other type goes through
        // Gson.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            // Callbacks on the main thread, as Retrofit gives them on a device.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * by lazy builds each Retrofit and its client only on first use, and the default lazy is
     * synchronized, so concurrent first calls still share one instance.
     */
    private val mainRetrofit by lazy { retrofit(BASE_URL, userInterceptor) }
    private val paymentRetrofit by lazy { retrofit(PAYMENT_BASE_URL, userInterceptor) }
    private val tempRetrofit by lazy { retrofit(TEMP_BASE_URL, userInterceptor) }
    private val newRetrofit by lazy { retrofit(NEW_BASE_URL, userInterceptor) }
    private val searchRetrofit by lazy { retrofit(SEARCH_BASE_URL, userInterceptor) }
    private val coupledRetrofit by lazy { retrofit(COUPLED_BASE_URL, CoupledAuthenticationInterceptor()) }
    private val talkRetrofit by lazy { retrofit(TALK_BASE_URL, userInterceptor) }
    private val vedicrishiRetrofit by lazy { retrofit(VEDICRISHI_BASE_URL, userInterceptor) }

    /**
     * Each call returns a new service proxy, but all of them share the one client of that
     * Retrofit.
     */
    fun <T> createService(serviceClass: Class<T>): T = mainRetrofit.create(serviceClass)

    fun <T> createPaymentService(serviceClass: Class<T>): T = paymentRetrofit.create(serviceClass)

    fun <T> createTempService(serviceClass: Class<T>): T = tempRetrofit.create(serviceClass)

    fun <T> createNewService(serviceClass: Class<T>): T = newRetrofit.create(serviceClass)

    fun <T> createSearchService(serviceClass: Class<T>): T = searchRetrofit.create(serviceClass)

    fun <T> createCoupledService(serviceClass: Class<T>): T = coupledRetrofit.create(serviceClass)

    fun <T> createTalkService(serviceClass: Class<T>): T = talkRetrofit.create(serviceClass)

    fun <T> createNewVedicrishiService(serviceClass: Class<T>): T = vedicrishiRetrofit.create(serviceClass)

    // Kotlin callers use both the property and the getter form, so each getter is renamed on the
    // JVM and the get...() function stands beside it.
    @get:JvmName("baseUrlLambdaService")
    val baseUrlLambda: RetrofitApiInterface by lazy {
        retrofit(LAMBDA_BASE_URL, userInterceptor).create(RetrofitApiInterface::class.java)
    }

    @get:JvmName("chatBaseUrlService")
    val chatBaseUrl: RetrofitApiInterface by lazy {
        retrofit(CHAT_BASE_URL, userInterceptor).create(RetrofitApiInterface::class.java)
    }

    @get:JvmName("taroNineCardApiService")
    val taroNineCardApi: RetrofitApiInterface by lazy {
        // Built with no extra interceptor, so requests from this client carry neither the bearer
        // token nor Accept-Language.
        retrofit(TARO_NINE_CARD_URL).create(RetrofitApiInterface::class.java)
    }

    fun getBaseUrlLambda(): RetrofitApiInterface = baseUrlLambda

    fun getChatBaseUrl(): RetrofitApiInterface = chatBaseUrl

    fun getTaroNineCardApi(): RetrofitApiInterface = taroNineCardApi
}
