/*
 * Wraps a community API reply: a nullable payload, a deep-link flag, meta and the error left as
 * raw JSON.
 */
package com.sellara.valmevo.community.network

import com.google.gson.JsonElement

data class CommunityApiResponse<T>(
    val data: T? = null,
    val show_deep_link: Boolean? = null,
    val meta: CommunityMeta? = null,
    val error: JsonElement? = null
)
