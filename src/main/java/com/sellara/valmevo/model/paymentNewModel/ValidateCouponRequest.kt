/*
 * Pairs one coupon code with the list of Item entries it is checked against.
 */
package com.sellara.valmevo.model.paymentNewModel

data class ValidateCouponRequest(
    val code: String,
    val items: List<Item>
)
