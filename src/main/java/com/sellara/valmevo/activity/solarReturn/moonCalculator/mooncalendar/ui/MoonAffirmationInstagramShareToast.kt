/*
 * Draws the affirmation into a bitmap and passes it to shareMoonAffirmationToInstagramStory. If
 * that call returns false, a short generic retry toast appears.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

import android.content.Context
import android.widget.Toast
import com.sellara.valmevo.R

suspend fun shareMoonAffirmationToInstagramStoryWithToast(
    context: Context,
    data: MoonAffirmationSheetData
) {
    // The bitmap must be built before the share call, which takes it as input.
    val bitmap = createMoonAffirmationShareBitmap(context, data)
    val shared = shareMoonAffirmationToInstagramStory(context, bitmap)
    // A successful share shows nothing to the user.
    if (!shared) {
        Toast.makeText(
            context,
            context.getString(R.string.something_went_wrong_please_try_again),
            Toast.LENGTH_SHORT
        ).show()
    }
}
