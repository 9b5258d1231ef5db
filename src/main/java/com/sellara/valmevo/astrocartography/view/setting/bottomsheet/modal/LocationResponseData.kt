/*
 * Parcelable payload of places, plus a premium flag and a remaining premium profile count.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationResponseData(
    val is_premium: Boolean, val remaining_premium_profile_count: Int, val places: List<LocationData>
):Parcelable
