/*
 * Shows a list of geocoding Feature results as RecyclerView rows. Each row displays the feature's
 * properties.label, and a tap passes the whole Feature to onItemClick. The adapter has no way to
 * replace its list, so new search results need a new adapter.
 */
package com.sellara.valmevo.activity.solarReturn.placeSelection.geoLocation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sellara.geocodeearth.geoModels.Feature
import com.sellara.valmevo.databinding.ItemAutocompleteBinding

class AutocompleteAdapter(
    private val features: List<Feature>,
    private val onItemClick: (Feature) -> Unit
) : RecyclerView.Adapter<AutocompleteAdapter.AutocompleteViewHolder>() {

    inner class AutocompleteViewHolder(val binding: ItemAutocompleteBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutocompleteViewHolder {
        val binding = ItemAutocompleteBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AutocompleteViewHolder(binding)
    }

    override fun getItemCount(): Int = features.size

    override fun onBindViewHolder(holder: AutocompleteViewHolder, position: Int) {
        val feature = features[position]
        val properties = feature.properties

        with(holder.binding) {

            suggestionText.text = properties.label
            // The listener is set again on every bind, so a recycled row always reports the
            // feature now at its position, not the one it showed before.
            root.setOnClickListener {
                onItemClick(feature)
            }

        }
    }


}
