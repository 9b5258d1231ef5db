/*
 * Pairs a currency with its discount, both kept as plain strings.
 */
package com.sellara.valmevo.model.paymentNewModel

data class Breakdown(
    val currency: String,
    val discount: String
)
