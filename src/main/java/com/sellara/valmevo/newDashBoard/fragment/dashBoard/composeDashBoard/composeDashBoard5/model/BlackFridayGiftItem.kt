/*
 * Every field is nullable and defaults to null, so an item can be built from any subset of values.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class BlackFridayGiftItem(
    val id: String? = null,
    val icon: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val state: String? = null,
    val button_text: String? = null,
    val on_tap: String? = null
)
