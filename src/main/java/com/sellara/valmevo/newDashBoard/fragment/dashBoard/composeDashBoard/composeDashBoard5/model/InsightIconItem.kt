/*
 * Optional title, icon URL and text colour strings, each defaulting to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class InsightIconItem(
    val title: String? = null,
    val icon_url: String? = null,
    val text_color: String? = null
)
