/*
 * Posts a JSON payload to the interactive chart query endpoint and parses the reply into a
 * ParsedAiResponse. A non-success HTTP status throws IOException instead.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.activity

import com.google.gson.Gson

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun BirthNatalChart_Interactive.requestAiInsightParsed(requestPayload: String): BirthNatalChart_Interactive.ParsedAiResponse {
    val request = requestPayload.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    val response = apiService.postInteractiveChartQuery(request)
    // A present body is re-serialised to JSON with Gson. Otherwise the error body text is read.
    val rawBody = response.body()?.let { Gson().toJson(it) } ?: response.errorBody()?.string().orEmpty()
    if (!response.isSuccessful) {
        // Only the first 240 characters of the body reach the message. For example, a 500 with a
        // long error page gives "HTTP 500: " followed by its first 240 characters.
        throw IOException("HTTP ${response.code()}: ${rawBody.take(240)}")
    }
    return parseAiResponse(rawBody)
}
