/*
 * Returns the host activity's default ViewModel factory, looked up on each call; requireActivity
 * throws when the fragment is detached.
 */
package com.sellara.valmevo.chartTab.ui.screen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLookup(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
