package com.sellara.valmevo.features.coupled.ui

/** Everything needed to paint the shareable card. */
data class ShareableCardSnapshot(
    val pairName: String,
    val archetype: String,
    val tagline: String,
    val score: Int,
    val personAInitial: String,
    val personBInitial: String,
    val emotionalBond: Int,
    val emotionalText: String,
    val magneticPull: Int,
    val magneticText: String,
    val stayingPower: Int,
    val stayingText: String,
)
