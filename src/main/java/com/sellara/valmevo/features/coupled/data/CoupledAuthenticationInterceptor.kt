/*
 * Adds app, device and language headers to every OkHttp request, reading the token and language
 * from the default shared preferences on each call, so changes apply to the next request. It then
 * merges the WebView cookies stored for the base URL with cookies built from the token into one
 * Cookie header.
 */
package com.sellara.valmevo.features.coupled.data

import android.os.Build
import android.webkit.CookieManager
import com.sellara.valmevo.Application
import com.sellara.valmevo.utils.CommonFuctions
import okhttp3.Interceptor
import okhttp3.Response

class CoupledAuthenticationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val cached = CommonFuctions.getDefaultSharePreference()
        // A missing or whitespace-only token becomes empty, which later skips every auth header
        // and token cookie.
        val token = cached.getString("TOKEN", "")?.trim().orEmpty()
        // A missing or blank stored language falls back to en.
        val dbLanguage = cached.getString("language_type", "en")
            ?.ifBlank { "en" }
            ?: "en"
        // Any failure reading the package info, or a null version name, yields unknown instead of
        // failing the request.
        val versionName = runCatching {
            val context = Application.getContext()
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: "unknown"

        val builder = chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Accept-Language", dbLanguage)
            .header("x-app-language", dbLanguage)
            .header("X-Requested-With", "XMLHttpRequest")
            .header("X-Requested-By", "valmevo-android")
            .header("X-APP-DEVICE-NAME", Build.DEVICE)
            .header("X-APP-DEVICE-VERSION", Build.VERSION.RELEASE)
            .header("X-APP-VERSION", versionName)
            .header("X-APP-DB", "APP_VALMEVO")
            .header("X-APP-DEVICE", "ANDROID")
            .header("x-compatibility-csrf", "1")

        // Forward the WebView session cookies together with the auth token cookies.
        val cookies = linkedSetOf<String>()
        val cookieManager = CookieManager.getInstance()
        val baseCookies = cookieManager.getCookie(COUPLED_BASE_URL).orEmpty()
        // The insertion-ordered set keeps the WebView cookies first and drops exact duplicates, so
        // "a=1; a=1" adds one entry.
        baseCookies
            .split(";")
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .forEach { cookies.add(it) }

        if (token.isNotBlank()) {
            // A stored abc123 becomes Bearer abc123, while a stored bearer abc123 is kept as it
            // is.
            val bearer = if (token.startsWith("Bearer ", ignoreCase = true)) token else "Bearer $token"
            builder.header("Authorization", bearer)
                .header("X-APP-Authorization", bearer)
                .header("x-app-authorization", bearer)

            val rawToken = bearer.removePrefix("Bearer ").trim()
            if (rawToken.isNotBlank()) {
                cookies.add("auth-token=$rawToken")
                cookies.add("up_auth_token=$rawToken")
            }
        }

        if (cookies.isNotEmpty()) {
            builder.header("Cookie", cookies.joinToString("; "))
        }

        return chain.proceed(builder.build())
    }

    companion object {
        private const val COUPLED_BASE_URL = "https://coupled.app.example/"
    }
}
