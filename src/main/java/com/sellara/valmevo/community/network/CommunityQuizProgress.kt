/*
 * Keeps each of the three levels' progress as a raw Gson JsonElement, with no typed fields.
 */
package com.sellara.valmevo.community.network

import com.google.gson.JsonElement

data class CommunityQuizProgress(
    val level_1: JsonElement? = null,
    val level_2: JsonElement? = null,
    val level_3: JsonElement? = null
)
