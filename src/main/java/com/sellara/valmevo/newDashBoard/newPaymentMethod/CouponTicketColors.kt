package com.sellara.valmevo.newDashBoard.newPaymentMethod

import androidx.compose.ui.graphics.Color

/**
 * Colors used by the Compose coupon components.
 */
data class CouponTicketColors(
    val background: Color,
    val card: Color,
    val text: Color,
    val textLight: Color,
)
