/*
 * Holds a coupon reply with its message, status code, success flag and CouponResponse list.
 */
package com.sellara.valmevo.model.paymentModel

data class PaymentCouponResponse(
    val message: String,
    val response: List<CouponResponse>,
    val status: Int,
    val success: Boolean
)
