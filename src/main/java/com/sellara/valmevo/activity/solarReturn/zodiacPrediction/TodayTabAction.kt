/*
 * Zero-argument callable that passes the "Today" tab key to the selection callback when invoked.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

class TodayTabAction(
    private val onTabSelected: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onTabSelected("Today")
    }
}
