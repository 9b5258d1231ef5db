package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

//  This class returns the activity-scoped view model store instance for the fragment
class ComposeDashBoardActivityViewModelStore(
    private val fragment : Fragment
) : () -> ViewModelStore {

    /**
     * This throws if the fragment is not attached to an activity when called.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
