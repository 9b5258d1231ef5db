/*
 * Shows a list of transit aspects in a RecyclerView, one themed row per Aspects item. Each bind
 * reads the current theme from ThemePreference and resolves four colours. It uses them to tint the
 * row's chip and the text and cards nested in it, fills the title and from/to texts, and loads the
 * aspect icon through Glide scoped to the owning fragment. Private helpers reformat
 * slash-separated dates and walk the view tree for tinting.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.CurrentSkyAspectAdapterBinding
import com.sellara.valmevo.model.transit.Aspects
import com.sellara.valmevo.utils.ThemePreference
import java.text.SimpleDateFormat
import java.util.Locale

class CurrentAspectAdapter(private val dataList: List<Aspects>, private val fragment: Fragment) :
    RecyclerView.Adapter<CurrentAspectAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: CurrentSkyAspectAdapterBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = CurrentSkyAspectAdapterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        val ctx = holder.binding.root.context
        val isLight = ThemePreference.isLightTheme(ctx)
        // Colours are resolved on every bind, from the light palette when ThemePreference reports
        // a light theme and the dark one otherwise, so a recycled row picks up a theme switch when
        // rebound.
        val chipBg = ContextCompat.getColor(ctx, if (isLight) R.color.settings_light_surface else R.color.white_15)
        val sectionBg = ContextCompat.getColor(ctx, if (isLight) R.color.settings_light_surface_alt else R.color.newBottomNavigationColorBackgroud)
        val textPrimary = ContextCompat.getColor(ctx, if (isLight) R.color.settings_light_text_primary else R.color.lightGrey)
        val divider = ContextCompat.getColor(ctx, if (isLight) R.color.settings_light_divider else R.color.light_transparent)

        holder.binding.root.setBackgroundColor(Color.TRANSPARENT)
        holder.binding.itemAspectView.backgroundTintList = ColorStateList.valueOf(chipBg)
        // sectionBg serves as the colour for nested cards, textPrimary for every TextView found
        // under the chip.
        tintAspectChildren(holder.binding.itemAspectView, textPrimary, sectionBg)

        holder.binding.title.text = item.title
        holder.binding.title.setTextColor(textPrimary)
        holder.binding.txtStartDate.setTextColor(textPrimary)
        holder.binding.txtEndDate.setTextColor(textPrimary)
        // Safe call: if the row has no view with this id, the divider colour is skipped.
        holder.binding.root.findViewById<View>(R.id.view)?.setBackgroundColor(divider)
        holder.binding.txtStartDate.text = getFormattedDate(item.from)
        holder.binding.txtEndDate.text = getFormattedDate(item.to)
        holder.binding.txtStartDate.text = item.from
        holder.binding.txtEndDate.text = item.to
        Glide.with(fragment)
            .load(item.aspect_icon ?: "")
            .placeholder(R.drawable.circle)
            .into(holder.binding.imgIcon)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Expects day/month/year with a numeric month; the month minus one indexes the name table, so
     * a month part of 03 becomes Mar and the result reads day, Mar, year separated by spaces.
     */
    private fun getFormattedDate(dateString: String): String {
        val dateParts = dateString.split("/")
        if (dateParts.size == 3) {
            val day = dateParts[0]
            // A non-numeric month throws NumberFormatException; a month outside 1 to 12 makes
            // getMonthName throw an index error.
            val month = dateParts[1].toInt() - 1
            val year = dateParts[2]
            val monthName = getMonthName(month)
            return "$day $monthName $year"
        } else {
            // Input without exactly two slashes yields this fixed text instead of throwing.
            return "Invalid date format"
        }
    }

    private fun getMonthName(month: Int): String {
        val monthNames = arrayOf(
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
        )
        return monthNames[month]
    }

    /**
     * Rewrites a timestamp with seconds as two-digit day, month and year, two spaces, then hours
     * and minutes; unparseable input makes parse throw ParseException.
     */
    fun convertDateTimeFormat(input: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd-MM-yy  HH:mm", Locale.getDefault())
        val date = inputFormat.parse(input)
        return outputFormat.format(date)
    }

    /**
     * TextViews get the text colour, CardViews other than the chip get the card colour, and other
     * ViewGroups are walked child by child.
     */
    private fun tintAspectChildren(view: View, textColor: Int, chipColor: Int) {
        when (view) {
            is TextView -> view.setTextColor(textColor)
            is CardView -> if (view.id != R.id.item_aspect_view) {
                view.setCardBackgroundColor(chipColor)
            }
            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    tintAspectChildren(view.getChildAt(i), textColor, chipColor)
                }
            }
        }
    }

}
