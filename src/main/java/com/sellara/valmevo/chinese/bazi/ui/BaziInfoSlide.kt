/*
 * Pairs Int text references with literal Chinese strings and a background image URL for one slide.
 */
package com.sellara.valmevo.chinese.bazi.ui

private data class BaziInfoSlide(
    val titleRes: Int,
    val chineseTitle: String,
    val descriptionRes: Int,
    val chineseDescription: String,
    val backgroundImageUrl: String
)
