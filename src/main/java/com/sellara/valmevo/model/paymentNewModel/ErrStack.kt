/*
 * Carries an error's numeric status code together with a custom message text.
 */
package com.sellara.valmevo.model.paymentNewModel

data class ErrStack(
    val statusCode: Int,
    val customMessage: String
)
