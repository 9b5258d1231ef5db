package com.sellara.valmevo.newDashBoard.fragment.birthPages

import com.sellara.valmevo.database.User
import com.sellara.valmevo.fragments.natalChart.NatalChartFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager

/**
 * Birth chart tabs page: the natal wheel with the Sun, Moon, Ascendant and Midheaven cards, read from the western horoscope stored in NatalChartDataPojo.
 */
class BirthNatalChart : NatalChartFragment() {
    /** The new app keeps its profiles in the profile store, so the selected one is read from there. */
    override fun selectedUser(): User? {
        val profile = ProfileListManager.getActiveProfileModelForFortune(requireContext()) ?: return null
        return User().apply {
            id = profile.id
            name = profile.name
            gender = profile.gender
            date = profile.birthDate.toString()
            month = profile.birthMonth.toString()
            year = profile.birthYear.toString()
            hour = profile.birthHour.toString()
            minute = profile.birthMin.toString()
            latitude = profile.birthLat
            longitude = profile.birthLon
            timezone = profile.birthTimezone
            city_name = profile.birthPlace
            // NatalChartFragment reads "0" here as an unknown birth time.
            column_2 = if (profile.isUnknownTime) "0" else "1"
        }
    }
}
