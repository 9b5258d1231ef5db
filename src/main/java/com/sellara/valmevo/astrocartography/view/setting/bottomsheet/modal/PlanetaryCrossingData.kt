/*
 * Carries the same fields as PlanetaryCrossing, and the parcelize plugin makes it Parcelable so it
 * can be written to a Parcel.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

import android.annotation.SuppressLint
import android.os.Parcelable

@SuppressLint("UnsafeOptInUsageError")
@kotlinx.parcelize.Parcelize
data class PlanetaryCrossingData(val planet_crossing:String, val cusp_crossed:String, val planet_crossed:String, val cusp_target:String, val longitude:String, val latitude:String, val places: List<Place>): Parcelable
