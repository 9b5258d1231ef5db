/*
 * Groups six text fields, each nullable, so every reader must handle null.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.referral

data class ReferralSuccessContent(
    val heading: String?,
    val level_name: String?,
    val title: String?,
    val subtitle: String?,
    val share_text: String?,
    val button_text: String?
)
