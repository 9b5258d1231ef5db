/*
 * Builds a shareable bitmap from the insight's title, description and image URL, then tries to
 * share it to an Instagram story.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import android.content.Context
import android.widget.Toast
import com.sellara.valmevo.R

/**
 * Suspend function, so it must run inside a coroutine.
 */
suspend fun shareInsightToInstagramStory(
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

    val sharedToStory = shareBitmapToInstagramStory(context, bitmap)
    // Only a false result shows the short error toast; success shows nothing.
    if (!sharedToStory) {
        Toast.makeText(
            context,
            context.getString(R.string.something_went_wrong_please_try_again),
            Toast.LENGTH_SHORT
        ).show()
    }
}
