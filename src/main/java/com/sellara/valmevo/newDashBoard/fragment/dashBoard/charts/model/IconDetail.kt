/*
 * Serializable holder for an icon, its sub-description text and that text's color; serialized keys
 * match the field names as written.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

@Serializable
data class IconDetail(
    val icon: String,
    val sub_description: String,
    val sub_description_color: String
)
