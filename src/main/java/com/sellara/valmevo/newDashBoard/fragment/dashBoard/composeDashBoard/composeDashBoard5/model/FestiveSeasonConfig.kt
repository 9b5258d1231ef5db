/*
 * Immutable data holder; every property has a default, so a no-argument instance has empty
 * strings, false flags and empty lists.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/**
 * The three lists are independent, and nothing here keeps their lengths equal.
 */
data class FestiveSeasonConfig(
    val festive_animation: String = "",
    val festive_animation_sound: String = "",
    val festive_animation_complete_image: String = "",
    val snowfall_animation: String = "",
    val festive_offer_text: String = "",
    val festive_bg_color: String = "",
    val festive_offer_button: Boolean = false,
    val show_snow_animation: Boolean = false,
    val show_gifts: List<Boolean> = emptyList(),
    val gifts_ids: List<String> = emptyList(),
    val gifts: List<Gift> = emptyList()
)
