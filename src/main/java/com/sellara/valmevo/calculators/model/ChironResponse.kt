/*
 * Response envelope whose fields all default, so ChironResponse() needs no arguments.
 */
package com.sellara.valmevo.calculators.model

data class ChironResponse (
    val status: Int = 0,
    val success: Boolean = false,
    val message: String = "",
    val response: ChironData? = ChironData()
)
