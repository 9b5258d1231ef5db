/*
 * Stores a Compose Color in a Parcel as one packed ARGB int and rebuilds it from that int.
 */
package com.valmevo.talk

import android.os.Parcel
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.parcelize.Parceler

internal object ColorParceler : Parceler<Color> {
    override fun create(parcel: Parcel): Color = Color(parcel.readInt())
    override fun Color.write(parcel: Parcel, flags: Int) = parcel.writeInt(toArgb())
}
