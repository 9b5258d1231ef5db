package com.sellara.valmevo.newDashBoard.model

/** One paid or attempted order in the order history (user/order/details). */
data class OrderHistoryItemModel(
    val id: Int,
    val displayName: String,
    val paymentStatus: String,
    val date: String,
    val merchant: String,
    val amount: String,
    val currency: String
)
