/*
 * Holds the referral page text, from the heading through the coupon wording to the footer and
 * button; every field is nullable.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.referral

data class ReferralPageContent(
    val page_heading: String?,
    val title: String?,
    val subtitle: String?,
    val coupon_title: String?,
    val coupon_subtitle: String?,
    val coupon_description: String?,
    val footer_text: String?,
    val button_text: String?
)
