/*
 * Holds the resolved color ints for the payment screens' light or dark look, built by
 * paymentThemePalette and read by the theming helpers.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

internal data class PaymentThemePalette(
    val background: Int,
    val surface: Int,
    val surfaceAlt: Int,
    val primaryText: Int,
    val secondaryText: Int,
    val iconTint: Int,
    val accent: Int,
    val accentText: Int,
    val divider: Int,
    val successBackground: Int,
    val successText: Int,
    val destructive: Int,
    val inputBackground: Int,
    val isLightTheme: Boolean
)
