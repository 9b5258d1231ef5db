package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

/**
 * Consolidated structured data for areas tab.
 */
data class AreaTile(
    val key: String,
    val name: String,
    val score: Int,
    val trend: List<Int>,
    val bestIndex: Int,
    val worstIndex: Int,
    val trendText: String,
    val trendDir: Int,
    val across: String,
    val bestTag: String,
    val lowestTag: String,
    val bestStat: String,
    val lowestStat: String
)
