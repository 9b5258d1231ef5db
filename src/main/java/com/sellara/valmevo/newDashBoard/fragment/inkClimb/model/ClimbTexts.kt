/*
 * Turns a Resources object into ready-made localized text for the Ink Climb screens. Every
 * property is resolved once, in declaration order, while the constructor runs. The values follow
 * the configuration of the Resources passed in and stay fixed afterwards, so a locale change only
 * shows up in a new instance. The functions at the end map data keys, such as area names, eclipse
 * kinds, scene names, moon phases and dignities, to text, and each has its own fallback for keys
 * it does not know. Array lookups go through a guarded helper, while single string lookups do not.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

import android.content.res.Resources
import com.sellara.valmevo.R

/**
 * All of Ink Climb's user-facing text, looked up through string resources.
 */
class ClimbTexts(private val res: Resources) {

    // The key is not used for the lookup; the resource id alone picks the text.
    private fun keyedString(key: String, id: Int): String = res.getString(id)
    /**
     * Does the same lookup as keyedString, without the unused key argument. Both call
     * Resources.getString, which throws Resources.NotFoundException for an id that has no string.
     * So a missing entry behind any property makes construction of the whole class fail.
     */
    private fun plainString(id: Int): String = res.getString(id)
    /**
     * runCatching swallows any failure of getStringArray, including a missing array id, and hands
     * back an empty array. This lets houseMeaning and countWord fall through to their fallbacks
     * instead of throwing. The array is read afresh on every call; nothing is cached.
     */
    private fun arr(id: Int): Array<String> = runCatching { res.getStringArray(id) }.getOrElse { emptyArray() }

    /**
     * These properties are eager vals, not lazy, so all of these getString calls happen during
     * construction. Building a ClimbTexts costs one lookup per property, even if a screen uses
     * only a few of them.
     */
    val introTitle = keyedString("introTitle", R.string.ink_climb_intro_title)
    val introHeadline = keyedString("introHeadline", R.string.ink_climb_intro_headline)
    val introText = keyedString("introText", R.string.ink_climb_intro_text)
    val swipeHint = keyedString("swipeHint", R.string.ink_climb_swipe_hint)
    /**
     * getString is called without format arguments, so any placeholders in this or any other
     * string here come back unfilled and must be filled by the caller.
     */
    val rangeFormat = keyedString("rangeFormat", R.string.ink_climb_range_format)
    /**
     * Reads the same resource as rangeFormat, so both properties always hold identical text, and
     * editing that one string changes both.
     */
    val nextRangeFormat = keyedString("nextRangeFormat", R.string.ink_climb_range_format)
    val pastTag = keyedString("pastTag", R.string.ink_climb_past_tag)
    val nextTag = keyedString("nextTag", R.string.ink_climb_next_tag)
    /**
     * Choosing plainString over keyedString makes no difference to the value; both return the text
     * for the id alone.
     */
    val aheadTag = plainString(R.string.ink_climb_ahead_tag)
    val monthLabel = keyedString("monthLabel", R.string.ink_climb_month_label)
    val toneSunny = keyedString("toneSunny", R.string.ink_climb_tone_sunny)
    val toneStormy = keyedString("toneStormy", R.string.ink_climb_tone_stormy)
    val toneCloudy = keyedString("toneCloudy", R.string.ink_climb_tone_cloudy)
    val peakTitle = keyedString("peakTitle", R.string.ink_climb_peak_title)
    val peakRank = keyedString("peakRank", R.string.ink_climb_peak_rank)
    val peakAreaLine = keyedString("peakAreaLine", R.string.ink_climb_peak_area_line)
    val lowTitle = keyedString("lowTitle", R.string.ink_climb_low_title)
    val lowRank = keyedString("lowRank", R.string.ink_climb_low_rank)
    val lowTail = keyedString("lowTail", R.string.ink_climb_low_tail)
    val lowAreaLine = keyedString("lowAreaLine", R.string.ink_climb_low_area_line)
    val quietCaption = keyedString("quietCaption", R.string.ink_climb_quiet_caption)
    val quietSteady = plainString(R.string.ink_climb_quiet_steady)
    val quietRose = plainString(R.string.ink_climb_quiet_rose)
    val quietSlipped = plainString(R.string.ink_climb_quiet_slipped)
    val chapterHeading = keyedString("chapterHeading", R.string.ink_climb_chapter_heading)
    val chapterPair = keyedString("chapterPair", R.string.ink_climb_chapter_pair)
    val chapterThemes = plainString(R.string.ink_climb_chapter_themes)
    val eclipseKind = keyedString("eclipseKind", R.string.ink_climb_eclipse_kind)
    val eclipseLabel = keyedString("eclipseLabel", R.string.ink_climb_eclipse_label)
    val eclipseCount = keyedString("eclipseCount", R.string.ink_climb_eclipse_count)
    val eclipseHouse = keyedString("eclipseHouse", R.string.ink_climb_eclipse_house)
    val eclipseHouseLine = plainString(R.string.ink_climb_eclipse_house_line)
    val eclipseRowLeft = keyedString("eclipseRowLeft", R.string.ink_climb_eclipse_row_left)
    val transitStageCaption = keyedString("transitStageCaption", R.string.ink_climb_transit_stage_caption)
    val transitHouseLine = plainString(R.string.ink_climb_transit_house_line)
    val effectGood = keyedString("effectGood", R.string.ink_climb_effect_good)
    val effectTough = keyedString("effectTough", R.string.ink_climb_effect_tough)
    val effectMixed = keyedString("effectMixed", R.string.ink_climb_effect_mixed)

