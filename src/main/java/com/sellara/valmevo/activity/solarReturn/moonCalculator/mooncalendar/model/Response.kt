/*
 * Response holds one moon-calendar snapshot: the moon's current and next zodiac sign, phase,
 * percentage and nested sections. Every property is nullable and defaulted, so any subset can be
 * supplied, and absent ones read as null except is_content_locked, which defaults to false.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

/**
 * moonPhaseCycle and filters default to null rather than an empty list, so callers must handle
 * both null and empty.
 */
data class Response(
    val is_content_locked: Boolean? = false,
    val moonZodiac: String? = null,
    val nextMoonZodiac: String? = null,
    val nextmoonZodiacDate: String? = null,
    val voc: String? = null,
    val age: String? = null,
    val percentage: Int? = null,
    val nakshatraMoon: String? = null,
    val moonPhase: MoonPhase? = null,
    val moonPhaseCycle: List<MoonPhaseCycleItem>? = null,
    val dailyActivities: DailyActivities? = null,
    val todaysRituals: TodaysRituals? = null,
    val moonSign: MoonSign? = null,
    val nakshatra: Nakshatra? = null,
    val affirmation: Affirmation? = null,
    val perigeeAndApogeeDistance: PerigeeAndApogeeDistance? = null,
    val filters: List<MoonCalendarFilter>? = null
)
