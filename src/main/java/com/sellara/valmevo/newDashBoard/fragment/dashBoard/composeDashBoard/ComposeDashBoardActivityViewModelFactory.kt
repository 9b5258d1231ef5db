package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

//returns the activity-scoped view model factory instance for the fragment.
class ComposeDashBoardActivityViewModelFactory(private val fragment : Fragment) :
    () -> ViewModelProvider.Factory {

    /**
     * requireActivity throws IllegalStateException if this is called before the fragment is
     * attached.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
