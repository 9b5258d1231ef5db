/*
 * Holds the display data for one report item: its type, on_tap string, image, text, rating, review
 * count and prices, with prices kept as strings.
 */
package com.sellara.valmevo.festiveTasks.model

data class ReportItem(
    val type: String,
    val on_tap: String,
    val imageUrl: String,
    val title: String,
    val description: String,
    val rating: Float,
    val reviewCount: Int,
    val originalPrice: String,
    val discountedPrice: String
)
