/*
 * Holds a discount percent, a price string and a video URL, with an originalPrice that defaults to
 * null.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

data class InkOffer(
    val discountPercent: Int,
    val price: String,
    val originalPrice: String? = null,
    val videoUrl: String,
)
