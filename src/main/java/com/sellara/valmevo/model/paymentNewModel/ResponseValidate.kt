/*
 * Holds a coupon check result: a list of Breakdown entries, the total discount kept as a String,
 * and a list of ErrStack entries.
 */
package com.sellara.valmevo.model.paymentNewModel

data class ResponseValidate(
    val breakdown: List<Breakdown>,
    val totalDiscount: String,
    val err_stack: List<ErrStack>
)
