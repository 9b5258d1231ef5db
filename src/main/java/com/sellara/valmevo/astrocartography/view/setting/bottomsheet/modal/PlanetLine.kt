/*
 * Holds a planet and category with a list of Mapbox GeoJSON Points.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

import com.mapbox.geojson.Point

data class PlanetLine(val planet:String,val category:String,val points:List<Point>)
