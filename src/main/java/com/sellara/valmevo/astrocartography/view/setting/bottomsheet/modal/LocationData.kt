/*
 * Carries a category, its crossings, description and places lists, and a planetary line across
 * Android components through a Parcel. writeToParcel and CREATOR.createFromParcel must visit the
 * same fields in the same order: category, crossing count, each crossing, description, places,
 * planetary line. A change to either side needs the same change to the other, or later fields are
 * read from the wrong positions.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

import android.os.Parcel
import android.os.Parcelable

data class LocationData(
        val category: String,
        val crossings: List<Crossing>,
        val description: List<String>,
        val places: List<String> = emptyList(), // Default to an empty list
        val planetary_line: String
) : Parcelable {
        // Implement the Parcelable contract
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(category)
                // Crossings are written as a count followed by each element's own parcel data
                parcel.writeInt(crossings.size)
                for (crossing in crossings) {
                        crossing.writeToParcel(parcel, flags)
                }
                parcel.writeStringList(description)
                // An empty places list, the default, is still written, so the reader gets an empty
                // list back rather than a missing entry.
                parcel.writeStringList(places)
                parcel.writeString(planetary_line)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<LocationData> {
                override fun createFromParcel(parcel: Parcel): LocationData {
                        // Every string field is non-null, so `!!` throws if the parcel holds null
                        // where a value is expected.
                        val category = parcel.readString()!!
                        val size = parcel.readInt()
                        // For two crossings the reader gets size 2, then reads two pairs of
                        // strings before moving on to description.
                        val crossings = ArrayList<Crossing>(size)
                        repeat(size) {
                                // Each element mirrors Crossing.writeToParcel, which writes planet
                                // then category.
                                crossings.add(Crossing(parcel.readString()!!, parcel.readString()!!))
                        }
                        val description = parcel.createStringArrayList()!!
                        val places = parcel.createStringArrayList()!!
                        val planetaryLine = parcel.readString()!!
                        // Arguments follow the constructor order, which differs from nothing
                        // written above, so field positions stay aligned.
                        return LocationData(category, crossings, description, places, planetaryLine)
                }
                override fun newArray(size: Int): Array<LocationData?> {
                        return arrayOfNulls(size)
                }
        }
}
