/*
 * Serializable record of sun, moon and rising sign names, with optional ids.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

/**
 * Decoding needs the three sign names, but the ids and name may be absent.
 */
@Serializable
data class Ary(
    val sun_sign: String,
    val sun_sign_id: Int? = null ,
    val moon_sign: String,
    val moon_sign_id: Int? = null ,
    val rising_sign: String,
    val rising_sign_id: Int? = null,
    val name: String? = null // optional
)
