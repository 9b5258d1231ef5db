/*
 * Serializable footer item; every field is an optional string that decodes to null when missing.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class BirthChartFooterItemV3(
    val title_prefix: String? = null,
    val title: String? = null,
    val image_url: String? = null,
    val type: String? = null,
    val on_tap: String? = null
)
