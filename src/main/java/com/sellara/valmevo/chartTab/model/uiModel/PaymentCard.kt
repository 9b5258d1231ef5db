/*
 * Holds matching monthly and yearly pricing text, amounts, points and a card colour as plain
 * strings, decodable with kotlinx.serialization.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

/**
 * Property names are the serialized keys, and no field has a default, so input missing any key
 * fails to decode.
 */
@Serializable
data class PaymentCard(
    val payment_type_monthly: String,
    val payment_amount_monthly: String,
    val payment_description_monthly: String,
    val payment_type_yearly: String,
    val payment_amount_yearly: String,
    val payment_amount_yearly_inr: String,
    val payment_amount_monthly_inr: String,
    val payment_description_yearly: String,
    val payment_card_color: String,
    val payment_monthly_points: List<String>,
    val payment_yearly_points: List<String>
)
