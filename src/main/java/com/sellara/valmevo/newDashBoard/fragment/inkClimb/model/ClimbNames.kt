package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

import android.content.res.Resources
import com.sellara.valmevo.R
import java.util.Locale

/**
 * Resolves the API's raw keys (planet "mean_node", sign "capricorn", colour "indigo", day "saturday")
 * to words from the app's resources. Any key we don't recognise falls back to prettified key text.
 */
class ClimbNames(private val res: Resources, private val language: String) {

    /**
     * The arrays are read once here. Lookups go by position, so each array's order must match
     * SIGN_KEYS, DAY_KEYS, or January-first months.
     */
    private val signs = res.getStringArray(R.array.ink_climb_signs)
    private val signsShort = res.getStringArray(R.array.ink_climb_signs_short)
    private val monthsShort = res.getStringArray(R.array.ink_climb_months_short)
    private val monthsFull = res.getStringArray(R.array.ink_climb_months_full)
    private val days = res.getStringArray(R.array.ink_climb_days)

    /** Localised planet name; all north-node keys map to one name, likewise the south-node keys. */
    fun planet(key: String?): String {
        // Locale.ROOT keeps the lowercasing the same on every device locale. A null key becomes
        // empty and goes to prettify.
        val k = key.orEmpty().trim().lowercase(Locale.ROOT)
        return when (k) {
            "sun" -> res.getString(R.string.ink_climb_planet_sun)
            "moon" -> res.getString(R.string.ink_climb_planet_moon)
            "mercury" -> res.getString(R.string.ink_climb_planet_mercury)
            "venus" -> res.getString(R.string.ink_climb_planet_venus)
            "mars" -> res.getString(R.string.ink_climb_planet_mars)
            "jupiter" -> res.getString(R.string.ink_climb_planet_jupiter)
            "saturn" -> res.getString(R.string.ink_climb_planet_saturn)
            "uranus" -> res.getString(R.string.ink_climb_planet_uranus)
            "neptune" -> res.getString(R.string.ink_climb_planet_neptune)
            "pluto" -> res.getString(R.string.ink_climb_planet_pluto)
            "chiron" -> res.getString(R.string.ink_climb_planet_chiron)
            "mean_node", "north_node", "true_node", "rahu" -> res.getString(R.string.ink_climb_planet_north_node)
            "south_node", "ketu" -> res.getString(R.string.ink_climb_planet_south_node)
            else -> prettify(k)
        }
    }

    /**
     * Stable, non-localised key for a planet. Some node keys collapse to "North Node"/"South Node";
     * everything else prettifies.
     */
    fun planetKey(key: String?): String {
        val k = key.orEmpty().trim().lowercase(Locale.ROOT)
        return when (k) {
            "mean_node", "true_node", "rahu" -> "North Node"
            "ketu" -> "South Node"
            else -> prettify(k)
        }
    }

    /** Stable 0..11 index of a zodiac sign from its English key; -1 when unknown. */
    fun signIndex(key: String?): Int = SIGN_KEYS.indexOf(key.orEmpty().trim().lowercase(Locale.ROOT))

    /** Full sign name ("capricorn" → localised sign name). */
    fun sign(key: String?): String = signs.getOrNull(signIndex(key)) ?: prettify(key.orEmpty())

    /** Short sign name by 0-based index; empty when out of range. */
    fun signShort(index: Int): String = signsShort.getOrNull(index) ?: ""

    /** Short month name (1-based). */
    fun monthShort(month: Int): String = monthsShort.getOrNull(month - 1).orEmpty()

    /** Full month name (1-based). */
    fun monthFull(month: Int): String = monthsFull.getOrNull(month - 1).orEmpty()

    /** Localised day name; any other token is prettified. */
    fun day(key: String?): String {
        val k = key.orEmpty().trim().lowercase(Locale.ROOT)
        val i = DAY_KEYS.indexOf(k)
        // An unknown day prettifies the raw key as given, not the trimmed lowercase form.
        return days.getOrNull(i) ?: prettify(key.orEmpty())
    }

    /** Localised colour word. */
    fun color(key: String?): String = when (key.orEmpty().trim().lowercase(Locale.ROOT)) {
        "black" -> res.getString(R.string.ink_climb_color_black)
        "blue" -> res.getString(R.string.ink_climb_color_blue)
        "brown" -> res.getString(R.string.ink_climb_color_brown)
        "gold" -> res.getString(R.string.ink_climb_color_gold)
        "green" -> res.getString(R.string.ink_climb_color_green)
        "grey", "gray" -> res.getString(R.string.ink_climb_color_grey)
        "indigo" -> res.getString(R.string.ink_climb_color_indigo)
        "orange" -> res.getString(R.string.ink_climb_color_orange)
        "pink" -> res.getString(R.string.ink_climb_color_pink)
        "purple" -> res.getString(R.string.ink_climb_color_purple)
        "red" -> res.getString(R.string.ink_climb_color_red)
        "silver" -> res.getString(R.string.ink_climb_color_silver)
        "violet" -> res.getString(R.string.ink_climb_color_violet)
        "white" -> res.getString(R.string.ink_climb_color_white)
        "yellow" -> res.getString(R.string.ink_climb_color_yellow)
        else -> prettify(key.orEmpty())
    }

    /** "1st","2nd","3rd","11th"… correct in English; localised elsewhere via a format arg. */
    fun ordinal(n: Int): String {
        // Any language string beginning with "en" takes the English suffix rules.
        if (language.startsWith("en")) {
            // The teens always take "th": 11 gives "11th" and 112 gives "112th", while 21 gives
            // "21st" and 23 gives "23rd".
            val mod100 = n % 100
            val suffix = when {
                mod100 in 11..13 -> "th"
                n % 10 == 1 -> "st"
                n % 10 == 2 -> "nd"
                n % 10 == 3 -> "rd"
                else -> "th"
            }
            return "$n$suffix"
        }
        // Other languages put the number into the resource format under the name "n".
        return res.getString(R.string.ink_climb_ordinal_format).fill("n" to n)
    }

    companion object {
        /**
         * Aries comes first at index 0. signIndex, the full and short sign arrays and any caller
         * holding an index depend on this order.
         */
        val SIGN_KEYS = listOf(
            "aries", "taurus", "gemini", "cancer", "leo", "virgo",
            "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"
        )
        /**
         * Monday comes first, so ink_climb_days must list its names in the same order.
         */
        private val DAY_KEYS = listOf(
            "monday", "tuesday", "wednesday", "thursday",
            "friday", "saturday", "sunday"
        )
    }
}
