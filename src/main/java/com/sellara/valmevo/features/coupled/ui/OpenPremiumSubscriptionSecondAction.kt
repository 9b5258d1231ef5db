/*
 * Invoking this does exactly what OpenPremiumSubscriptionAction does and opens the premium
 * subscription screen.
 */
package com.sellara.valmevo.features.coupled.ui

internal class OpenPremiumSubscriptionSecondAction(
    private val activity: CoupledLandingActivity,
) : () -> Unit {
    override fun invoke() {
        activity.openPremiumSubscriptionScreen()
    }
}
