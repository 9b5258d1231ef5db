/*
 * Adapts the dashboard's handleInternalDeepLink into a function object that takes a context and a
 * deep-link string.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

internal class InternalDeepLinkHandler(
    private val owner: ComposeDashBoardV5
) : Function2<Context, String, Unit> {

    override fun invoke(ctx: Context, deepLink: String) {
        owner.handleInternalDeepLink(ctx, deepLink)

    }
}
