/*
 * Wraps one Date with selection, today and view-mode flags, and rebuilds its weekday, day, month
 * and year display strings on every read.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class CalendarDateModel(

    var data : Date,
    var isSelected : Boolean = false,
    var isToday : Boolean = false,
    var isMonthlyView : Boolean = false,
    var isDailyView : Boolean = false,
    var isYearlyView : Boolean = false,

    @Transient var displayLocale: Locale = Locale.getDefault()

) {

    val calendarDay : String
        get() {
            // The EE pattern gives the abbreviated weekday name in displayLocale, such as Mon for
            // English.
            return SimpleDateFormat("EE", displayLocale).format(data)
        }

    val calendarDate : String
        get() {
            // Calendar.getInstance uses the default time zone and locale, not displayLocale.
            val calendar = Calendar.getInstance()
            calendar.time = data
            val date = calendar[Calendar.DAY_OF_MONTH]
            // Pads single-digit days to two characters, so 7 becomes 07 while 15 stays 15.
            return if (date < 10) "0$date" else date.toString()
        }

    val calendarMonth : String
        get() {
            return SimpleDateFormat("MMM", displayLocale).format(data)
        }

    val calendarYear : String
        get() {
            return SimpleDateFormat("yyyy", displayLocale).format(data)
        }


    /**
     * Update the locale used for formatting
     */
    fun updateLocale(locale: Locale) {
        displayLocale = locale
    }

}
