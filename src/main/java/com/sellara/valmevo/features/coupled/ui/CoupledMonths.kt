package com.sellara.valmevo.features.coupled.ui

/**
 * Month names as the coupled birth form shows and stores them; index 0 is January, matching
 * Calendar's month field.
 */
internal val MONTHS = listOf(
    "January", "February", "March", "April", "May", "June",
    "July", "August", "September", "October", "November", "December"
)
