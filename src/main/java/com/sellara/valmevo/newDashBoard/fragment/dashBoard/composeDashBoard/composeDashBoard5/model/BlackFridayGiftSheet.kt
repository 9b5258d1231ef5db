/*
 * Header texts, an optional list of BlackFridayGiftItem entries and one button; every field is
 * nullable and defaults to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class BlackFridayGiftSheet(
    val badge: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val items: List<BlackFridayGiftItem>? = null,
    val button_text: String? = null,
    val button_on_tap: String? = null
)
