/*
 * Serializable display data for one sign card; every field is a required non-null String, so
 * decoding fails when any key is absent or null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

@Serializable
data class CardDetail(
    val card_color: String,
    val sign_image: String,
    val sign_name: String,
    val sign_sort_name: String,
    val text_color: String,
    val sign_icon: String
)
