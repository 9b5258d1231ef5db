/*
 * Callback reporting whether a coupon was applied when the apply-coupon control is clicked.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

interface ApplyCouponClickListener {
    fun onApplyCouponClick(couponApplied : Boolean)
}
