/*
 * Wraps a PaymentTypes instance as a zero-argument function object whose invoke calls its
 * removeAppliedCoupon and returns that call's result.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import kotlin.jvm.internal.FunctionReferenceImpl

internal class RemoveAppliedCouponReference(
    receiver: PaymentTypes
) : FunctionReferenceImpl(0, receiver, PaymentTypes::class.java, "removeAppliedCoupon", "removeAppliedCoupon()V", 0),
    Function0<Any?> {

    override fun invoke(): Any? = (receiver as PaymentTypes).removeAppliedCoupon()
}
