package com.sellara.valmevo.newDashBoard.reports.listingPage

/**
 * Encapsulates the display pricing for a report.
 *
 * @param originalPrice The formatted original price for display.
 * @param discountedPrice The formatted discounted price for display.
 * @param discountPercent The formatted discount percentage text, or null.
 */
data class DisplayPrice(
    val originalPrice: String,
    val discountedPrice: String,
    val discountPercent: String?
)
