/*
 * Shows a list of aspects that switches between a general list and a personal one, based on a
 * shared checked flag. The view model is scoped to the activity, so the flag and both aspect
 * results are shared across the activity's screens. Once the view is inflated and themed, the
 * profile list and selected id are loaded, and checkedState subscribes to the flag. Each flag
 * change drops both aspect observers and subscribes to one source. That source's Loading, Success
 * and Error results drive the same loader and RecyclerView.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky

import android.content.Context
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
import com.sellara.valmevo.databinding.FragmentCurrentSkyAspectTabBinding
import com.sellara.valmevo.model.transit.DataItemX
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky.adapter.CurrentAspectAdapter
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.utils.ThemePreference

class CurrentSkyAspect : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentCurrentSkyAspectTabBinding
    private lateinit var userProfileList : List<NewProfileListModel>
    /**
     * Stays -1 until onViewCreated reads the stored or default profile id.
     */
    private var selectedProfileId = -1
    private val dataItemsList = mutableListOf<DataItemX>()
    /**
     * Because it comes from activityViewModels, this instance belongs to the hosting activity and
     * outlives this fragment's view.
     */
    private val profileFlowViewModel: ProfileFlowViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentCurrentSkyAspectTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any observer is registered, so the loader is already tinted when a Loading
        // result first shows it.
        applyCurrentTheme()
        val ctx = requireContext()
        userProfileList = ProfileListManager.getUserProfiles(ctx)
        // Must follow getUserProfiles, because the default is chosen from that list.
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(ctx,userProfileList)

        // Called from onViewCreated so that viewLifecycleOwner exists; every observer it adds is
        // removed when the view is destroyed.
        checkedState()



    }

    private fun applyCurrentTheme() {
        val isLight = ThemePreference.isLightTheme(requireContext())
        // The light theme uses the settings colours; any other theme uses the purple background
        // with white.
        val bgColor = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_background else R.color.purple_bg)
        val textColor = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_button else R.color.white)

        binding.root.setBackgroundColor(bgColor)
        binding.rlCurrentAspect.setBackgroundColor(bgColor)
        // The spinner uses the text colour so it contrasts with the background set above.
        binding.loader.indeterminateTintList = ColorStateList.valueOf(textColor)
    }

    /**
     * LiveData hands a new observer its latest value right away, so switching back to this source
     * redraws from the last stored result.
     */
    private fun generalState() {
        // Observe general aspects
        profileFlowViewModel.currentAspectGeneral.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> {
                    binding.loader.visibility = View.VISIBLE
                    Log.d("ASPECT", "aspectLiveData: Loading")
                }

                is NetworkResult.Success -> {
                    binding.loader.visibility = View.GONE
                    val aspectList = result.data?.response?.aspects
                    Log.d("ASPECT", "onViewCreated: NetworkResult.Success ${aspectList}")

                    // Every Success installs a new adapter. A null response or null aspects gives
                    // an empty list, which clears the old rows instead of keeping them.
                    binding.rlCurrentAspect.adapter = CurrentAspectAdapter(aspectList ?: emptyList(),this)
                    binding.rlCurrentAspect.layoutManager = LinearLayoutManager(activity)

                }

                is NetworkResult.Error -> {
                    // The loader is hidden, and any adapter from an earlier Success stays on
                    // screen.
                    binding.loader.visibility = View.GONE
                    Log.d("ASPECT", "aspectLiveData: ${result.message}")

                }
            }
        }
    }

    /**
     * Handles results the same way as generalState, but reads currentAspect.
     */
    private fun personalState() {
        // Observe personal aspects
        profileFlowViewModel.currentAspect.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> {
                    binding.loader.visibility = View.VISIBLE
                    Log.d("ASPECT", "aspectLiveData: Loading")
                }

                is NetworkResult.Success -> {
                    binding.loader.visibility = View.GONE
                    val aspectList = result.data?.response?.aspects
                    Log.d("ASPECT", "onViewCreated: NetworkResult.Success ${aspectList}")

                    binding.rlCurrentAspect.adapter = CurrentAspectAdapter(aspectList ?: emptyList(),this)
                    binding.rlCurrentAspect.layoutManager = LinearLayoutManager(activity)

                }

                is NetworkResult.Error -> {
                    binding.loader.visibility = View.GONE
                    Log.d("ASPECT", "aspectLiveData: ${result.message}")

                }
            }
        }
    }

    private fun checkedState() {
        profileFlowViewModel.currentSkyIsChecked.observe(viewLifecycleOwner) { isChecked ->
            Log.d("CurrentSkyPlanet", "Observer triggered. isChecked: true")
            // True shows the general aspects and false the selected profile's personal ones. Both
            // paths drive the same list and loader, so only the selected source is observed at a
            // time.
            profileFlowViewModel.currentAspectGeneral.removeObservers(viewLifecycleOwner)
            // Both sources are cleared whichever one was active. This way, a repeated value such
            // as true followed by true does not stack two observers on the same source.
            profileFlowViewModel.currentAspect.removeObservers(viewLifecycleOwner)
            // A when over both Boolean values is exhaustive, so it needs no else branch.
            when (isChecked) {
                true -> {
                    Log.d("CurrentSkyPlanet", "Observer triggered. isChecked: $isChecked")
                    generalState()
                }
                false -> {
                    Log.d("CurrentSkyPlanet", "Observer triggered. isChecked: $isChecked")
                    personalState()
                }
            }
        }
    }


}
