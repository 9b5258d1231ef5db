package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

// Keeps the bottom sheet expanded; any attempt to collapse or drag it down is reverted.
class ExpandedStateCallback(private val behavior: BottomSheetBehavior<View>) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottom: View, newState: Int) {
        if (newState != BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * A negative slideOffset means the sheet has been dragged below its expanded position, so it
     * snaps back mid-drag rather than waiting for a settled state.
     */
    override fun onSlide(bottom: View, slideOffset: Float) {
        if (slideOffset < 0) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
