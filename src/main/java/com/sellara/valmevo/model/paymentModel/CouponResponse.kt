/*
 * Immutable coupon record whose snake_case fields keep dates and maximum discounts as strings.
 */
package com.sellara.valmevo.model.paymentModel

/**
 * name and usage_limit_per_user are typed Any, so callers must check their runtime type before
 * use.
 */
data class CouponResponse(
    val code: String,
    val created_at: String,
    val description: String,
    val device_type: String,
    val discount_type: String,
    val discount_value: Int,
    val id: Int,
    val is_generic: Boolean,
    val max_discount_inr: String,
    val max_discount_usd: String,
    val name: Any,
    val slot: Int,
    val status: String,
    val updated_at: String,
    val usage_limit_per_user: Any,
    val valid_from: String,
    val valid_upto: String
)
