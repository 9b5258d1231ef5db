/*
 * Mirrors one coupon record with its per-currency discounts, caps, usage limits and validity
 * fields.
 */
package com.sellara.valmevo.model.paymentNewModel

/**
 * percent_value, both usage limits and both validity dates are typed Any, so callers must check
 * their runtime type before use; discount_inr is Double while discount_usd is Int.
 */
data class ResponseCoupon(
    val campaign_id: Int,
    val code: String,
    val created_at: String,
    val description: String,
    val discount_inr: Double,
    val discount_type: String,
    val discount_usd: Int,
    val id: Int,
    val is_stackable: Boolean,
    val max_discount_inr: Int,
    val max_discount_usd: Int,
    val name: String,
    val percent_value: Any,
    val status: Boolean,
    val updated_at: String,
    val usage_limit_per_user: Any,
    val usage_limit_total: Any,
    val valid_from: Any,
    val valid_upto: Any
)
