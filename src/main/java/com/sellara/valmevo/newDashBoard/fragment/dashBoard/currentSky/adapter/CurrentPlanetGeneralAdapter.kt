/*
 * Binds a fixed list of PlanetGeneral rows into the current-sky planet layout, one row per list
 * entry; each bind fills the texts, colours them for the current theme and has Glide load the
 * planet and zodiac icons.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.CurrentSkyPlanetAdapterBinding
import com.sellara.valmevo.model.transit.PlanetGeneral
import com.sellara.valmevo.utils.ThemePreference

/**
 * Rows of the general current sky: each planet with its sign and degree, "Rx" when retrograde.
 */
class CurrentPlanetGeneralAdapter(private val dataList: List<PlanetGeneral>, private val fragment: Fragment) :
    RecyclerView.Adapter<CurrentPlanetGeneralAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: CurrentSkyPlanetAdapterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CurrentSkyPlanetAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        val ctx = holder.binding.root.context
        /**
         * Resolved on every bind, so rows bound after a theme switch take the new colour: the
         * light theme uses the light primary text colour, any other theme uses lightGrey.
         */
        val textPrimary = ContextCompat.getColor(
            ctx, if (ThemePreference.isLightTheme(ctx)) R.color.settings_light_text_primary else R.color.lightGrey
        )
        /**
         * The row carries real data, so its loading shimmer is hidden.
         */
        holder.binding.planetShimmer.visibility = View.GONE
        holder.binding.planetSign.text = item.planetSign
        holder.binding.zodiacSign.text = item.zodiacSign
        /**
         * The retrograde flag is text matched case-insensitively: degree "12°" with isRetro "True"
         * shows "12° Rx"; any other flag value shows the degree alone.
         */
        holder.binding.degree.text =
            if (item.isRetro.equals("true", ignoreCase = true)) "${item.degree} Rx" else item.degree
        holder.binding.planetSign.setTextColor(textPrimary)
        holder.binding.zodiacSign.setTextColor(textPrimary)
        holder.binding.degree.setTextColor(textPrimary)
        holder.binding.`in`.setTextColor(textPrimary)
        /**
         * Glide requests are tied to the fragment's lifecycle; the circle drawable shows until
         * each image loads.
         */
        Glide.with(fragment).load(item.planetImg).placeholder(R.drawable.circle).into(holder.binding.planetIcon)
        Glide.with(fragment).load(item.zodiacImg).placeholder(R.drawable.circle).into(holder.binding.zodiacIcon)
    }

    override fun getItemCount(): Int = dataList.size
}
