/*
 * Bundles one reading section's labels, OnlineReadingSectionCard list, intro and closing text,
 * astro terms and quote; fromAiDetails defaults to false.
 */
package com.sellara.valmevo.features.coupled.ui

data class OnlineReadingSection(
    val indexLabel: String,
    val eyebrow: String,
    val title: String,
    val subtitle: String,
    val cards: List<OnlineReadingSectionCard>,
    val introBody: String,
    val astroTerms: List<OnlineReadingAstroTerm>,
    val closingBody: String,
    val quote: String,
    val fromAiDetails: Boolean = false
)
