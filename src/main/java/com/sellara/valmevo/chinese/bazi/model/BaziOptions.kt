package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

/** Calculation options sent with a BaZi chart request. */
data class BaziOptions(
    /** Correct the timestamp to local solar time first. */
    @SerializedName("use_solar_time")
    val useSolarTime: Boolean = false,
    /** Treat the early Zi hour as the start of the new day. */
    @SerializedName("early_zi_new_day")
    val earlyZiNewDay: Boolean = false,
    /** How many decade luck pillars to return. */
    @SerializedName("luck_pillars")
    val luckPillars: Int = 8,
    /** Attach the pillar interactions (clashes, combinations, harms). */
    @SerializedName("include_interactions")
    val includeInteractions: Boolean = false,
    /** Whether the birth month is a lunar leap month. */
    @SerializedName("lunar_leap_month")
    val lunarLeapMonth: Boolean = false,
    /** Range of annual pillars to include. */
    @SerializedName("annual_pillars")
    val annualPillars: BaziAnnualRange = BaziAnnualRange(),
)
