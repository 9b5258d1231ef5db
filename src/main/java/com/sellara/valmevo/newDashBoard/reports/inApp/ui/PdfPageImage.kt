/*
 * Shows one PDF page as a bitmap loaded from a PdfPageSource, with a spinner until the bitmap
 * arrives. produceState starts at null and runs the load for the current source, page index and
 * thumbnail flag. The Box then shows the spinner while that value is null and the image once it is
 * set.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.newDashBoard.reports.inApp.data.PdfPageSource

/**
 * A single PDF page loaded from [PdfPageSource] as a [Bitmap], with a spinner
 * shown while it loads.
 *
 * @param thumbnail  render the small strip preview instead of a full page.
 */
@Composable
fun PdfPageImage(
    source: PdfPageSource,
    pageIndex: Int,
    modifier: Modifier = Modifier,
    thumbnail: Boolean = false,
) {
    // A change to any of the three keys cancels the running load and starts a new one, so the
    // shown page always follows the latest arguments.
    val bitmap by produceState<android.graphics.Bitmap?>(
        initialValue = null,
        key1 = source,
        key2 = pageIndex,
        key3 = thumbnail,
    ) {
        value = if (thumbnail) source.thumbnail(pageIndex) else source.page(pageIndex)
    }

    Box(
        modifier = modifier.background(Color.White),
        contentAlignment = Alignment.Center,
    ) {
        // Copying the delegated state into a local lets the null check smart-cast it.
        val bmp = bitmap
        if (bmp == null) {
            CircularProgressIndicator(
                modifier = Modifier.size(if (thumbnail) 16.dp else 28.dp),
                color = ReportColors.accent,
                strokeWidth = 2.dp,
            )
        } else {
            // Adding 1 turns the zero-based index into a page number for accessibility, so index 0
            // reads as "Page 1".
            Image(
                bitmap = bmp.asImageBitmap(),
                contentDescription = "Page ${pageIndex + 1}",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
