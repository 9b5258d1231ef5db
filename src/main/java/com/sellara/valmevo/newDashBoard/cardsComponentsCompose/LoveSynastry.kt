package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

// ═══════════════════════════════════════════════════════════════════
// 1. DATA MODELS
// ═══════════════════════════════════════════════════════════════════

data class LoveSynastry(
    val primaryName: String,
    val secondaryName: String,
    val primarySun: String,
    @param:DrawableRes val primarySun_id: Int?,
    val primaryMoon: String,
    val primaryRising: String,
    val secondarySun: String,
    @param:DrawableRes val secondarySun_id: Int?,
    val secondaryMoon: String,
    val secondaryRising: String,
    val sunPercent: Float,
    val moonPercent: Float,
    val risingPercent: Float,
    val colors: List<Color>
)
