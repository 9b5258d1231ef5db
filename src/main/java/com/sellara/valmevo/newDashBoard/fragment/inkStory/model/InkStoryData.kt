package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/**
 * Root `data` object of the ink story response. Every field except
 * [user], [period], [nextPeriod], [overall], [chapters], [saturnMoon],
 * [lucky] and [offer] is defaulted to an empty collection, so a payload
 * without them still deserialises.
 */
data class InkStoryData(
    val user: InkUser,
    val period: InkPeriod,
    val nextPeriod: InkPeriod,
    val overall: InkOverall,
    val chapters: InkChapters,
    val months: List<InkMonth> = emptyList(),
    val areas: Map<String, InkArea> = emptyMap(),
    val periods: List<InkStretch> = emptyList(),
    val transits: List<InkTransit> = emptyList(),
    val eclipses: List<InkEclipse> = emptyList(),
    val retrogrades: List<InkRetrograde> = emptyList(),
    val saturnMoon: InkSaturnMoon,
    val natal: List<InkNatal> = emptyList(),
    val lucky: InkLucky,
    val offer: InkOffer,
)
