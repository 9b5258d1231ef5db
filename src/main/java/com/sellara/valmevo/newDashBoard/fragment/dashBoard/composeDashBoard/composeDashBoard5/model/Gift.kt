/*
 * Immutable data holder with separate Android and iOS tap settings, each an OnTapAction plus a
 * URL.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/**
 * Only type is required, and every nullable field defaults to null.
 */
data class Gift(
    val type: String,
    val title: String = "",
    val description: String = "",
    val bg_image: String = "",
    val is_locked: Boolean = false,
    val on_tap_android: OnTapAction? = null,
    val on_tap_url_android: String? = null,
    val webview_title: String? = null,
    val on_tap_ios: OnTapAction? = null,
    val on_tap_url_ios: String? = null
)
