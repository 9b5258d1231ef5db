/*
 * Returns the host activity's ViewModelStore on each call; requireActivity throws if the fragment
 * is detached.
 */
package com.sellara.valmevo.chartTab.ui.screen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLookup(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
