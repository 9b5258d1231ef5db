/*
 * Holds an export card's loading flag, optional preview bitmap or URL, and error text; the
 * defaults describe an idle state with nothing loaded.
 */
package com.sellara.valmevo.features.coupled.ui

import android.graphics.Bitmap

data class ExportCardAssetState(
    val isLoading: Boolean = false,
    val previewBitmap: Bitmap? = null,
    val previewUrl: String? = null,
    val error: String? = null
)
