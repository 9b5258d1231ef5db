/*
 * Shows a list of planets in a RecyclerView, filled from one of two LiveData sources on the shared
 * ProfileFlowViewModel. The view model's currentSkyIsChecked flag picks the source: false shows
 * currentAspect's planet list through CurrentPlanetsAdapter, and true shows currentAspectGeneral's
 * planets through CurrentPlanetGeneralAdapter. Each time the flag changes, the observers on both
 * sources are removed before one is added, so only one feed drives the list at a time. Theme
 * colours are applied once when the view is created, before any observing starts.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentCurrentSkyPlanetTabBinding
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky.adapter.CurrentPlanetGeneralAdapter
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky.adapter.CurrentPlanetsAdapter
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.utils.ThemePreference

class CurrentSkyPlanet : Fragment() {

    /**
     * Scoped to the activity, so every fragment in the same activity shares this flag and these
     * results.
     */
    private val profileFlowViewModel: ProfileFlowViewModel by activityViewModels()


    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentCurrentSkyPlanetTabBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment using View Binding
        binding = FragmentCurrentSkyPlanetTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyCurrentTheme()

        // Must run after the binding exists, because every observer it starts writes to
        // binding.loader and the list.
        checkedState()
    }

    private fun applyCurrentTheme() {
        // The light theme takes the settings colours; otherwise the background is purple with a
        // white accent.
        val isLight = ThemePreference.isLightTheme(requireContext())

        val backgroundColor = ContextCompat.getColor(
            requireContext(),
            if (isLight) R.color.settings_light_background
            else R.color.purple_bg
        )

        val accentColor = ContextCompat.getColor(
            requireContext(),
            if (isLight) R.color.settings_light_button
            else R.color.white
        )

        // Apply background color to root view
        binding.root.setBackgroundColor(backgroundColor)

        // Apply to the planet list as well
        binding.rlCurrentPlanet.setBackgroundColor(backgroundColor)

        // Tint the progress indicator
        binding.loader.indeterminateTintList = ColorStateList.valueOf(accentColor)
    }

    fun planetLiveDataPersonal() {
        Log.d("personal", "planetLiveDataPersonal: personal")
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. An Error hides
        // the loader but keeps whatever adapter was set before.
        profileFlowViewModel.currentAspect.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Error -> {
                    binding.loader.visibility = View.GONE
                    Log.d("CurrentSkyPlanet", "NetworkResult.Error: ${result.message}")
                }

                is NetworkResult.Loading -> {
                    binding.loader.visibility = View.VISIBLE
                    Log.d("CurrentSkyPlanet", "NetworkResult.Loading")
                }

                is NetworkResult.Success -> {
                    binding.loader.visibility = View.GONE
                    Log.d(
                        "CurrentSkyPlanet",
                        "planeLiveDataPersonal: NetworkResult.Success ${result.data?.response}"
                    )
                    // A missing response or planet list becomes an empty list, so the adapter is
                    // still replaced and the list shows empty.
                    val planets = result.data?.response?.planet ?: listOf()

                    // Each Success builds a new adapter and layout manager rather than updating
                    // the existing ones.
                    binding.rlCurrentPlanet.adapter = CurrentPlanetsAdapter(planets, this)
                    binding.rlCurrentPlanet.layoutManager = (LinearLayoutManager(activity))
                }
            }
        }
    }


    fun planetLiveDataGeneral(){
        Log.d("personal", "planetLiveDataPersonal: personal")
        // Handles results the same way as the personal feed, but reads response.planets and binds
        // CurrentPlanetGeneralAdapter.
        profileFlowViewModel.currentAspectGeneral.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Error -> {
                    binding.loader.visibility = View.GONE
                    Log.d("CurrentSkyPlanet", "NetworkResult.Error: ${result.message}")
                }

                is NetworkResult.Loading -> {
                    binding.loader.visibility = View.VISIBLE
                    Log.d("CurrentSkyPlanet", "NetworkResult.Loading")
                }

                is NetworkResult.Success -> {
                    binding.loader.visibility = View.GONE
                    val planetGeneral = result.data?.response?.planets
                    Log.d(
                        "CurrentSkyPlanet",
                        "planeLiveDataGeneral: NetworkResult.Success $planetGeneral"
                    )
                    binding.rlCurrentPlanet.adapter = CurrentPlanetGeneralAdapter(planetGeneral ?: listOf(), this)
                    binding.rlCurrentPlanet.layoutManager = (LinearLayoutManager(activity))

                }
            }
        }

    }

    private fun checkedState() {
        profileFlowViewModel.currentSkyIsChecked.observe(viewLifecycleOwner) { isChecked ->
            Log.d("CurrentSkyPlanet", "Observer triggered. isChecked: true")
            // Clearing both sources first stops observers from stacking up each time the flag
            // changes. The newly observed LiveData then redelivers its latest value straight away,
            // so the list switches without a new request.
            profileFlowViewModel.currentAspect.removeObservers(viewLifecycleOwner)
            profileFlowViewModel.currentAspectGeneral.removeObservers(viewLifecycleOwner)
            // For example, a false flag ends up observing only currentAspect, and a later true
            // swaps it for currentAspectGeneral alone.
            when(isChecked) {
                false -> {
                    Log.d("CurrentSkyPlanet", "Observer triggered. isChecked: $isChecked")
                    planetLiveDataPersonal()
                }
                true -> {
                    Log.d("CurrentSkyPlanet", "Observer triggered. isChecked: $isChecked")
                    planetLiveDataGeneral()
                }
            }
        }
    }
}
