/*
 * Exports a card snapshot to an image file, then shares that file, or shows a short toast when no
 * file comes back.
 */
package com.sellara.valmevo.features.coupled.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal suspend fun exportAndShareCard(
    context: Context,
    format: ShareCardFormat,
    snapshot: ShareableCardSnapshot,
    exportInProgress: MutableState<Boolean>,
) {
    exportInProgress.value = true
    val imageFile = exportShareableCardToFile(context, format, snapshot)
    // Reset before sharing, so the flag spans only the export call.
    exportInProgress.value = false
    if (imageFile != null) {
        shareShareableCard(context, imageFile)
    } else {
        Toast.makeText(context, "Unable to share image right now.", Toast.LENGTH_SHORT).show()
    }
}
