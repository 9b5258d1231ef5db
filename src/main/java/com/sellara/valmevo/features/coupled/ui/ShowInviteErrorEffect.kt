/*
 * Effect that runs only for an error invite state: it toasts the error message, then asks the view
 * model to dismiss the invite error.
 */
package com.sellara.valmevo.features.coupled.ui

import com.sellara.valmevo.features.coupled.model.CoupledInviteUiState

internal class ShowInviteErrorEffect(
    private val inviteState: CoupledInviteUiState,
    private val activity: CoupledLandingActivity,
) {
    fun execute() {
        if (inviteState is CoupledInviteUiState.Error) {
            activity.toast(inviteState.message)
            activity.coupledReadingViewModel.dismissInviteError()
        }
    }
}
