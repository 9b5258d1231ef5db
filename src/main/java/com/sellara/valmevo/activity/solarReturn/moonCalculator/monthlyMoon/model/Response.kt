/*
 * Holds data and filters; lock flag defaults false, threshold date null.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model

data class Response(
    val data: List<Data>,
    val filters: List<Filter>,
    val is_content_locked: Boolean? = false,
    val threshold_date: String? = null
)
