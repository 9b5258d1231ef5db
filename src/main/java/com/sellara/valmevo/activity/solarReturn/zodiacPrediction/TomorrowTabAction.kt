/*
 * Zero-argument callable that passes the "Tomorrow" tab key to the selection callback when
 * invoked.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

class TomorrowTabAction(
    private val onTabSelected: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onTabSelected("Tomorrow")
    }
}
