/*
 * Lists the twelve signs with lowercase values and finds a sign by value.
 */
package com.sellara.valmevo.community.data.models

enum class ZodiacSign(val value: String) {
    ARIES("aries"),
    TAURUS("taurus"),
    GEMINI("gemini"),
    CANCER("cancer"),
    LEO("leo"),
    VIRGO("virgo"),
    LIBRA("libra"),
    SCORPIO("scorpio"),
    SAGITTARIUS("sagittarius"),
    CAPRICORN("capricorn"),
    AQUARIUS("aquarius"),
    PISCES("pisces");
    
    companion object {
        fun fromValue(value: String): ZodiacSign {
            // Matching is exact, so "Aries" matches nothing and first throws
            // NoSuchElementException.
            return entries.first { it.value == value }
        }
    }
}
