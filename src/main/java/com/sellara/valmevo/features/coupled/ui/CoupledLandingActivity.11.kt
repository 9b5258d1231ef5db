package com.sellara.valmevo.features.coupled.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.features.coupled.model.CoupledReadingPerson
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import org.json.JSONObject

// The companion holds the helpers that build intents, bundles, payment fields,
// invite links and date or time strings.
class CoupledLandingActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, profile: NewProfileListModel?): Intent =
            Intent(context, CoupledLandingActivity::class.java)
                .putExtra("extra_profile_id", profile?.id ?: -1)

        private fun buildDateString(year: Int, month: Int, day: Int): String {
            return String.format("%04d-%02d-%02d", year, month, day)
        }

        private fun buildTimeString(hour24: Int, minute: Int): String {
            return String.format("%02d:%02d", hour24, minute)
        }

        private fun createProfileBundle(draft: PartnerDraft): Bundle = Bundle().apply {
            putString("name", draft.name)
            putString("gender", draft.gender)
            putString("birth_date", draft.birthDay)
            putString("birth_month", monthNumber(draft.birthMonth))
            putString("birth_year", draft.birthYear)
            // An unknown birth time is sent as 12:00, so a chart can still be built.
            putString("birth_hour", if (draft.unknownTime) "12" else to24Hour(draft.hour, draft.meridiem))
            putString("birth_min", if (draft.unknownTime) "0" else draft.minute)
            putString("birth_lat", draft.birthLat)
            putString("birth_lon", draft.birthLon)
            putString("birth_place", draft.birthPlace)
            // A blank timezone falls back to 5.5 hours; the payment fields below use the same
            // default.
            putString("birth_timezone", draft.birthTimezone.ifBlank { "5.5" })
        }

        private fun JSONObject.putPersonPaymentFields(
            prefix: String,
            person: CoupledReadingPerson,
            email: String?,
        ) {
            // dob is read as year-month-day and tob as hour:minute, the layouts built by
            // buildDateString and buildTimeString. A missing part is sent as an empty string.
            val dobParts = person.dob.split("-")
            val tobParts = person.tob.split(":")
            put("${prefix}_name", person.name)
            put("${prefix}_birth_date", dobParts.getOrNull(2) ?: "")
            put("${prefix}_birth_month", dobParts.getOrNull(1) ?: "")
            put("${prefix}_birth_year", dobParts.getOrNull(0) ?: "")
            put("${prefix}_birth_hour", tobParts.getOrNull(0) ?: "")
            put("${prefix}_birth_min", tobParts.getOrNull(1) ?: "")
            put("${prefix}_birth_lat", person.lat.toString())
            put("${prefix}_birth_lon", person.lon.toString())
            put("${prefix}_birth_place", person.place)
            put("${prefix}_birth_tzone", person.timezoneOffset?.toString() ?: "5.5")
            // Text after the last comma, with its leading space kept: "Pune, India" gives "
            // India". A place with no comma gives "".
            put("${prefix}_birth_country", person.place.substringAfterLast(",", ""))
            put("${prefix}_profile_id", person.profileId ?: "")
            put("${prefix}_element", person.element)
            // Only the "p" person carries the email key.
            if (prefix == "p") {
                put("email", email)
            }
        }

        private fun buildInviteText(
            profileName: String,
            inviteLink: String = buildInviteLink(profileName),
        ): String = "${profileName.ifBlank { "I" }} invited you to Couple on ValmeVo. Add your details here: $inviteLink"

        private fun buildInviteLink(senderName: String = "name"): String {
            return "valmevo://coupled/reading?id={replace with invite token}&from=${
                Uri.encode(senderName.ifBlank { "name" })
            }"
        }

        private fun buildReadingShareLink(accessToken: String, senderName: String): String {
            // The token is encoded so reserved characters can't split the query string.
            val encodedToken = Uri.encode(accessToken)
            return "valmevo://coupled/reading?id=$encodedToken&from=${
                Uri.encode(senderName.ifBlank { "name" })
            }"
        }

        /**
         * A null or empty name returns the fallback.
         */
        private fun profileInitial(name: String?, fallback: String): String =
            name?.firstOrNull()?.uppercaseChar()?.toString() ?: fallback

        private fun formatProfileBirthDate(profile: NewProfileListModel): String {
            // A birthMonth of 0 or less maps to the first MONTHS entry. An index past the end
            // gives an empty name.
            val month = MONTHS.getOrNull((profile.birthMonth - 1).coerceAtLeast(0)).orEmpty()
            return "${profile.birthDate.toString().padStart(2, '0')} $month ${profile.birthYear}".trim()
        }

        private fun formatDraftBirthDate(draft: PartnerDraft): String =
            "${draft.birthDay} ${draft.birthMonth} ${draft.birthYear}".trim()

        private fun buildInviteProfileSummary(profile: NewProfileListModel?, draft: PartnerDraft): String {
            return if (profile != null) {
                "${formatProfileBirthDate(profile)} • ${profile.birthPlace}".trim()
            } else {
                "${formatDraftBirthDate(draft)} • ${draft.birthPlace}".trim().trim('•', ' ')
            }
        }

        /**
         * A name not found in MONTHS gives indexOf -1, so 0, which is raised to 1 (the first
         * month) rather than an invalid 0.
         */
        private fun monthNumber(month: String): String =
            (MONTHS.indexOf(month) + 1).coerceAtLeast(1).toString()

        /**
         * 12-hour to 24-hour: "12" AM gives "0", "3" PM gives "15", "12" PM stays "12". An hour
         * that doesn't parse gives "12".
         */
        private fun to24Hour(hour: String, meridiem: String): String {
            val hourInt = hour.toIntOrNull() ?: return "12"
            return when {
                meridiem == "AM" && hourInt == 12 -> "0"
                meridiem == "PM" && hourInt < 12 -> (hourInt + 12).toString()
                else -> hourInt.toString()
            }
        }

        /**
         * Any date matching no range above, including an invalid one, falls to pisces and so to
         * "water".
         */
        private fun zodiacElement(month: Int, day: Int): String = when {
            (month == 3 && day >= 21) || (month == 4 && day <= 19) -> "aries"
            (month == 4 && day >= 20) || (month == 5 && day <= 20) -> "taurus"
            (month == 5 && day >= 21) || (month == 6 && day <= 20) -> "gemini"
            (month == 6 && day >= 21) || (month == 7 && day <= 22) -> "cancer"
            (month == 7 && day >= 23) || (month == 8 && day <= 22) -> "leo"
            (month == 8 && day >= 23) || (month == 9 && day <= 22) -> "virgo"
            (month == 9 && day >= 23) || (month == 10 && day <= 22) -> "libra"
            (month == 10 && day >= 23) || (month == 11 && day <= 21) -> "scorpio"
            (month == 11 && day >= 22) || (month == 12 && day <= 21) -> "sagittarius"
            (month == 12 && day >= 22) || (month == 1 && day <= 19) -> "capricorn"
            (month == 1 && day >= 20) || (month == 2 && day <= 18) -> "aquarius"
            else -> "pisces"
        }.let { sign ->
            when (sign) {
                "aries", "leo", "sagittarius" -> "fire"
                "taurus", "virgo", "capricorn" -> "earth"
                "gemini", "libra", "aquarius" -> "air"
                else -> "water"
            }
        }
    }

}
