package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui.MonthlyMoonCalender
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.searchAi.NavigationHandler

/**
 * Opens what a server-driven tap names. "EXTERNAL" opens actionValue as a link. Anything else is an
 * in-app route: the monthly moon calendar and the subscription page open directly; inside the
 * dashboard host other routes go to ComposeDashBoardV5.handleInternalDeepLink (through DeepLinkHandler), and
 * routes with a sub value (other than the route itself) or a recap id, the reports listing
 * (VIEW_ALL_REPORTS, which the dashboard's handler lacks), or taps outside the dashboard, go to
 * NavigationHandler (subValue / recapId become its apiKey). A null or blank actionValue does nothing.
 */
fun handleClick(
    context: Context,
    actionType: String?,
    actionValue: String?,
    subValue: String? = null,
    recapId: String? = null
) {
    val value = actionValue?.trim().orEmpty()
    if (value.isEmpty()) return
    Log.d("HANDLE_CLICK", "handleClick: type=$actionType value=$value sub=$subValue recap=$recapId")

    if (actionType.equals("EXTERNAL", ignoreCase = true)) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value)))
        return
    }

    // Routes that neither the dashboard nor NavigationHandler knows, opened the way the app's push
    // routing opens them.
    when (value) {
        "MONTHLY_MOON_CALENDAR" -> {
            context.startActivity(Intent(context, MonthlyMoonCalender::class.java))
            return
        }
        "SUBSCRIPTION" -> {
            context.startActivity(Intent(context, MainDashBoard::class.java).putExtra("isSubscription", "yes"))
            return
        }
    }

    val apiKey = recapId ?: subValue?.takeUnless { it.trim() == value }
    val dashboard = (context as? FragmentActivity)?.let { findDashboard(it.supportFragmentManager.fragments) }
    if (dashboard != null && apiKey.isNullOrEmpty() && value != "VIEW_ALL_REPORTS") {
        DeepLinkHandler(dashboard)(context, value)
    } else {
        NavigationHandler(context).handleNavigation(value, apiKey ?: "")
    }
}

private fun findDashboard(fragments: List<Fragment>): ComposeDashBoardV5? {
    for (fragment in fragments) {
        if (fragment is ComposeDashBoardV5 && fragment.isAdded) return fragment
        findDashboard(fragment.childFragmentManager.fragments)?.let { return it }
    }
    return null
}
