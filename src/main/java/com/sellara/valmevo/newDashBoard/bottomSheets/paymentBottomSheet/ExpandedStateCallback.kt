package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A callback that forces a [BottomSheetBehavior] to stay in the [BottomSheetBehavior.STATE_EXPANDED]
 * state.
 *
 * This is used to prevent the bottom sheet from collapsing when the user drags it down.
 *
 * @param behavior The [BottomSheetBehavior] to control.
 */
class ExpandedStateCallback(
    private val behavior: BottomSheetBehavior<View>
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottom: View, newState: Int) {
        // Every other state, including dragging and settling, is overridden so the sheet always
        // returns to expanded.
        if (newState != BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED;
        }
    }

    override fun onSlide(bottom: View, slideOffset: Float) {
        // A negative offset means the sheet has moved below collapsed toward hidden, so it is
        // forced back.
        if(slideOffset < 0){
            behavior.state = BottomSheetBehavior.STATE_EXPANDED;
        }
    }
}
