package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/** Ascendant sign, its number and its lord. */
data class InkAscendant(val sign: String, val signNo: Int, val lord: String)
