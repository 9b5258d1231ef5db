/*
 * Renders a daily guidance item to a bitmap and sends it to an Instagram Story. When that step
 * reports failure, it shows a short error toast. As a suspend function, it must be called from a
 * coroutine.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

import android.content.Context
import android.widget.Toast
import com.sellara.valmevo.R

internal suspend fun shareDailyGuidanceToInstagramStory(
    context: Context,
    item: DailyGuidanceItem,
) {
    val bitmap = createShareableDailyGuidanceBitmap(context, item)
    val shared = shareDailyGuidanceBitmapToInstagramStory(context, bitmap)
    if (!shared) {
        Toast.makeText(
            context,
            context.getString(R.string.something_went_wrong_please_try_again),
            Toast.LENGTH_SHORT
        ).show()
    }
}
