/*
 * Immutable snapshot of the payment screen's coupon section: the loaded coupons, the typed and
 * applied codes, and the loading, submitting and invalid-code flags.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import com.sellara.valmevo.model.paymentNewModel.ResponseCoupon

data class PaymentCouponUiState(
    val coupons: List<ResponseCoupon> = emptyList(),
    val couponsLoaded: Boolean = false,
    val isLoading: Boolean = false,
    val isCouponApplied: Boolean = false,
    val appliedCoupon: String? = null,
    val couponInput: String = "",
    val showInvalidCoupon: Boolean = false,
    val isSubmittingCoupon: Boolean = false,
)