    val periodGood = keyedString("periodGood", R.string.ink_climb_period_good)
    val periodTough = keyedString("periodTough", R.string.ink_climb_period_tough)
    val periodWeeksGood = keyedString("periodWeeksGood", R.string.ink_climb_period_weeks_good)
    val periodWeeksTough = keyedString("periodWeeksTough", R.string.ink_climb_period_weeks_tough)
    val periodLength = keyedString("periodLength", R.string.ink_climb_period_length)
    val periodLengthArea = keyedString("periodLengthArea", R.string.ink_climb_period_length_area)
    val retroTitle = keyedString("retroTitle", R.string.ink_climb_retro_title)
    val retroCaption = keyedString("retroCaption", R.string.ink_climb_retro_caption)
    val retroDates = keyedString("retroDates", R.string.ink_climb_retro_dates)
    val driversLabel = plainString(R.string.ink_climb_drivers_label)
    val driverEclipse = plainString(R.string.ink_climb_driver_eclipse)
    val driverBirthday = plainString(R.string.ink_climb_driver_birthday)
    val planetInHouse = plainString(R.string.ink_climb_planet_in_house)
    val glanceTitle = keyedString("glanceTitle", R.string.ink_climb_glance_title)
    val yearScoreLabel = keyedString("yearScoreLabel", R.string.ink_climb_year_score_label)
    val goodMonthsLabel = keyedString("goodMonthsLabel", R.string.ink_climb_good_months_label)
    val steadyMonthsLabel = keyedString("steadyMonthsLabel", R.string.ink_climb_steady_months_label)
    val toughMonthsLabel = keyedString("toughMonthsLabel", R.string.ink_climb_tough_months_label)
    val sunniestTitle = keyedString("sunniestTitle", R.string.ink_climb_sunniest_title)
    val sunniestSub = keyedString("sunniestSub", R.string.ink_climb_sunniest_sub)
    val swing = keyedString("swing", R.string.ink_climb_swing)
    val eclipsesTitle = keyedString("eclipsesTitle", R.string.ink_climb_eclipses_title)
    val eclipsesSub = keyedString("eclipsesSub", R.string.ink_climb_eclipses_sub)
    val areasTitle = plainString(R.string.ink_climb_areas_title)
    val areasSub = plainString(R.string.ink_climb_areas_sub)
    val areaAcross = plainString(R.string.ink_climb_area_across)
    val areaSteady = plainString(R.string.ink_climb_area_steady)
    val areaChange = plainString(R.string.ink_climb_area_change)
    val areaBest = plainString(R.string.ink_climb_area_best)
    val areaLowest = plainString(R.string.ink_climb_area_lowest)
    val bestLabel = plainString(R.string.ink_climb_best_label)
    val lowestLabel = plainString(R.string.ink_climb_lowest_label)
    val underTitle = plainString(R.string.ink_climb_under_title)
    val underSub = plainString(R.string.ink_climb_under_sub)
    val underActive = plainString(R.string.ink_climb_under_active)
    val undercurrentsLabel = plainString(R.string.ink_climb_undercurrents_label)
    val asc = plainString(R.string.ink_climb_asc)
    val innerTitle = plainString(R.string.ink_climb_inner_title)
    val innerSub = plainString(R.string.ink_climb_inner_sub)
    val progressedMoon = plainString(R.string.ink_climb_progressed_moon)
    val progressedMoonLine = plainString(R.string.ink_climb_progressed_moon_line)
    val chapterSingle = plainString(R.string.ink_climb_chapter_single)
    val chaptersSub = plainString(R.string.ink_climb_chapters_sub)
    val chaptersSubOne = plainString(R.string.ink_climb_chapters_sub_one)
    val chapterAge = plainString(R.string.ink_climb_chapter_age)
    val chapterFrom = plainString(R.string.ink_climb_chapter_from)
    val chapterHouse = plainString(R.string.ink_climb_chapter_house)
    val birthdayMark = plainString(R.string.ink_climb_birthday_mark)
    val birthdayCharts = plainString(R.string.ink_climb_birthday_charts)
    val srTitle = plainString(R.string.ink_climb_sr_title)
    val srSub = plainString(R.string.ink_climb_sr_sub)
    val srAngle = plainString(R.string.ink_climb_sr_angle)
    val chartTitle = plainString(R.string.ink_climb_chart_title)
    val chartSub = plainString(R.string.ink_climb_chart_sub)
    val ptRising = plainString(R.string.ink_climb_pt_rising)
    val ptSun = plainString(R.string.ink_climb_pt_sun)
    val ptMoon = plainString(R.string.ink_climb_pt_moon)
    val ptMc = plainString(R.string.ink_climb_pt_mc)
    val ptRuler = plainString(R.string.ink_climb_pt_ruler)
    val ptSect = plainString(R.string.ink_climb_pt_sect)
    val ptShortMc = plainString(R.string.ink_climb_pt_short_mc)
    val day = plainString(R.string.ink_climb_day)
    val night = plainString(R.string.ink_climb_night)
    val infoRisingTitle = plainString(R.string.ink_climb_info_rising_title)

