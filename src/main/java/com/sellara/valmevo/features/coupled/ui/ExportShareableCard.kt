/*
 * Saves a share card image to the gallery in the chosen format, raises the shared exporting flag
 * for the duration of the save, and reports the outcome in a toast.
 */
package com.sellara.valmevo.features.coupled.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState

internal suspend fun exportShareableCard(
    context: Context,
    selectedFormat: ShareCardFormat,
    snapshot: ShareableCardSnapshot?,
    isExporting: MutableState<Boolean>
) {
    isExporting.value = true

    val savedUri: Uri? = exportShareableCardToGallery(
        context = context,
        format = selectedFormat,
        snapshot = snapshot
    )

    isExporting.value = false
    // A null Uri from the save counts as failure.
    if (savedUri != null) {
        Toast.makeText(context, "Image saved to gallery", Toast.LENGTH_LONG).show()
    } else {
        Toast.makeText(context, "Unable to save image right now.", Toast.LENGTH_SHORT).show()
    }
}
