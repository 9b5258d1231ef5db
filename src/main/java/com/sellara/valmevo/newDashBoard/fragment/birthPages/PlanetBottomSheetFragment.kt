/*
 * Shows a sheet for one planet. newInstance stores the planet name and the request JSON as strings
 * in the fragment's arguments, and onCreateView parses them back to fill three text views. Because
 * the data travels in the arguments Bundle, the sheet can rebuild its text after the fragment is
 * recreated.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sellara.valmevo.databinding.FragmentPlanetBottomSheetBinding

/**
 * The sheet of a tapped planet on the customisable wheel: its name and the birth details of the
 * chart it belongs to.
 */
class PlanetBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPlanetBottomSheetBinding.inflate(inflater, container, false)
        val planetName = arguments?.getString(ARG_PLANET).orEmpty()
        // JSON that fails to parse, or is not an object, becomes null through runCatching. In that
        // case the house line and the body lines stay empty.
        val requestBody = arguments?.getString(ARG_REQUEST)?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() }
        binding.tvPlanetName.text = planetName
        binding.tvPlanetHouse.text = requestBody?.get("name")?.asString.orEmpty()
        // Each top-level entry becomes one "key: value" line. Values keep their JSON form, so a
        // string shows with its quotes, e.g. name: "x".
        binding.tvRequestBody.text = requestBody?.entrySet()?.joinToString("\n") { "${it.key}: ${it.value}" }.orEmpty()
        return binding.root
    }

    companion object {
        private const val ARG_PLANET = "planet_name"
        private const val ARG_REQUEST = "request_body"

        fun newInstance(planetName: String, requestBody: JsonObject?): PlanetBottomSheetFragment =
            PlanetBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PLANET, planetName)
                    putString(ARG_REQUEST, requestBody?.toString())
                }
            }
    }
}
