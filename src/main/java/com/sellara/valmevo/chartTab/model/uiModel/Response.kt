/*
 * Serializable response; absent categories become null, but dataItems and the premium count must
 * be present.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class Response(
    val categories: List<String>? = null,
    val dataItems: List<DataItem>,
    val remaining_premium_profile_count: Int
)
