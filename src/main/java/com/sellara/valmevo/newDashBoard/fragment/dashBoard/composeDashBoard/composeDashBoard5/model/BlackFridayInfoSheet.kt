/*
 * Groups an info sheet's badge, title, subtitle, accent color, tags, tiers, bullets and button
 * text.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/**
 * Every field defaults to null, including both nested lists.
 */
data class BlackFridayInfoSheet(
    val badge: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val accent_color: String? = null,
    val tags: List<BlackFridayTag>? = null,
    val tiers: List<BlackFridayTier>? = null,
    val bullets: List<String>? = null,
    val button_text: String? = null
)
