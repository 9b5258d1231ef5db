/*
 * Serializable entry whose name defaults to null, so input may omit it, while bg_color and
 * text_color are required.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class Planet(
    val name: String?=null,
    val bg_color: String,
    val text_color: String
)
