package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * java.time requires API 26 or higher.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun formatDateTime(isoDate: String): String {
    return try {
        // The input must carry an offset or zone, in ISO-8601 form. Text without one throws and
        // yields "Invalid Date".
        val zonedDateTime = ZonedDateTime.parse(isoDate)
        val formatter = DateTimeFormatter.ofPattern("dd MMM, yyyy • hh:mm a", Locale.getDefault())
        zonedDateTime.withZoneSameInstant(ZoneId.systemDefault()).format(formatter)  // Convert to local time
    } catch (e: Exception) {
        Log.e("CHATTING_LOG", "Error parsing date: ${e.message}")
        "Invalid Date"
    }
}
