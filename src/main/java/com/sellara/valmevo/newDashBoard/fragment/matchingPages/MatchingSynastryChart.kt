/*
 * Fills the chart tab with the birth details of two profiles and the synastry wheel image.
 * onViewCreated reads both profile Bundles from the host activity's intent and passes each one,
 * with its seven TextViews, to showProfile. It then loads the wheel and reveals the content at
 * once, since nothing is fetched.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.sellara.valmevo.databinding.FragmentMatchingSynastryChartBinding
import java.util.Locale

/**
 * Chart tab of MatchingTabPage: the birth details of both profiles, from the activity's
 * FIRST_PROFILE_DETAILS / SECOND_PROFILE_DETAILS Bundles, and the synastry wheel image from its
 * "collapsing_img" extra when there is one.
 */
class MatchingSynastryChart : Fragment() {

    private var _binding: FragmentMatchingSynastryChartBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMatchingSynastryChartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intent = requireActivity().intent
        // A missing Bundle leaves that profile's fields as the layout defines them.
        intent.getBundleExtra("FIRST_PROFILE_DETAILS")?.let {
            showProfile(it, binding.profilename, binding.profiledate, binding.profiletime, binding.profileplace,
                binding.profilelat, binding.profilelong, binding.profiletimezone)
        }
        intent.getBundleExtra("SECOND_PROFILE_DETAILS")?.let {
            showProfile(it, binding.profilename2, binding.profiledate2, binding.profiletime2, binding.profileplace2,
                binding.profilelat2, binding.profilelong2, binding.profiletimezone2)
        }
        val wheel = intent.getStringExtra("collapsing_img")
        if (!wheel.isNullOrEmpty()) {
            Glide.with(this).load(wheel).into(binding.natalWheelChart)
        }
        // All data comes from the intent, so the loader is hidden immediately rather than after a
        // request.
        binding.loader.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
    }

    private fun showProfile(
        profile: Bundle,
        name: android.widget.TextView,
        date: android.widget.TextView,
        time: android.widget.TextView,
        place: android.widget.TextView,
        lat: android.widget.TextView,
        lon: android.widget.TextView,
        timezone: android.widget.TextView
    ) {
        name.text = profile.getString("NAME", "")
        // Locale.ENGLISH keeps Latin digits and the fixed pattern whatever the device locale. Day
        // 5, month 3 and year 1990 give "05/03/1990". Absent ints read as 0, which gives
        // "00/00/0000".
        date.text = String.format(Locale.ENGLISH, "%02d/%02d/%04d",
            profile.getInt("BIRTH_DATE"), profile.getInt("BIRTH_MONTH"), profile.getInt("BIRTH_YEAR"))
        // Hour 9 and minute 7 give "09:07". Absent values give "00:00".
        time.text = String.format(Locale.ENGLISH, "%02d:%02d", profile.getInt("BIRTH_HOUR"), profile.getInt("BIRTH_MIN"))
        place.text = profile.getString("BIRTH_PLACE", "")
        lat.text = profile.getString("LATITUDE", "")
        lon.text = profile.getString("LONGITUDE", "")
        // The timezone is stored as a double and shown as is, so 5.5 appears as "5.5". When absent
        // it shows "0.0".
        timezone.text = profile.getDouble("TIMEZONE", 0.0).toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
