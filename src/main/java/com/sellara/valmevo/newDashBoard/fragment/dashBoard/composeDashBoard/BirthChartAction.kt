/*
 * Click callback for the birth chart card: with a saved profile it opens VedicBirthChartHome,
 * otherwise it opens NewAddProfile with FROM_PAGE set to DASH. Both paths start the activity
 * through the board.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import com.sellara.valmevo.newDashBoard.common.ProfileUtils
import android.content.Intent
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicBirthChartHome
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile

class BirthChartAction(private val board: ComposeDashBoard
)
    : () -> Unit
{
  override fun invoke() {
    if (ProfileUtils.isProfileAvailable(board.requireContext())) {
        val intent = Intent(board.activity, VedicBirthChartHome::class.java)
        board.startActivity(intent)
    } else {
        val intent = Intent(board.activity, NewAddProfile::class.java)
        intent.putExtra("FROM_PAGE", "DASH")
        board.startActivity(intent)
    }
}
}
