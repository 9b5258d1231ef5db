/*
 * Parcelable place record whose distance, longitude and latitude are kept as strings, not numbers.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Place(
    val distance: String,
    val place: String,
    val longitude: String,
    val latitude:String
):Parcelable