    val infoRisingText = plainString(R.string.ink_climb_info_rising_text)
    val infoSunTitle = plainString(R.string.ink_climb_info_sun_title)
    val infoSunText = plainString(R.string.ink_climb_info_sun_text)
    val infoMoonTitle = plainString(R.string.ink_climb_info_moon_title)
    val infoMoonText = plainString(R.string.ink_climb_info_moon_text)
    val infoMcTitle = plainString(R.string.ink_climb_info_mc_title)
    val infoMcText = plainString(R.string.ink_climb_info_mc_text)
    val infoRulerTitle = plainString(R.string.ink_climb_info_ruler_title)
    val infoRulerText = plainString(R.string.ink_climb_info_ruler_text)
    val infoDayTitle = plainString(R.string.ink_climb_info_day_title)
    val infoDayText = plainString(R.string.ink_climb_info_day_text)
    val infoNightTitle = plainString(R.string.ink_climb_info_night_title)
    val infoNightText = plainString(R.string.ink_climb_info_night_text)

    val strengthTitle = plainString(R.string.ink_climb_strength_title)
    val strengthHint = plainString(R.string.ink_climb_strength_hint)
    val strengthPageTitle = plainString(R.string.ink_climb_strength_page_title)
    val strengthPageSub = plainString(R.string.ink_climb_strength_page_sub)
    val strengthSel = plainString(R.string.ink_climb_strength_sel)
    val dignityLine = plainString(R.string.ink_climb_dignity_line)

