package com.sellara.valmevo.newDashBoard.reports.listingPage

/**
 * Data class representing a single report card from the dynamic reports
 * response. Every field is optional.
 *
 * @param type The card type.
 * @param title The report title.
 * @param subtitle The report subtitle/description.
 * @param rating The report rating.
 * @param rating_count The number of ratings.
 * @param image The image for the report card.
 * @param on_tap The tap target for the report.
 * @param strike_price_usd The crossed-out USD price.
 * @param discounted_price_usd The discounted USD price.
 * @param strike_price_inr The crossed-out INR price.
 * @param discounted_price_inr The discounted INR price.
 * @param discount_percent_inr The discount percentage for INR.
 * @param discount_percent_usd The discount percentage for USD.
 */
data class DynamicReportCard(
    val type: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val rating: Float? = null,
    val rating_count: Int? = null,
    val image: String? = null,
    val on_tap: String? = null,
    val strike_price_usd: String? = null,
    val discounted_price_usd: String? = null,
    val strike_price_inr: String? = null,
    val discounted_price_inr: String? = null,
    val discount_percent_inr: String? = null,
    val discount_percent_usd: String? = null
)
