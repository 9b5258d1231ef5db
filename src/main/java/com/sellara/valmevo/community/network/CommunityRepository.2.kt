package com.sellara.valmevo.community.network

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/** Unwrap [CommunityApiResponse] and surface server errors as [CommunityApiException]. */
internal fun <T> Response<CommunityApiResponse<T>>.requireEnvelope(): CommunityApiResponse<T> {
    if (isSuccessful) {
        val body = body()
        val bodyErr = body?.error.communityErrorMessage()
        // A successful HTTP status can still carry an error field in the body, so that is checked
        // before the null-body fallback.
        if (bodyErr != null) {
            throw CommunityApiException(bodyErr, code(), bodyErr)
        }
        return body ?: throw CommunityApiException("Empty response body", code())
    }
    // The raw error body is read only once and kept as the exception detail, since the parsed
    // message may differ from it.
    val raw = errorBody()?.string().orEmpty()
    val serverMessage = extractErrorMessage(raw)
        ?: message().takeUnless { it.isNullOrBlank() }
        ?: "Request failed"
    throw CommunityApiException(serverMessage, code(), raw)
}

internal fun <T> Response<CommunityApiResponse<T>>.requireBody(): T {
    return requireEnvelope().data
        ?: throw CommunityApiException("Empty data payload", code())
}

/** Reads the "error" or "message" field of a JSON error body, if any. */
private fun extractErrorMessage(body: String): String? {
    if (body.isBlank()) return null
    // Bodies that are not a JSON object give null here instead of throwing, so the caller falls
    // back to the HTTP message.
    val json = runCatching { Gson().fromJson(body, JsonObject::class.java) }.getOrNull()
    json?.get("error")?.communityErrorMessage()?.let { return it }
    return json?.get("message")?.takeUnless { it.isJsonNull }?.asString
}

/**
 * Serializes a [CreatePostRequest] / [AddCommentRequest], keeping only non-blank primitives
 * and the positive, distinct entries of `tagged_user_ids`.
 */
fun Any.submissionJson(): JsonObject {
    require(this is CreatePostRequest || this is AddCommentRequest)
    val source = Gson().toJsonTree(this).asJsonObject
    val out = JsonObject()
    for ((key, value) in source.entrySet()) {
        if (key == "tagged_user_ids") {
            // Ids that are not positive and repeated ids are dropped, e.g. [3, 0, 3, -1, 7]
            // becomes [3, 7]; the key is omitted when nothing is left.
            val ids = value.asJsonArray.map { it.asLong }.filter { it > 0L }.distinct()
            if (ids.isNotEmpty()) {
                out.add(key, Gson().toJsonTree(ids))
            }
            continue
        }
        // Only non-blank primitive values are kept; objects, arrays and blank strings are left
        // out.
        if (value.isJsonPrimitive && value.asString.isNotBlank()) {
            out.add(key, value)
        }
    }
    return out
}

/** Build multipart fields from the same Gson output as [submissionJson]. */
fun Any.multipartFields(): Map<String, RequestBody> {
    val json = submissionJson()
    return buildMap {
        for ((key, element) in json.entrySet()) {
            if (element.isJsonArray) {
                element.asJsonArray.forEachIndexed { index, item ->
                    put("$key[$index]", item.asString.toRequestBody("text/plain".toMediaType()))
                }
            } else {
                put(key, element.asString.toRequestBody("text/plain".toMediaType()))
            }
        }
    }
}
