/*
 * Place with a category, nullable coordinates and nullable crossing and cusp fields; place,
 * distance and category are required.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class PlaceCoordinates(
    val place: String,
    val distance: String,
    val category: String,
    val coordinates: GeoCoordinates?,
    val planet_crossing: String?,
    val cusp_crossed: String?,
    val planet_crossed: String?,
    val cusp_target: String?
)
