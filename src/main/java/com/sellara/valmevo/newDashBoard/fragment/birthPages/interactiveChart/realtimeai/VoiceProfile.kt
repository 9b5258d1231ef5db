/*
 * Birth date, time, place and name of one person, with location fields kept as strings.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.realtimeai

data class VoiceProfile(
    val day: Int,
    val month: Int,
    val year: Int,
    val hour: Int,
    val min: Int,
    val lat: String,
    val lon: String,
    val tzone: String,
    val name: String
)
