/*
 * Holds a report card's title, subtitle, image and on_tap value.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/**
 * Keeps separate INR and USD discount percents as strings, both optional.
 */
data class BlackFridayReportCard(
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val on_tap: String? = null,
    val discount_percent_inr: String? = null,
    val discount_percent_usd: String? = null
)
