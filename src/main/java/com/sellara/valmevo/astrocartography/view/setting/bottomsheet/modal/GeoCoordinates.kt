package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

/**
 * A position on the map in degrees; latitude comes first, as every caller passes it.
 */
data class GeoCoordinates(
    val latitude: Double,
    val longitude: Double
)
