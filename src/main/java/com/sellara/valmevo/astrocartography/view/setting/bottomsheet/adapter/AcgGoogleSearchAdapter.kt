/*
 * Shows location suggestions in a RecyclerView, one row per suggestion with its label, and hands
 * the tapped suggestion to the callback given at construction. Rows come from the search-geo item
 * binding. Under the light theme, the row text and icon are tinted with the light settings colors.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AcgSearchSuggestion
import com.sellara.valmevo.databinding.ItemSearchGeoBinding
import com.sellara.valmevo.utils.ThemePreference

class AcgGoogleSearchAdapter(
    private val suggestions: List<AcgSearchSuggestion>,
    private val onItemClick: (AcgSearchSuggestion) -> Unit
) : RecyclerView.Adapter<AcgGoogleSearchAdapter.SearchGoogleViewHolder>() {

    inner class SearchGoogleViewHolder(val binding: ItemSearchGeoBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchGoogleViewHolder {
        /**
         * Passing false for attachToParent leaves attaching the row to RecyclerView, which adds
         * and removes rows itself.
         */
        val binding = ItemSearchGeoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SearchGoogleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchGoogleViewHolder, position: Int) {
        // The position indexes the constructor list directly, so getItemCount and every bind read
        // the same list.
        val item = suggestions[position]
        holder.binding.suggestionText.text = item.label
        if (ThemePreference.isLightTheme(holder.binding.root.context)) {
            // ✅ Change text and icon colors for light theme
            val primaryText = ContextCompat.getColor(holder.binding.root.context, R.color.settings_light_text_primary)
            val secondaryText = ContextCompat.getColor(holder.binding.root.context, R.color.settings_light_text_secondary)
            holder.binding.suggestionText.setTextColor(primaryText)
            holder.binding.locationIcon.setColorFilter(secondaryText)
        }

        // The listener is set again on every bind and captures this bind's item, so a recycled row
        // reports the suggestion it shows now.
        holder.binding.root.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun getItemCount() = suggestions.size
}
