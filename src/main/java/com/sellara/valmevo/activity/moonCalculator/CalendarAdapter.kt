/*
 * Shows one row per CalendarDateModel, colouring rows whose model is flagged selected, and never
 * changes selection itself. A row click passes its model and current position to the constructor's
 * listener, which is expected to update the isSelected flags and hand a list back through setData.
 * setData replaces the adapter's own list and rebinds every row, so the colours follow the models.
 */
package com.sellara.valmevo.activity.moonCalculator

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sellara.valmevo.R

class CalendarAdapter(
    private val listener: (CalendarDateModel, Int) -> Unit
) : RecyclerView.Adapter<CalendarAdapter.MyViewHolder>() {

    /**
     * Owned by the adapter: setData copies entries into it, so the caller's list can be cleared or
     * reused, though the model objects themselves are shared.
     */
    private val list: ArrayList<CalendarDateModel> = ArrayList<CalendarDateModel>()
    private var selectedPosition = -1
    private var initialSelectedPosition = -1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_calendar_date, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setData(calendarList: ArrayList<CalendarDateModel>) {
        list.clear()
        list.addAll(calendarList)
        // A full rebind is used because one click can change isSelected on two rows at once, the
        // old one and the new one.
        notifyDataSetChanged()
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(calendarDateModel: CalendarDateModel) {
            // Views are looked up on every bind; the !! throws if row_calendar_date lacks any of
            // these ids.
            val calendarDay = itemView.findViewById<TextView>(R.id.calendar_day)!!
            val calendarDate = itemView.findViewById<TextView>(R.id.calendar_date)!!
            val cardCalendar = itemView.findViewById<LinearLayout>(R.id.card_calendar)!!
            val linearLay = itemView.findViewById<LinearLayout>(R.id.linearLay)!!


            if (calendarDateModel.isSelected) {
                calendarDay.setTextColor(ContextCompat.getColor(itemView.context,R.color.moon_calendar_select))
                calendarDate.setTextColor(ContextCompat.getColor(itemView.context,R.color.moon_calendar_select))
                linearLay.setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.moon_calendar_select))
                initialSelectedPosition = bindingAdapterPosition // Update initialSelectedPosition
            } else {
                calendarDay.setTextColor(ContextCompat.getColor(itemView.context,R.color.moon_calendar_unselect))
                calendarDate.setTextColor(ContextCompat.getColor(itemView.context,R.color.moon_calendar_unselect))
                linearLay.setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.transparent_black))
            }

            // Month then zero-padded day, for example "Mar 05"; the same text is reused in the
            // Toast.
            val combinedDate = "${calendarDateModel.calendarMonth} ${calendarDateModel.calendarDate}"

            calendarDay.text = calendarDateModel.calendarDay
            calendarDate.text = combinedDate

            cardCalendar.setOnClickListener {
                // The position is read at click time, not bind time, so it follows later moves; it
                // can be RecyclerView.NO_POSITION if the row is being removed.
                listener.invoke(calendarDateModel, bindingAdapterPosition)
                Toast.makeText(
                    itemView.context,
                    "Selected Date is " + combinedDate,
                    Toast.LENGTH_SHORT
                ).show()

                Log.d("LOG_DATA_CHECK", "bind: " + combinedDate)
            }
        }
    }
}
