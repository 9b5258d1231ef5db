/*
 * Holds crossing and cusp names with longitude and latitude kept as strings; places defaults to
 * null when omitted.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class PlanetaryCrossing(val planet_crossing:String, val cusp_crossed:String, val planet_crossed:String, val cusp_target:String, val longitude:String, val latitude:String,  val places: List<Place>?=null)
