package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentCityOverviewBinding
import com.sellara.valmevo.databinding.ItemCityOverviewSectionBinding
import java.util.Locale
import kotlin.math.abs

/**
 * The overview tab of the city view: the place, its coordinates and what its relocated chart
 * tells, one section each, from the extras the city view was opened with.
 */
class CityOverViewFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCityOverviewBinding.inflate(inflater, container, false)
        val extras = requireActivity().intent
        val placeName = extras.getStringExtra("placeName")?.takeIf { it.isNotBlank() } ?: getString(R.string.unknown_caps)
        val latitude = extras.getDoubleExtra("latitude", 0.0)
        val longitude = extras.getDoubleExtra("longitude", 0.0)
        val coordinates = String.format(
            Locale.US, "%.2f° %s, %.2f° %s",
            abs(latitude), if (latitude >= 0) "N" else "S",
            abs(longitude), if (longitude >= 0) "E" else "W"
        )
        listOf(
            placeName to coordinates,
            getString(R.string.relocation_chart_title) to getString(R.string.relocation_chart_description)
        ).forEach { (title, description) ->
            val section = ItemCityOverviewSectionBinding.inflate(inflater, binding.sectionContainer, true)
            section.sectionTitle.text = title
            section.sectionDesc.text = description
        }
        return binding.root
    }
}
