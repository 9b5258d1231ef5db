/*
 * Supplies view-model creation extras, preferring the given producer's result and falling back to
 * the host activity's defaults when the producer is null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ComposeDashBoardActivityCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val fragment : Fragment) :
    () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is not attached to an activity, so this must only
        // be invoked while it is attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
