/*
 * Callback object that makes the landing activity start a compatibility reading.
 */
package com.sellara.valmevo.features.coupled.ui

internal class StartCompatibilityReadingAction(
    private val activity: CoupledLandingActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startCompatibilityReading()
    }
}
