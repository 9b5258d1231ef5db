/*
 * Builds a shareable bitmap from the insight's title, description and image URL, then offers it
 * through a share chooser.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import android.content.Context
import android.widget.Toast
import com.sellara.valmevo.R

/**
 * Suspend function, so it must run inside a coroutine.
 */
suspend fun shareInsightWithChooser(
    context: Context,
    title: String,
    description: String,
    imageUrl: String
) {
    val bitmap = createShareableInsightBitmap(
        context = context,
        title = title,
        description = description,
        imageUrl = imageUrl
    )

    val shared = shareBitmapWithChooser(context, bitmap)
    // Only a false result shows the short error toast; success shows nothing.
    if (!shared) {
        Toast.makeText(
            context,
            context.getString(R.string.something_went_wrong_please_try_again),
            Toast.LENGTH_SHORT
        ).show()
    }
}
