/*
 * Declares three private type codes, 0 to 2, visible only within this file.
 */
@file:JvmName("PaymentWalletTypeKt")

package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

private const val TYPE_PAYPAL = 2
private const val TYPE_RAZORPAY = 0
private const val TYPE_STRIPE = 1
