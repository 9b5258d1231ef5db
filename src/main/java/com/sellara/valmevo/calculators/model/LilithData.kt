/*
 * Holds the sign as an id and key and the house as a number and key, plus lists of sign and house
 * items.
 */
package com.sellara.valmevo.calculators.model

data class LilithData(
    val lilith_sign_id: Int,
    val lilith_sign_key: String,

    val lilith_house_number: Int,
    val lilith_house_key: String,

    val lilith_sign: List<LilithSignItem>,
    val lilith_house: List<LilithHouseItem>
)
