/*
 * Groups a planet and category with optional GeoCoordinates and nullable crossing, cusp-crossed
 * and cusp-target strings.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class PlanetCrossingCordinates (
    val planet:String,val category:String,val coordinates:GeoCoordinates?, val planetcrossing:String?,
    val cusp_crossed:String?,
    val cusp_target:String?
)
