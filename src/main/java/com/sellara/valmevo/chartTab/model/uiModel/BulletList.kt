/*
 * Serializable bullet item; image_url and point default to null when absent from input.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class BulletList(
    val image_url: String? = null,
    val point: String? = null
)
