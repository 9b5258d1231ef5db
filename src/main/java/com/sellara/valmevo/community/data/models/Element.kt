package com.sellara.valmevo.community.data.models

/**
 * Four elements with lowercase string values; fromValue throws when no entry matches the given
 * value.
 */
enum class Element(val value: String) {
    FIRE("fire"),
    EARTH("earth"),
    WATER("water"),
    AIR("air");

    companion object {
        fun fromValue(value: String): Element =
            entries.first { it.value == value }
    }
}
