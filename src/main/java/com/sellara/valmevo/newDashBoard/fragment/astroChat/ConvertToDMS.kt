package com.sellara.valmevo.newDashBoard.fragment.astroChat

// Convert decimal degrees to DMS (Degrees, Minutes, Seconds)
fun convertToDMS(degrees: Double): String {
    // The sign is dropped, so -12.5758 and 12.5758 both give 12°34'32".
    val absDegrees = kotlin.math.abs(degrees)
    val deg = absDegrees.toInt()
    val min = ((absDegrees - deg) * 60).toInt()
    val sec = ((absDegrees - deg - min / 60.0) * 3600).toInt()
    return "${deg}\u00b0${min}'${sec}\""
}
