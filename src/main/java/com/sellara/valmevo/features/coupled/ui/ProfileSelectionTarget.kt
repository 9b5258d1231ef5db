package com.sellara.valmevo.features.coupled.ui

/**
 * Which person a profile selection is filling.
 */
enum class ProfileSelectionTarget {
    /** The "You" person. */
    YOU,
    /** The partner person. */
    PARTNER,
}
