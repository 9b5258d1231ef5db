/*
 * Holds the monthly and yearly pricing text, amounts, colour and bullet points for a payment plan
 * card, decoded as one serializable value.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys, and no field has a default or is nullable, so decoding fails
 * if any key is missing.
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
