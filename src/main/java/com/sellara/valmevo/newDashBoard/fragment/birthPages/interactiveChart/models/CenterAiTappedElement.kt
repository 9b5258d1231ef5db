/*
 * Identifies a tapped element by a type string and a string id.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

data class CenterAiTappedElement(
    val type: String,
    val id: String
)
