/*
 * Immutable record of one archived coupled reading; being a data class, it gets value equality and
 * copy().
 */
package com.sellara.valmevo.features.coupled.model

/**
 * The first six fields are required; all the rest default to null.
 */
data class CoupledReadingArchiveItem(
    val id: String,
    val personAName: String,
    val personBName: String,
    val pairName: String,
    val overallScore: Int,
    val archetypeLabel: String,
    val tagline: String? = null,
    val status: String? = null,
    val createdAt: String? = null,
    val tier: String? = null,
    val accessToken: String? = null,
    val readingUrl: String? = null,
    val colorPersonA: String? = null,
    val colorPersonB: String? = null,
)