    // Year charms: lucky spots + the year's strongest.
    val charmsTitle = keyedString("charmsTitle", R.string.ink_climb_charms_title)
    val charmsSub = keyedString("charmsSub", R.string.ink_climb_charms_sub)
    val luckyNumberLabel = keyedString("luckyNumberLabel", R.string.ink_climb_lucky_number_label)
    val luckyColorLabel = keyedString("luckyColorLabel", R.string.ink_climb_lucky_color_label)
    val luckyDayLabel = keyedString("luckyDayLabel", R.string.ink_climb_lucky_day_label)
    val luckyBasisYear = plainString(R.string.ink_climb_lucky_basis_year)
    val luckyBasis = plainString(R.string.ink_climb_lucky_basis)
    val strongestLabel = keyedString("strongestLabel", R.string.ink_climb_strongest_label)
    val continuesTitle = keyedString("continuesTitle", R.string.ink_climb_continues_title)
    val continuesSub = keyedString("continuesSub", R.string.ink_climb_continues_sub)
    val offerBadge = plainString(R.string.ink_climb_offer_badge)
    val nextLocked = plainString(R.string.ink_climb_next_locked)
    val nextReady = plainString(R.string.ink_climb_next_ready)
    val premiumBadge = plainString(R.string.ink_climb_premium_badge)
    val nextBadge = plainString(R.string.ink_climb_next_badge)
    val premiumLabel = plainString(R.string.ink_climb_premium_label)
    val unlockLine = keyedString("unlockLine", R.string.ink_climb_unlock_line)
    val unlockButton = keyedString("unlockButton", R.string.ink_climb_unlock_button)
    val openNextButton = plainString(R.string.ink_climb_open_next_button)
    val teaserEclipses = plainString(R.string.ink_climb_teaser_eclipses)
    val teaserTransits = plainString(R.string.ink_climb_teaser_transits)
    val teaserChapter = plainString(R.string.ink_climb_teaser_chapter)
    val videoBadge = plainString(R.string.ink_climb_video_badge)
    val videoReady = plainString(R.string.ink_climb_video_ready)
    val videoTitle = plainString(R.string.ink_climb_video_title)
    val videoText = plainString(R.string.ink_climb_video_text)
    val videoButton = plainString(R.string.ink_climb_video_button)

    /**
     * Matches the key exactly and case-sensitively against four known areas. For example, "love"
     * gives the resource text, while "Love" or "family" goes to prettify with the raw key.
     */
    fun areaName(key: String): String = when (key) {
        "career" -> plainString(R.string.ink_climb_area_career)
        "health" -> plainString(R.string.ink_climb_area_health)
        "love" -> plainString(R.string.ink_climb_area_love)
        "money" -> plainString(R.string.ink_climb_area_money)
        else -> prettify(key)
    }

    /**
     * Only "solar" and "lunar" have resources; any other type string, including an empty one, goes
     * to prettify.
     */
    fun eclipseType(type: String): String = when (type) {
        "solar" -> plainString(R.string.ink_climb_eclipse_solar)
        "lunar" -> plainString(R.string.ink_climb_eclipse_lunar)
        else -> prettify(type)
    }

    /**
     * Joins type and subtype with an underscore, turning a null subtype into an empty one, so
     * ("solar", null) becomes "solar_" and matches no branch. When nothing matches, the subtype is
     * dropped: "solar" gets the total solar caption, and every other type, known or not, gets the
     * total lunar caption. For example, ("lunar", "annular") builds "lunar_annular", misses every
     * branch, and returns the lunar total text.
     */
    fun eclipseCaption(type: String, subtype: String?): String = when ("${type}_${subtype ?: ""}") {
        "solar_total" -> plainString(R.string.ink_climb_eclipse_solar_total)
        "solar_annular" -> plainString(R.string.ink_climb_eclipse_solar_annular)
        "solar_hybrid" -> plainString(R.string.ink_climb_eclipse_solar_hybrid)
        "solar_partial" -> plainString(R.string.ink_climb_eclipse_solar_partial)
        "lunar_total" -> plainString(R.string.ink_climb_eclipse_lunar_total)
        "lunar_partial" -> plainString(R.string.ink_climb_eclipse_lunar_partial)
        "lunar_penumbral" -> plainString(R.string.ink_climb_eclipse_lunar_penumbral)
        else -> when (type) {
            "solar" -> plainString(R.string.ink_climb_eclipse_solar_total)
            else -> plainString(R.string.ink_climb_eclipse_lunar_total)
        }
    }

