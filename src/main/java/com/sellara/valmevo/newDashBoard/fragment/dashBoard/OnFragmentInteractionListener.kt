package com.sellara.valmevo.newDashBoard.fragment.dashBoard

/**
 * Implemented by dashboard tab fragments: whether the fragment hides its data, and moving its
 * vedic pager on to the next page.
 */
interface OnFragmentInteractionListener {
    fun shouldHideData(): Boolean
    fun moveToNextVedicTab()
}
