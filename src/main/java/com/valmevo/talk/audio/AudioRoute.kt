package com.valmevo.talk.audio

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Headset
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.ui.graphics.vector.ImageVector

/** An audio output the call can play through, with the label and icon the controls show. */
enum class AudioRoute(val displayName: String, val symbol: ImageVector) {
    Earpiece("Phone", Icons.Filled.Phone),
    Speakerphone("Speaker", Icons.Filled.VolumeUp),
    WiredHeadset("Headphones", Icons.Filled.Headset),
    Bluetooth("Bluetooth", Icons.Filled.Bluetooth),
}
