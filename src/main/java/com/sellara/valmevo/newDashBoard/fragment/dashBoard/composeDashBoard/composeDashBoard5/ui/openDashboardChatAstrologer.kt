/*
 * Starts a match chat with one astrologer and marks that astrologer's id as active while the
 * request runs. On success, the second-profile sheet is closed. Any exception shows a short retry
 * toast instead, and the active id is reset to null in every case.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

internal suspend fun openDashboardChatAstrologer(
  astrologer: AstroProfile,
  primaryProfile: NewProfileListModel?,
  secondProfile: NewProfileListModel?,
  context: Context,
  activeAstrologerId: MutableState<Int?>,
  showSecondProfileSheet: MutableState<Boolean>
) {
  setDashboardChatActiveAstrologerId(activeAstrologerId, astrologer.id)
  try {
    startMatchChat(
      context = context,
      astrologer = astrologer,
      primaryProfile = primaryProfile,
      secondProfile = secondProfile
    )
    // This is reached only when startMatchChat returns normally, so a failed chat leaves the sheet
    // open.
    setShowSecondProfileSheet(showSecondProfileSheet, false)
  } catch (_: Exception) {
    Toast.makeText(
        context,
        context.getString(R.string.something_went_wrong_please_try_again),
        Toast.LENGTH_SHORT
      )
      .show()
  } finally {
    setDashboardChatActiveAstrologerId(activeAstrologerId, null)
  }
}
