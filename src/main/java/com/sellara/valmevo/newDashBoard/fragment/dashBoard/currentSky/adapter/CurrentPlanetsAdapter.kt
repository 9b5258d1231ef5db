/*
 * Binds a fixed list of Planet transits into the personal current-sky layout: each row shows the
 * planet, its sign and its transit text in the theme's primary text colour, with Glide loading
 * both icons.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.CurrentSkyPlanetPersonalBinding
import com.sellara.valmevo.model.transit.Planet
import com.sellara.valmevo.utils.ThemePreference

/**
 * Rows of the personal current sky: each transiting planet, the sign it is in and its transit
 * text for the profile.
 */
class CurrentPlanetsAdapter(private val dataList: List<Planet>, private val fragment: Fragment) :
    RecyclerView.Adapter<CurrentPlanetsAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: CurrentSkyPlanetPersonalBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CurrentSkyPlanetPersonalBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        val ctx = holder.binding.root.context
        /**
         * Looked up from ThemePreference on each bind, so recycled rows follow the theme current
         * at bind time; lightGrey is the colour for any non-light theme.
         */
        val textPrimary = ContextCompat.getColor(
            ctx, if (ThemePreference.isLightTheme(ctx)) R.color.settings_light_text_primary else R.color.lightGrey
        )
        holder.binding.planetSign.text = item.planetSign
        holder.binding.zodiacSign.text = item.zodiacSign
        /**
         * The transit text is shown as given, with no retrograde marker added.
         */
        holder.binding.transitText.text = item.transitText
        holder.binding.planetSign.setTextColor(textPrimary)
        holder.binding.zodiacSign.setTextColor(textPrimary)
        holder.binding.transitText.setTextColor(textPrimary)
        /**
         * The binding's in view is backticked because in is a Kotlin keyword; it takes the same
         * colour as the other texts.
         */
        holder.binding.`in`.setTextColor(textPrimary)
        /**
         * Loads follow the fragment's lifecycle and show the circle placeholder until the image
         * arrives.
         */
        Glide.with(fragment).load(item.planetImg).placeholder(R.drawable.circle).into(holder.binding.planetIcon)
        Glide.with(fragment).load(item.zodiacImg).placeholder(R.drawable.circle).into(holder.binding.zodiacIcon)
    }

    override fun getItemCount(): Int = dataList.size
}
