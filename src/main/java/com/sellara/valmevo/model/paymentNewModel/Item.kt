/*
 * Describes one priced item with its currency, device, Double price and product type.
 */
package com.sellara.valmevo.model.paymentNewModel

data class Item(
    val currency: String,
    val device: String,
    val price: Double,
    val product_type: String
)
