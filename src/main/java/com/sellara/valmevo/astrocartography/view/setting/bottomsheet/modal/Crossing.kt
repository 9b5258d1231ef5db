/*
 * Parcelable pair of planet and category strings; @Parcelize generates the code that writes and
 * reads the Parcel.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Crossing(
    val planet: String,
    val category: String
) : Parcelable
