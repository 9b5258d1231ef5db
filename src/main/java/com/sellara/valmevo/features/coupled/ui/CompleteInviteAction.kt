/*
 * Callback object that makes the landing activity complete its invite using the selected profile.
 */
package com.sellara.valmevo.features.coupled.ui

internal class CompleteInviteAction(
    private val activity: CoupledLandingActivity,
) : () -> Unit {
    override fun invoke() {
        activity.completeInviteWithSelectedProfile()
    }
}
