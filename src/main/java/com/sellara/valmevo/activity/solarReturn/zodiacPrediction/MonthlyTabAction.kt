/*
 * Zero-argument callable that passes the "Monthly" tab key to the selection callback when invoked.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

class MonthlyTabAction(
    private val onTabSelected: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onTabSelected("Monthly")
    }
}
