package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/** Per-area score plus its trend values. */
data class InkArea(val score: Int, val trend: List<Int> = emptyList())
