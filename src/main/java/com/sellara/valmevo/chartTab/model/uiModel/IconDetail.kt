/*
 * Serializable value holding an icon string, a sub-description and that sub-description's color
 * string.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class IconDetail(
    val icon : String,
    val sub_description : String,
    val sub_description_color : String,
)
