package com.sellara.valmevo.newDashBoard.fragment.dashBoard

/**
 * Implemented by dashboard tab fragments; tells the host whether the fragment hides its data.
 */
interface OnFragmentInteractionListener {
    fun shouldHideData(): Boolean
}
