/*
 * Chiron placement as sign and house identifiers plus their nested text.
 */
package com.sellara.valmevo.calculators.model

/**
 * Every property has a default, so ChironData() builds an empty placement with zero ids.
 */
data class ChironData(
    val chiron_sign_id: Int = 0,
    val chiron_sign_key: String = "",
    val chiron_house_number: Int = 0,
    val chiron_house_key: String = "",
    val chiron_sign: ChironSign? = ChironSign(),
    val chiron_house: ChironHouse? = ChironHouse()
)
