package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/**
 * Outcome of a reward claim.
 *
 * @param success  whether the claim succeeded
 * @param message  explanation of the outcome
 */
data class ClaimResult(val success: Boolean, val message: String)
