/*
 * Click handler for one report: it logs the report's on_tap value, then opens NewLandingPageOne
 * with that value as the "id" extra.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import android.content.Context
import android.content.Intent
import android.util.Log
import com.sellara.valmevo.activity.solarReturn.NewLandingPageOne
import com.sellara.valmevo.model.dashBoardModel.Data

class ReportClickAction (private val report: Data, private val context: Context):()->Unit{
    override fun invoke() {
        // Logged under the tag REPORT_CLICK, so each tap shows in logcat before the screen opens.
        Log.d("REPORT_CLICK", "Clicked report with on_tap: ${report.on_tap}")

        val intent = Intent(context, NewLandingPageOne::class.java)
        intent.putExtra("id", report.on_tap)
        context.startActivity(intent)
    }
}
