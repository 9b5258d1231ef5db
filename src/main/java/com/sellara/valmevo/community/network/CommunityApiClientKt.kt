/*
 * Appends "/" when it is missing, since Retrofit rejects base URLs without it, so "a/b" becomes
 * "a/b/" while "a/b/" stays unchanged.
 */
@file:JvmName("CommunityApiClientKt")

package com.sellara.valmevo.community.network

internal fun String.ensureTrailingSlash(): String {
    return if (endsWith("/")) this else "$this/"
}
