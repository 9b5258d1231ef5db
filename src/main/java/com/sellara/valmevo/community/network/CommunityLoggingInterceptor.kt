package com.sellara.valmevo.community.network

import android.util.Log

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class CommunityLoggingInterceptor(
    private val enabled: Boolean = false
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // When disabled, nothing is logged.
        if (!enabled) {
            return chain.proceed(request)
        }

        Log.d(
            "CommunityApi",
            "${request.method} ${request.url.encodedPath}\n${communityLogSummary(request.body)}"
        )

        return try {
            val response = chain.proceed(request)
            // peekBody copies at most 16 KiB, so the caller can still read the full body.
            Log.d(
                "CommunityApi",
                "${request.url.encodedPath} status=${response.code}\n" +
                    response.peekBody(16 * 1024).string()
            )
            response
        } catch (e: IOException) {
            Log.e("CommunityApi", "${request.method} ${request.url.encodedPath} failed", e)
            // Rethrown so the caller still sees the failure after logging.
            throw e
        }
    }
}
