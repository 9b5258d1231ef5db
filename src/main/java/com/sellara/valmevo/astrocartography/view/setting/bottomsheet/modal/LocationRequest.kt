/*
 * Moves a profile id and category through a Parcel, writing the int before the string.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

import android.os.Parcel
import android.os.Parcelable

data class LocationRequest(
    val profile_id: Int,
    val category: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(profile_id)
        parcel.writeString(category)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationRequest> {
        override fun createFromParcel(parcel: Parcel): LocationRequest {
            // Arguments are evaluated left to right, so the int is read before the string,
            // matching the write order.
            return LocationRequest(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LocationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
