/*
 * Unchecked error carrying an optional HTTP status code and the raw error body.
 */
package com.sellara.valmevo.community.network

class CommunityApiException(
    message: String,
    val httpCode: Int? = null,
    val errorBody: String? = null,
) : RuntimeException(message)
