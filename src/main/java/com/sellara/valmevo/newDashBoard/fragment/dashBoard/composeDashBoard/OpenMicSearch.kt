/*
 * Launches the search screen in microphone mode and passes the dashboard's selected profile (name,
 * gender, birth date and time, place, coordinates and timezone) as intent extras. Because it is a
 * () -> Unit, it can be passed straight to any no-argument click callback. Each call reads the
 * current profile again.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import android.content.Intent

import com.sellara.valmevo.searchAi.SearchAiClass

class OpenMicSearch(
    private val dashBoard: ComposeDashBoard
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(dashBoard.requireActivity(), SearchAiClass::class.java)
            .apply {
                // This action value is the only extra that differs from the search-box launcher,
                // which sends the same profile keys.
                putExtra("action", "mic")
                // If selectedProfile is null, all thirteen profile extras are still added, and
                // each one holds null.
                putExtra("name", dashBoard.selectedProfile?.name)
                putExtra("gender", dashBoard.selectedProfile?.gender)
                putExtra("date", dashBoard.selectedProfile?.birthDate)
                putExtra("month", dashBoard.selectedProfile?.birthMonth)
                putExtra("year", dashBoard.selectedProfile?.birthYear)
                putExtra("hour", dashBoard.selectedProfile?.birthHour)
                putExtra("min", dashBoard.selectedProfile?.birthMin)
                putExtra("lat", dashBoard.selectedProfile?.birthLat)
                putExtra("lon", dashBoard.selectedProfile?.birthLon)
                putExtra("place", dashBoard.selectedProfile?.birthPlace)
                putExtra("timeUnknown", dashBoard.selectedProfile?.isUnknownTime)
                putExtra("timeZone", dashBoard.selectedProfile?.birthTimezone)
                putExtra("isPrimary", dashBoard.selectedProfile?.isPrimary)

            }
        dashBoard.startActivity(intent)
    }
}
