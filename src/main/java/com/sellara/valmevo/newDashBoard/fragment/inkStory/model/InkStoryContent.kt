package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/**
 * Precomputed, UI-ready content for the Ink Story.
 */
data class InkStoryContent(
    val userName: String,
    val pastTag: String,
    val nextTag: String,
    val periodRange: String,

    val introCaption: String,
    val ascNo: Int,
    val ascTitle: String,
    val ascSub: String,
    val ascShort: String,
    val lord: String,
    val birthCaption: String,
    val mahaPlanet: String,
    val mahaTitle: String,
    val mahaStartYear: String,
    val mahaEndYear: String,
    val mahaFraction: Float,
    val mahaCaption: String,

    val antar: List<AntarUi>,
    val antarSub: String,
    val antarHandoverDate: String,
    val antarSweepWords: List<String>,
    val antarCaption: String,
    val months: List<MonthUi>,

    val goodSub: String,
    val goods: List<StretchUi>,
    val goodCaption: String,
    val toughSub: String,
    val toughs: List<StretchUi>,
    val toughCaption: String,

    val eclipseTitle: String,
    val eclipses: List<EclipseUi>,
    val eclipseCaption: String,
    val retroTitle: String,
    val mercuryLoops: Int,
    val retroRows: List<RetroRowUi>,
    val retroCaption: String,
    val satTitle: String,
    val satSub: String,
    val satActive: Boolean,
    val satPhase: String?,
    val satYears: String,
    val satCaption: String,
    val areas: List<AreaUi>,
    val areaCaption: String,
    val luckyColorName: String,
    val luckyColorHex: String,
    val luckyNumber: String,
    val luckyDay: String,
    val strongestPlanet: String,
    val charmCaption: String,

    // Verdict + outlook
    val bestMonth: MonthUi,
    val worstMonth: MonthUi,
    val verdictCaption: String,
    val keywords: List<String>,
    val keywordCaption: String,
    val nextRange: String,

    // Offer
    val offerBadge: String,
    val offerPrice: String,
    val offerOldPrice: String,

    val videoUrl: String
)
