/*
 * Parcelable reply pairing location data with a message, a status code and a success flag.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationResponse(
    val message: String, val response: LocationResponseData, val status: Int, val success: Boolean
):Parcelable
