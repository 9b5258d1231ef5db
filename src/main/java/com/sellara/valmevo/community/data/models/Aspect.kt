/*
 * Aspect kinds, each carrying a lowercase string value.
 */
package com.sellara.valmevo.community.data.models

enum class Aspect(val value: String) {
    CONJUNCTION("conjunction"),
    SQUARE("square"),
    OPPOSITION("opposition"),
    TRINE("trine"),
    SEXTILE("sextile");

    companion object {
        /**
         * Needs an exact match on value; an unknown string makes first throw
         * NoSuchElementException.
         */
        fun fromValue(value: String): Aspect =
            entries.first { it.value == value }
    }
}
