package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sellara.valmevo.databinding.RlChartFragmentBinding

/**
 * The "Rl Chart" tab of the city view. The relocated chart itself is drawn by the host activity
 * in its chart container; this page is its scrolling surface.
 */
class RlChartFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RlChartFragmentBinding.inflate(inflater, container, false).root
}
