/*
 * Wraps a Date with selection and today flags, and derives the row's display strings from it anew
 * on each read, using the default locale.
 */
package com.sellara.valmevo.activity.moonCalculator

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class CalendarDateModel(
    var data: Date,
    var isSelected: Boolean = false,
    var isToday: Boolean = false
) {

    val calendarDay: String
        get() {
            val sdf = SimpleDateFormat("EE", Locale.getDefault())
            return sdf.format(data)
        }

    val calendarDate: String
        get() {
            val calendar = Calendar.getInstance()
            calendar.time = data
            // Zero-pads the day of month: 5 gives "05", 12 stays "12".
            return calendar.get(Calendar.DATE).let { day ->
                if (day < 10) "0$day" else day.toString()
            }
        }
    val calendarMonth: String
        get() {
            val sdf = SimpleDateFormat("MMM", Locale.getDefault())
            return sdf.format(data)
        }
}
