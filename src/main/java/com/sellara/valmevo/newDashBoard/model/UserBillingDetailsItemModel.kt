/*
 * Holds one billing address for an order and user; only isDefault is a var, so it can change after
 * construction.
 */
package com.sellara.valmevo.newDashBoard.model

data class UserBillingDetailsItemModel(

    val orderId: Int,
    val userId: Int,
    val name: String,
    val address1: String,
    val address2: String,
    val country: String,
    val state: String,
    val city: String,
    val postalCode: String,
    val mobileNumber: String,
    val createdAt: String,
    val updatedAt: String,
    var isDefault:Boolean ,

    )
