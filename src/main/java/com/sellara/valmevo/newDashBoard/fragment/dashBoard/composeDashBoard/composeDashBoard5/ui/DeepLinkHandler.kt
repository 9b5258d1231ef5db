/*
 * Adapts the dashboard's deep-link method to a plain (Context, String) function so it can be
 * passed wherever such a callback is expected.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

/**
 * Forwards deep links to [ComposeDashBoardV5.handleInternalDeepLink].
 */
internal class DeepLinkHandler(
    private val dashboard: ComposeDashBoardV5,
) : (Context, String) -> Unit {
    override fun invoke(ctx: Context, deepLink: String) {
        dashboard.handleInternalDeepLink(ctx, deepLink)
    }
}
