/*
 * Carries the content fields a dynamic-page component may use; every field is nullable, so JSON
 * keys that are absent leave them null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

import com.google.gson.annotations.SerializedName

/**
 * Gson maps is_active and is_completed onto camel-case names; the other properties keep their JSON
 * key spelling.
 */
data class ComponentData(
    val icon: Icon?,
    val title: String?,
    val variant: String?,
    val description: String?,
    @SerializedName("is_active") val isActive: Boolean?,
    @SerializedName("is_completed") val isCompleted: Boolean?,

    val heading: String?,
    val heading_tag: String?,

    val alt: String?,
    val url: String?,

    val label: String?,
    val button_color: String?,
    val primary_label: String?,
    val primary_action: ActionDetail?,

    val secondary_label: String?,
    val secondary_action: ActionDetail?,

    val on_tap: ActionDetail?
)
