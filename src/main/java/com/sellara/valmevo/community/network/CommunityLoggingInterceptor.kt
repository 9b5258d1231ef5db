/*
 * Logs community HTTP traffic when enabled: the method, path and a body summary before the call,
 * then the status and up to 16 KB of the response body. An IO failure is logged and rethrown. The
 * summary helper reads only small JSON or text bodies that are not multipart, duplex or one-shot.
 */
package com.sellara.valmevo.community.network

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer

class CommunityLoggingInterceptor(
    private val enabled: Boolean = false
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!enabled) {
            return chain.proceed(request)
        }

        Log.d(
            "CommunityApi",
            "${request.method} ${request.url.encodedPath}\n${request.body.communityLogSummary()}"
        )

        return try {
            val response = chain.proceed(request)
            Log.d(
                "CommunityApi",
                "${request.url.encodedPath} status=${response.code}\n" +
                    response.peekBody(16 * 1024).string()
            )
            response
        } catch (e: IOException) {
            Log.e("CommunityApi", "${request.method} ${request.url.encodedPath} failed", e)
            throw e
        }
    }
}

private const val MAX_LOG_BYTES = 16 * 1024L

// Short text for logs: small JSON/text bodies are read out, anything else is replaced by a placeholder.
fun RequestBody?.communityLogSummary(): String {
    if (this == null) return ""
    if (this is MultipartBody || contentType()?.type == "multipart") {
        return "[multipart upload omitted]"
    }
    if (isDuplex() || isOneShot()) {
        return "[streaming body omitted]"
    }
    return try {
        val length = contentLength()
        // An unknown length is -1, which falls outside the range, as does any body over 16384
        // bytes.
        if (length !in 0..MAX_LOG_BYTES) {
            return "[body omitted]"
        }
        // The contains check also accepts subtypes such as problem+json. A missing content type
        // counts as binary.
        if (contentType()?.subtype?.contains("json") != true && contentType()?.type != "text") {
            return "[binary body omitted]"
        }
        val buffer = Buffer()
        writeTo(buffer)
        buffer.readUtf8()
    } catch (_: Throwable) {
        "[body unavailable]"
    }
}
