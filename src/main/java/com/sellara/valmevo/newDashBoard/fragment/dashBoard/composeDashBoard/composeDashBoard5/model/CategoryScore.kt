/*
 * Holds a category's title, icon, text color and integer score; every field defaults to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class CategoryScore(
    val id: String? = null,
    val title: String? = null,
    val score_percent: Int? = null,
    val icon_url: String? = null,
    val text_color: String? = null
)
