/*
 * Shows a list of calendar models in a RecyclerView, drawing each row in one of three layouts:
 * daily, monthly or yearly. getItemViewType picks the layout from each item's flags,
 * onCreateViewHolder inflates that layout, and onBindViewHolder hands the item to the matching
 * holder's bind. Each bind sets text and row colors from the item's isSelected flag and the
 * current light or dark theme, fills in the text and wires a click that reports the model and its
 * position to the constructor's listener. setData and refreshLocale change the list contents and
 * then redraw every row.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.helper

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.CalendarDateModel
import com.sellara.valmevo.utils.ThemePreference
import java.util.Locale

/**
 * The listener gets the tapped model and the holder's adapter position. The adapter never flips
 * isSelected itself, so the caller must update the models and rebind, for example through setData,
 * before the highlight moves.
 */
class CalendarAdapter(private val listener: (CalendarDateModel, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns these codes and onCreateViewHolder matches on them, so the three
     * values must stay distinct.
     */
    companion object {
        const val TYPE_DAILY = 1
        const val TYPE_MONTHLY = 2
        const val TYPE_YEARLY = 3
    }


    /**
     * setData copies element references into this list. Adding to or removing from the caller's
     * list is therefore not seen here, but changes made to the model objects are.
     */
    private val list = arrayListOf<CalendarDateModel>()

    /**
     * Only the three type codes are handled and any other value throws. attachToRoot is false
     * because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_DAILY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_calendar_date, parent, false)
                DailyViewHolder(view)
            }
            TYPE_MONTHLY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_monthly_calendar_date, parent, false)
                MonthlyViewHolder(view)
            }
            TYPE_YEARLY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_yearly_calendar_date, parent, false)
                YearlyViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * This when has no else branch. It binds correctly only because onCreateViewHolder creates
     * nothing but these three holder classes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        when (holder) {
            is DailyViewHolder -> holder.bind(item)
            is MonthlyViewHolder -> holder.bind(item)
            is YearlyViewHolder -> holder.bind(item)
        }
    }

    override fun getItemCount(): Int = list.size

    inner class DailyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(calendarDateModel: CalendarDateModel) {
            // The views are looked up on every bind. The !! turns a missing id in the layout into
            // a NullPointerException.
            val tvCalendarDay: TextView = itemView.findViewById<TextView>(R.id.calendar_day)!!
            val tvCalendarDate: TextView = itemView.findViewById<TextView>(R.id.calendar_date)!!
            val llCalendar: LinearLayout = itemView.findViewById<LinearLayout>(R.id.card_calendar)!!
            val llRowCalendar: LinearLayout = itemView.findViewById<LinearLayout>(R.id.linearLay)!!
            // The theme is read at bind time, so a theme change appears only after rows are
            // rebound.
            val isLightTheme = ThemePreference.isLightTheme(itemView.context)
            val titleColor = ContextCompat.getColor(
                itemView.context,
                if (isLightTheme) R.color.settings_light_text_primary else R.color.moon_calendar_select
            )
            val subtitleColor = ContextCompat.getColor(
                itemView.context,
                if (isLightTheme) R.color.settings_light_text_secondary else R.color.moon_calendar_unselect
            )
            // In the dark theme the selected background uses moon_calendar_select, the same color
            // as the title text.
            val selectedBackgroundColor = ContextCompat.getColor(
                itemView.context,
                if (isLightTheme) R.color.settings_light_surface_strong else R.color.moon_calendar_select
            )


            // Both branches set every color because a recycled holder otherwise keeps the previous
            // row's styling.
            if (calendarDateModel.isSelected) {
                tvCalendarDay.setTextColor(titleColor)
                tvCalendarDate.setTextColor(titleColor)
                llRowCalendar.setBackgroundColor(selectedBackgroundColor)

            } else {

                tvCalendarDay.setTextColor(subtitleColor)
                tvCalendarDate.setTextColor(subtitleColor)
                llRowCalendar.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.transparent_black
                    )
                )

            }
            // For example, calendarMonth "Mar" and calendarDate "14" produce "Mar 14" under the
            // day label.
            val date = "${calendarDateModel.calendarMonth} ${calendarDateModel.calendarDate}"
            tvCalendarDay.text = calendarDateModel.calendarDay
            tvCalendarDate.text = date

            // The position is read when the click happens, not at bind time. If the item was
            // removed before layout, it can be RecyclerView.NO_POSITION (-1).
            llCalendar.setOnClickListener {
                listener(calendarDateModel, bindingAdapterPosition)
                Log.d("LOG_DATA_CHECK", "bind: $date")
            }
        }
    }

    /**
     * Uses the same selection and theme styling as the daily row, but shows the month and year
     * text.
     */
    inner class MonthlyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(calendarDateModel: CalendarDateModel) {
            val tvCalendarMonth: TextView = itemView.findViewById<TextView>(R.id.calendar_month)!!
            val tvCalendarYear: TextView = itemView.findViewById<TextView>(R.id.calendar_year)!!
            val llCalendar: LinearLayout = itemView.findViewById<LinearLayout>(R.id.month_card_calendar)!!
            val llRowCalendar: LinearLayout = itemView.findViewById<LinearLayout>(R.id.linearLay)!!
            val isLightTheme = ThemePreference.isLightTheme(itemView.context)
            val titleColor = ContextCompat.getColor(
                itemView.context,
                if (isLightTheme) R.color.settings_light_text_primary else R.color.moon_calendar_select
            )
            val subtitleColor = ContextCompat.getColor(
                itemView.context,
                if (isLightTheme) R.color.settings_light_text_secondary else R.color.moon_calendar_unselect
            )
            val selectedBackgroundColor = ContextCompat.getColor(
                itemView.context,
                if (isLightTheme) R.color.settings_light_surface_strong else R.color.moon_calendar_select
            )


            if (calendarDateModel.isSelected) {
                tvCalendarMonth.setTextColor(titleColor)
                tvCalendarYear.setTextColor(titleColor)
                llRowCalendar.setBackgroundColor(selectedBackgroundColor)

            } else {

                tvCalendarMonth.setTextColor(subtitleColor)
                tvCalendarYear.setTextColor(subtitleColor)
                llRowCalendar.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.transparent_black
                    )
                )

            }
            val month = calendarDateModel.calendarMonth
            val year = calendarDateModel.calendarYear
            tvCalendarMonth.text = month
            tvCalendarYear.text = year



            // Only the month card responds to taps, not the whole row.
            llCalendar.setOnClickListener {
                listener(calendarDateModel, adapterPosition)
            }
        }
    }


    inner class YearlyViewHolder(view: View):
        RecyclerView.ViewHolder(view){
        fun bind(calendarDateModel: CalendarDateModel){

            val tvCalendarYear   = itemView.findViewById<TextView>(R.id.calendarStartYear)!!
            val llCalendar       = itemView.findViewById<LinearLayout>(R.id.year_card_calendar)!!
            val llYearCalendar   = itemView.findViewById<LinearLayout>(R.id.linearLay)!!
            val isLightTheme = ThemePreference.isLightTheme(itemView.context)
            val titleColor = ContextCompat.getColor(
                itemView.context,
                if (isLightTheme) R.color.settings_light_text_primary else R.color.moon_calendar_select
            )
            val subtitleColor = ContextCompat.getColor(
                itemView.context,
                if (isLightTheme) R.color.settings_light_text_secondary else R.color.moon_calendar_unselect
            )
            val selectedBackgroundColor = ContextCompat.getColor(
                itemView.context,
                if (isLightTheme) R.color.settings_light_surface_strong else R.color.moon_calendar_select
            )


            if (calendarDateModel.isSelected){

                tvCalendarYear.setTextColor(titleColor)

                llYearCalendar.setBackgroundColor(selectedBackgroundColor)}
            else {

                tvCalendarYear.setTextColor(subtitleColor)

                llYearCalendar.setBackgroundColor(ContextCompat.getColor(itemView.context,
                    R.color.transparent_black))
            }

            val year = calendarDateModel.calendarYear
            tvCalendarYear.text = year


            // Unlike the other two holders, the yearly row takes clicks on the whole itemView.
            itemView.setOnClickListener {
                listener(calendarDateModel,adapterPosition)
            }
        }
    }

    /**
     * The order of checks matters. An item with both flags set gets TYPE_YEARLY, and an item with
     * neither gets TYPE_DAILY.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            list[position].isYearlyView -> TYPE_YEARLY
            list[position].isMonthlyView -> TYPE_MONTHLY
            else -> TYPE_DAILY
        }
    }


    /**
     * Replaces the whole contents and rebinds every visible row. An empty list clears the
     * calendar.
     */
    fun setData(calendarList: ArrayList<CalendarDateModel>) {
        list.clear()
        list.addAll(calendarList)
        notifyDataSetChanged()
    }

    /**
     * Changes the shared model objects in place through updateLocale. It then redraws all rows so
     * that bind reads the updated text.
     */
    fun refreshLocale(locale: Locale) {
        list.forEach {
            it.updateLocale(locale)
        }
        notifyDataSetChanged()
    }
}
