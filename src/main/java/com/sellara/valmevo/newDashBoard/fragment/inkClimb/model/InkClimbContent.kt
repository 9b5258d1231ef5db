/*
 * Holds everything one climb view shows, from the month stories and end pages to optional section
 * data. Page numbers are computed from the story and end page lists.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model


data class InkClimbContent(
    val userName: String,
    val texts: ClimbTexts,
    val names: ClimbNames,
    val isNextYear: Boolean,
    val range: String,
    val introText: String,
    val pastTag: String,
    val nextTag: String,
    val stories: List<ClimbMonthStory>,
    val endPages: List<EndPage>,
    val glance: GlanceData?,
    val sunny: SunnyData?,
    val areas: AreasData?,
    val under: UnderData?,
    val inner: InnerData?,
    val chapters: ChaptersData?,
    val eclipses: EclipsesData?,
    val chart: ChartData?,
    val charms: CharmsData?,
    val next: NextData,
    val videoUrl: String
) {
    val monthCount get() = stories.size

    /**
     * End pages start one index after the last story count, so 12 stories put the first end page
     * at 13.
     */
    val firstEndPage get() = monthCount + 1

    /**
     * With 12 stories and 3 end pages, this gives 16.
     */
    val pageCount get() = firstEndPage + endPages.size

    // Page index of the given end page, or -1 when it is not part of this content
    fun pageOf(page: EndPage): Int {
        // indexOf compares by equals, so when entries are equal the first one's position is used.
        val i = endPages.indexOf(page)
        return if (i < 0) -1 else firstEndPage + i
    }
}


/**
 * Any other value, null included, falls back to MIXED.
 */
fun effectOf(s: String?): Effect = when (s) {
    "good" -> Effect.GOOD
    "tough" -> Effect.TOUGH
    else -> Effect.MIXED
}
