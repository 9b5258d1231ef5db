/*
 * Holds a partner's birth details as text fields for a form and builds one from a saved profile,
 * turning its numeric date and 24-hour time into padded strings, a month name and an AM/PM marker.
 */
package com.sellara.valmevo.features.coupled.ui

import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

data class PartnerDraft(
    val name: String = "",
    val gender: String = "Female",
    val birthDay: String = "",
    val birthMonth: String = "",
    val birthYear: String = "",
    val hour: String = "",
    val minute: String = "",
    val meridiem: String = "AM",
    val unknownTime: Boolean = false,
    val birthPlace: String = "",
    val birthLat: String = "",
    val birthLon: String = "",
    val birthTimezone: String = "",
    val locationResolved: Boolean = false,
) {
    companion object {
        fun fromProfile(profile: NewProfileListModel): PartnerDraft {
            // A negative birthHour is replaced with 12, so the draft shows "12 PM".
            val hour24 = profile.birthHour.takeIf { it >= 0 } ?: 12
            val isPm = hour24 >= 12
            // Converts to a 12-hour clock: 0 becomes 12 AM, 13 becomes 1 PM, and 12 stays 12 with
            // isPm true.
            val hour12 = when {
                hour24 == 0 -> 12
                hour24 > 12 -> hour24 - 12
                else -> hour24
            }
            // The 1-based birthMonth picks a MONTHS entry by zero-based index; a value of 0 or
            // below falls back to the first entry, and an index past the end gives "". Day and
            // minute are padded, so 5 becomes "05".
            return PartnerDraft(
                name = profile.name,
                gender = profile.gender,
                birthDay = profile.birthDate.toString().padStart(2, '0'),
                birthMonth = (profile.birthMonth - 1).coerceAtLeast(0).let { MONTHS.getOrElse(it) { "" } },
                birthYear = profile.birthYear.toString(),
                hour = hour12.toString().padStart(2, '0'),
                minute = profile.birthMin.toString().padStart(2, '0'),
                meridiem = if (isPm) "PM" else "AM",
                unknownTime = profile.isUnknownTime,
                birthPlace = profile.birthPlace,
                birthLat = profile.birthLat,
                birthLon = profile.birthLon,
                birthTimezone = profile.birthTimezone,
                // A saved profile with a birth place counts as a resolved location.
                locationResolved = profile.birthPlace.isNotBlank(),
            )
        }
    }
}
