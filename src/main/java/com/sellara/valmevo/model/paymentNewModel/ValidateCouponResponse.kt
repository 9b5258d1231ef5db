/*
 * Wraps one ResponseValidate with a numeric status and a success flag.
 */
package com.sellara.valmevo.model.paymentNewModel

data class ValidateCouponResponse(
    val response: ResponseValidate,
    val status: Int,
    val success: Boolean
)
