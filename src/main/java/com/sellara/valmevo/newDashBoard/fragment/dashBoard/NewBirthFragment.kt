package com.sellara.valmevo.newDashBoard.fragment.dashBoard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.sellara.valmevo.chartTab.ui.screen.ModifyBirthFragmentV3
import com.sellara.valmevo.chartTab.viewmodel.ChartsViewModelV3

/**
 * The birth chart tab of the dashboard (bottom navigation index 1). It hosts the charts screen
 * [ModifyBirthFragmentV3] and selects its tab from the Bundle the caller sends: "TAB" is "birth",
 * "solar" or "vedic"; without a known TAB, "TAB_INDEX" is the charts tab index itself. The other
 * entries (birth_fortune_*) are handed on to the charts screen.
 */
class NewBirthFragment : Fragment() {

    private val chartsViewModel by activityViewModels<ChartsViewModelV3>()

    private var containerId = View.NO_ID

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (containerId == View.NO_ID) {
            containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
        }
        if (containerId == View.NO_ID) containerId = View.generateViewId()
        return FrameLayout(requireContext()).apply { id = containerId }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentByTag(CHARTS_TAG) == null) {
            val charts = ModifyBirthFragmentV3().apply { arguments = this@NewBirthFragment.arguments }
            childFragmentManager.beginTransaction()
                .replace(view.id, charts, CHARTS_TAG)
                .commitNow()
        }
        selectTab(arguments)
    }

    /**
     * Called by the host when the tab is shown again with a new Bundle: the tab is selected and
     * the fortune entries go to the charts screen through the shared view model.
     */
    fun applyNavigation(bundle: Bundle?) {
        arguments = bundle
        if (view == null || bundle == null) return
        selectTab(bundle)
        chartsViewModel.setFortuneNavigation(bundle)
    }

    private fun selectTab(bundle: Bundle?) {
        if (bundle == null) return
        val index = when (bundle.getString("TAB")) {
            "birth" -> 0
            "solar" -> 1
            "vedic" -> 3
            else -> if (bundle.containsKey("TAB_INDEX")) bundle.getInt("TAB_INDEX") else return
        }
        chartsViewModel.setTabIndex(index)
    }

    companion object {
        private const val CHARTS_TAG = "ModifyBirthFragmentV3"
        private const val KEY_CONTAINER_ID = "charts_container_id"
    }
}
