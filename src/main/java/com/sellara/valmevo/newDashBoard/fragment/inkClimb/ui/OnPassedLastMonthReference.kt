/*
 * Wraps a receiver as a no-argument function that calls InkClimbViewModel.onPassedLastMonth.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import com.sellara.valmevo.newDashBoard.fragment.inkClimb.InkClimbViewModel

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class OnPassedLastMonthReference(receiver: Any) :
    FunctionReferenceImpl(0, receiver, InkClimbViewModel::class.java, "onPassedLastMonth", "onPassedLastMonth()V", 0),
    Function0<Any?> {
    /**
     * The cast throws ClassCastException if the receiver is not an InkClimbViewModel.
     */
    override fun invoke(): Any? = (receiver as InkClimbViewModel).onPassedLastMonth()
}
