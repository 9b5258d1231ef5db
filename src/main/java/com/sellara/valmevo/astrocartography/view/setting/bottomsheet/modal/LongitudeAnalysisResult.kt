/*
 * Plain result pairing positive and negative Mapbox points with separate counts; it is not
 * parcelable.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

import com.mapbox.geojson.Point

data class LongitudeAnalysisResult(
    val positiveCount: Int,
    val negativeCount: Int,
    val positivePoints: List<Point>,
    val negativePoints: List<Point>
)
