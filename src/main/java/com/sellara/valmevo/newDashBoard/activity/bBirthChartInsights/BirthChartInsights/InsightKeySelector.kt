/*
 * Acts as a single function object that gets an insight's key by passing the item to insightKey.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import com.sellara.valmevo.newDashBoard.model.AllScreenDataViewModel

private object InsightKeySelector : (AllScreenDataViewModel) -> String {
    override fun invoke(item: AllScreenDataViewModel): String = insightKey(item)
}
