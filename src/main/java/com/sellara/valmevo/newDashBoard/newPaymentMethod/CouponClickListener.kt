/*
 * Callback that receives the code of a coupon that has been applied.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

interface CouponClickListener {
    fun onCouponApplied(couponCode: String)
}
