/*
 * Wraps a receiver as a two-Int function that forwards to InkClimbViewModel.rate(month, verdict).
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import com.sellara.valmevo.newDashBoard.fragment.inkClimb.InkClimbViewModel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

private class RateReference(receiver: Any) :
    FunctionReferenceImpl(2, receiver, InkClimbViewModel::class.java, "rate", "rate(II)V", 0),
    Function2<Int, Int, Any?> {
    /**
     * The cast throws ClassCastException for any receiver that is not an InkClimbViewModel.
     */
    override fun invoke(month: Int, verdict: Int): Any? =
        (receiver as InkClimbViewModel).rate(month, verdict)
}
