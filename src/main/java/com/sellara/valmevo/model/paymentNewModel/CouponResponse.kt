/*
 * Wraps ResponseCoupon entries with a numeric status and a success flag.
 */
package com.sellara.valmevo.model.paymentNewModel

data class CouponResponse(
    val response: List<ResponseCoupon>,
    val status: Int,
    val success: Boolean
)
