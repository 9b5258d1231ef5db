/*
 * Lists share card formats, each pairing the string used as apiFormat with display labels and an
 * export size in pixels; sizeLabel is separate text and must be kept in step with the pixel
 * fields.
 */
package com.sellara.valmevo.features.coupled.ui

/** Share card export formats with their pixel sizes. */
enum class ShareCardFormat(
    val apiFormat: String,
    val label: String,
    val sizeLabel: String,
    val downloadLabel: String,
    val exportWidthPx: Int,
    val exportHeightPx: Int,
) {
    /**
     * 1080 by 1920 is a 9:16 portrait frame.
     */
    STORIES(
        apiFormat = "stories",
        label = "Stories",
        sizeLabel = "1080 × 1920",
        downloadLabel = "Download Stories",
        exportWidthPx = 1080,
        exportHeightPx = 1920,
    ),
    /**
     * 1080 by 1350 is a 4:5 portrait frame.
     */
    FEED(
        apiFormat = "feed",
        label = "Feed",
        sizeLabel = "1080 × 1350",
        downloadLabel = "Download Feed",
        exportWidthPx = 1080,
        exportHeightPx = 1350,
    ),
    ;
}
