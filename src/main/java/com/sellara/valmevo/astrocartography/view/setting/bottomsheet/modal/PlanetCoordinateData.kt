/*
 * Holds a planet and a category name with optional GeoCoordinates, which may be null.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class PlanetCoordinateData(val planet:String,
                                val category:String,
                                val coordinates:GeoCoordinates?)
