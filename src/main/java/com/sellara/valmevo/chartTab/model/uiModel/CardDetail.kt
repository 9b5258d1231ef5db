/*
 * Six required string fields, serialized by kotlinx.serialization using their snake_case property
 * names as keys.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class CardDetail(
    val card_color: String,
    val sign_image: String,
    val sign_name: String,
    val sign_sort_name: String,
    val text_color: String,
    val sign_icon:String
)
