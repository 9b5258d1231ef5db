/*
 * Carries a question's text and its bubble background, border and text colours as strings; all
 * fields default to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class SuggestedQuestion(
    val id: String? = null,
    val question: String? = null,
    val bubble_bg_color: String? = null,
    val bubble_border_color: String? = null,
    val text_color: String? = null
)
