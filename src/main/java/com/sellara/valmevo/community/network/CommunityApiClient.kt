/*
 * Builds Retrofit services for the community feed and wall. Each create call resolves a base URL,
 * makes sure it ends in a slash, and pairs it with a new OkHttpClient whose header interceptor
 * runs before its logging interceptor. All JSON goes through one shared Gson instance.
 */
package com.sellara.valmevo.community.network

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.gson.GsonBuilder
import com.sellara.valmevo.Application
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object CommunityApiClient {

    /**
     * Null properties are sent as JSON null rather than left out, so a missing parent_id is
     * written as "parent_id": null.
     */
    private val gson = GsonBuilder()
        .serializeNulls()
        .create()

    /**
     * Reified T gives Retrofit the class it needs, and every call builds a new client.
     */
    inline fun <reified T> createFeedService(context: Context = Application.getContext()): T {
        return buildRetrofit(getCommunityFeedBaseUrl(context), context).create(T::class.java)
    }

    inline fun <reified T> createWallService(context: Context = Application.getContext()): T {
        return buildRetrofit(getCommunityWallBaseUrl(context), context).create(T::class.java)
    }

    /**
     * This is public because the inline create functions expand into callers' code.
     */
    fun buildRetrofit(
        baseUrl: String,
        context: Context = Application.getContext(),
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl.ensureTrailingSlash())
            .client(buildOkHttpClient(context))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    private fun buildOkHttpClient(context: Context): OkHttpClient {
        // Each timeout is 60 seconds, and because logging is added after the header interceptor,
        // it sees requests that already carry the headers.
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(CommunityHeadersInterceptor(context))
            .addInterceptor(
                CommunityLoggingInterceptor(
                    enabled = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
                ),
            )
            .build()
    }

    private class CommunityHeadersInterceptor(
        private val context: Context,
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestBuilder = chain.request().newBuilder()
            // header() replaces an existing value with the same name instead of adding a
            // duplicate.
            getCommunityCommonHeaders(context).forEach { (key, value) ->
                requestBuilder.header(key, value)
            }
            return chain.proceed(requestBuilder.build())
        }
    }
}