    /**
     * Houses are 1-based, so house 1 reads index 0. A house of 0 or below, one past the array's
     * end, or a missing array all make getOrNull return null, which orEmpty turns into an empty
     * string rather than an error.
     */
    fun houseMeaning(house: Int): String = arr(R.array.ink_climb_house_meanings).getOrNull(house - 1).orEmpty()

    /**
     * Unlike areaName and eclipseType, this returns an unknown scene key unchanged, so it reaches
     * the screen as the raw key.
     */
    fun sceneLabel(key: String): String = when (key) {
        "eclipse" -> plainString(R.string.ink_climb_scene_eclipse)
        "stormiest" -> plainString(R.string.ink_climb_scene_stormiest)
        "sunniest" -> plainString(R.string.ink_climb_scene_sunniest)
        "quiet" -> plainString(R.string.ink_climb_scene_quiet)
        "transit" -> plainString(R.string.ink_climb_scene_transit)
        "retro" -> plainString(R.string.ink_climb_scene_retro)
        "period" -> plainString(R.string.ink_climb_scene_period)
        "chapter" -> plainString(R.string.ink_climb_scene_chapter)
        else -> key
    }

    /**
     * Indexes the array by n itself, so entry 0 is the word for zero. A negative n, an n at or
     * past the array's size, or a missing array yields n's digits instead; with five entries,
     * countWord(7) returns "7".
     */
    fun countWord(n: Int): String = arr(R.array.ink_climb_count_words).getOrNull(n) ?: n.toString()

    /**
     * Returns the phase's name first and its description second, both looked up afresh on each
     * call. Any key not listed, including a different spelling or case, gives null rather than
     * fallback text, so callers must handle the missing pair.
     */
    fun phase(key: String): Pair<String, String>? = when (key) {
        "new_moon" -> plainString(R.string.ink_climb_phase_new_moon) to plainString(R.string.ink_climb_phase_new_moon_text)
        "crescent" -> plainString(R.string.ink_climb_phase_crescent) to plainString(R.string.ink_climb_phase_crescent_text)
        "first_quarter" -> plainString(R.string.ink_climb_phase_first_quarter) to plainString(R.string.ink_climb_phase_first_quarter_text)
        "gibbous" -> plainString(R.string.ink_climb_phase_gibbous) to plainString(R.string.ink_climb_phase_gibbous_text)
        "full_moon" -> plainString(R.string.ink_climb_phase_full_moon) to plainString(R.string.ink_climb_phase_full_moon_text)
        "disseminating" -> plainString(R.string.ink_climb_phase_disseminating) to plainString(R.string.ink_climb_phase_disseminating_text)
        "last_quarter" -> plainString(R.string.ink_climb_phase_last_quarter) to plainString(R.string.ink_climb_phase_last_quarter_text)
        "balsamic" -> plainString(R.string.ink_climb_phase_balsamic) to plainString(R.string.ink_climb_phase_balsamic_text)
        else -> null
    }

    /**
     * Has the same shape as phase: a name then a description for five listed dignities, and null
     * for any other key.
     */
    fun dignity(key: String): Pair<String, String>? = when (key) {
        "domicile" -> plainString(R.string.ink_climb_dig_domicile) to plainString(R.string.ink_climb_dig_domicile_text)
        "exalted" -> plainString(R.string.ink_climb_dig_exalted) to plainString(R.string.ink_climb_dig_exalted_text)
        "detriment" -> plainString(R.string.ink_climb_dig_detriment) to plainString(R.string.ink_climb_dig_detriment_text)
        "fall" -> plainString(R.string.ink_climb_dig_fall) to plainString(R.string.ink_climb_dig_fall_text)
        "peregrine" -> plainString(R.string.ink_climb_dig_peregrine) to plainString(R.string.ink_climb_dig_peregrine_text)
        else -> null
    }
}
