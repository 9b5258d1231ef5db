/*
 * Acts as a no-argument action that hands three values to setter helpers in order: the item goes
 * to selectedInsight, false goes to selectedFromSwipe and true goes to showDetails.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.newDashBoard.model.AllScreenDataViewModel

private class InsightClickAction(
    private val item: AllScreenDataViewModel,
    private val selectedInsight: MutableState<AllScreenDataViewModel?>,
    private val selectedFromSwipe: MutableState<Boolean?>,
    private val showDetails: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setSelectedInsight(selectedInsight, item)
        setSelectedFromSwipe(selectedFromSwipe, false)
        setShowDetails(showDetails, true)
    }
}
