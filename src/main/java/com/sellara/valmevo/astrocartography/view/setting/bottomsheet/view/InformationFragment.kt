/*
 * Shows a fixed help list in a RecyclerView: the fragment builds InfoItem entries from string
 * resources and gives them to InformationAdapter. The view's background colour comes from
 * ThemePreference. The adapter's callback starts ACGIntroClass. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.adapter.InformationAdapter
import com.sellara.valmevo.databinding.FragmentInformationBinding
import com.sellara.valmevo.utils.ThemePreference

class InformationFragment : Fragment() {

    /**
     * Assigned in onCreateView and set back to null in onDestroyView.
     */
    private var _binding: FragmentInformationBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView, so only
     * touch it while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * lateinit, assigned in onViewCreated; reading it before then throws.
     */
    private lateinit var adapter: InformationAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The theme is checked each time the view is created, so a theme change shows up only when
        // the view is created again.
        val color = if (ThemePreference.isLightTheme(requireContext())){
            ContextCompat.getColor(requireContext(),R.color.settings_light_background)
        }else{
            ContextCompat.getColor(requireContext(),R.color.purple_bg)
        }
        binding.root.setBackgroundColor(color)


        binding.recyclerViewInfo.layoutManager = LinearLayoutManager(context)
        // The lambda is the adapter's callback and does not use whatever the adapter passes to it,
        // so every call opens the same screen.
        adapter = InformationAdapter(getInfoItems()) {

            val intent = Intent(context, ACGIntroClass::class.java)
            // Each launch from this list sends FIRST_TIME as false.
            intent.putExtra("FIRST_TIME", false)
            startActivity(intent)
        }
        binding.recyclerViewInfo.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy
        // while the fragment instance lives on.
        _binding = null
    }

    /**
     * List order is display order, with each Header placed right before the item it introduces.
     * getString needs an attached fragment, which holds when this runs from onViewCreated.
     */
    private fun getInfoItems(): List<InfoItem> {
        return listOf(
            InfoItem.Header(getString(R.string.faq_header)),
            InfoItem.Header(getString(R.string.what_is_astrocartography)),
            InfoItem.Paragraph(getString(R.string.astrocartography_description)),
            InfoItem.Header(getString(R.string.what_is_ac_dc_mc_ic)),
            InfoItem.AcDcMcIc(
                getString(R.string.ac_title), getString(R.string.ac_description),
                getString(R.string.dc_title), getString(R.string.dc_description),
                getString(R.string.mc_title), getString(R.string.mc_description),
                getString(R.string.ic_title), getString(R.string.ic_description)
            ),
            InfoItem.Header(getString(R.string.what_are_planetary_lines)),
            InfoItem.Paragraph(getString(R.string.planetary_lines_description)),
            InfoItem.Header(getString(R.string.multiple_planets_intersect)),
            InfoItem.Paragraph(getString(R.string.multiple_planets_description)),
            InfoItem.Header(getString(R.string.what_are_themes)),
            InfoItem.Paragraph(getString(R.string.themes_description)),
            InfoItem.Header(getString(R.string.what_are_filters)),
            InfoItem.Paragraph(getString(R.string.filters_description)),
            InfoItem.Header(getString(R.string.what_are_map_layers)),
            InfoItem.MapLayers(
                getString(R.string.map_layers_intro),
                getString(R.string.map_layers_bullet1),
                "",
                getString(R.string.map_layers_bullet2),
                getString(R.string.map_layers_bullet3),
                getString(R.string.map_layers_bullet4),
                getString(R.string.map_layers_bullet5),
                getString(R.string.map_layers_bullet6)
            ),
            InfoItem.Header(getString(R.string.what_are_settings)),
            InfoItem.Paragraph(getString(R.string.settings_description))
        )
    }
}
