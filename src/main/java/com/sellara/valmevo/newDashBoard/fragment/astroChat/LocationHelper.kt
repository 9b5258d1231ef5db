/*
 * Infers whether the user is in India solely from the device time zone's current offset.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import java.util.Calendar
import java.util.Date

class LocationHelper {

    fun isUserInIndia(): Boolean {
        val calendar = Calendar.getInstance()
        val mTimeZone = calendar.timeZone

        // Total offset in hours including DST
        val offsetHours = mTimeZone.getOffset(Date().time).toDouble() / (1000 * 60 * 60)
        // Only an exact +5.5-hour offset matches; for example, 19,800,000 ms divided by 3,600,000
        // gives 5.5.
        return offsetHours == 5.5
    }
}
