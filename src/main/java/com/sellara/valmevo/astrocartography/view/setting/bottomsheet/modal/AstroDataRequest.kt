/*
 * Carries date, time, coordinates and a fractional time zone offset; lat and lon are strings.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class AstroDataRequest(
    val day: Int,
    val hour: Int,
    val lat: String,
    val lon: String,
    val min: Int,
    val month: Int,
    val tzone: Double,
    val year: Int
)
