package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

/** Click action of a community post preview: opens the community feed. */
internal class CommunityPostPreviewAction(private val context: Context) : () -> Unit {
  /**
   * Calling the instance as a () -> Unit lambda does the same as openCommunity().
   */
  override fun invoke() = openCommunity()

  fun openCommunity() = openCommunityFromDashboard(context)
}
