/*
 * Describes a payment option with title, description, icon id and integer type.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

data class PaymentMethod(val title: String, val description: String, val iconResId:Int,val paymentType:Int)
