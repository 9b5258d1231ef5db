/*
 * Holds one selectable deep link: display label, link value and an optional string resource id for
 * the label.
 */
package com.sellara.valmevo.community.ui

data class AppDeepLinkOption(
    val name: String,
    val deeplink: String,
    val nameResId: Int? = null
)
