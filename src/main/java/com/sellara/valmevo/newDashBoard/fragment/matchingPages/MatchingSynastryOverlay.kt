/*
 * Shows a list of house overlays from the fragment's "data_array" argument, one row per JSON
 * object. onViewCreated parses the argument, using an empty array when it is missing, and gives it
 * to OverlayAdapter. The adapter builds each row's text from the object's fields, adding an
 * ordinal suffix to the house number.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellara.valmevo.databinding.FragmentMatchingSynastryOverlayBinding
import com.sellara.valmevo.databinding.MatchingOverlayItemBinding
import com.sellara.valmevo.utils.CommonFuctions
import org.json.JSONArray

/**
 * Overlay tab of MatchingTabPage: where one profile's planets fall in the other's houses, from
 * the "data_array" argument, a JSON array of {"planet", "planet_owner", "house_owner", "house",
 * "sign"}.
 */
class MatchingSynastryOverlay : Fragment() {

    private var _binding: FragmentMatchingSynastryOverlayBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. The getter throws once onDestroyView has
     * cleared the binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMatchingSynastryOverlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val overlays = JSONArray(arguments?.getString("data_array") ?: "[]")
        binding.recyclerViewOverlay.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewOverlay.adapter = OverlayAdapter(overlays)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private class OverlayAdapter(private val overlays: JSONArray) :
        RecyclerView.Adapter<OverlayAdapter.Holder>() {

        class Holder(val binding: MatchingOverlayItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(MatchingOverlayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = overlays.length()

        /**
         * Missing fields read as "" or 0, so a row without a house shows "0th house".
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val overlay = overlays.getJSONObject(position)
            val sign = overlay.optString("sign")
            with(holder.binding) {
                textOverlayYour.text = "${overlay.optString("planet_owner")}'s ${overlay.optString("planet")}"
                textOverlayIsInJohns.text = "is in ${overlay.optString("house_owner")}'s"
                // MatchingHouseOverlays prints "house 7", whereas this tab prints the ordinal form
                // "7th house".
                textOverlayThirdHouse.text = "${ordinal(overlay.optInt("house"))} house"
                textOverlaySign.text = sign
                signImg.setImageResource(CommonFuctions.getZodiacImage(sign))
            }
        }

        /**
         * The 11..13 test comes first, so 11, 12, 13 and 111 take "th" rather than "st", "nd" or
         * "rd". Otherwise the last digit decides: 1 gives "1st", 22 gives "22nd", 23 gives "23rd"
         * and 4 gives "4th". A negative n keeps a negative remainder in Kotlin and so gets "th".
         */
        private fun ordinal(n: Int): String = n.toString() + when {
            n % 100 in 11..13 -> "th"
            n % 10 == 1 -> "st"
            n % 10 == 2 -> "nd"
            n % 10 == 3 -> "rd"
            else -> "th"
        }
    }
}
