/*
 * Function object that returns the fragment it was constructed with each time it is invoked.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import androidx.fragment.app.Fragment

class ComposeDashBoardFragmentOwner(private val fragment : Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
