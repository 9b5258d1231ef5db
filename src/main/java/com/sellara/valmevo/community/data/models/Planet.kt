/*
 * Lists chart bodies, each paired with a lowercase string value.
 */
package com.sellara.valmevo.community.data.models

enum class Planet(val value: String) {
    SUN("sun"),
    MOON("moon"),
    MERCURY("mercury"),
    VENUS("venus"),
    MARS("mars"),
    JUPITER("jupiter"),
    SATURN("saturn"),
    CERES("ceres"),
    LILITH("lilith"),
    URANUS("uranus"),
    NEPTUNE("neptune"),
    PLUTO("pluto");

    companion object {
        /**
         * Unmatched input, such as "Sun", throws NoSuchElementException instead of returning null.
         */
        fun fromValue(value: String) = entries.first { it.value == value }
    }
}
