/*
 * Draws the affirmation into a bitmap and passes it to shareMoonAffirmation. A short generic retry
 * toast appears only when that call returns false.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

import android.content.Context
import android.widget.Toast
import com.sellara.valmevo.R

/**
 * This is a suspend function, so callers must run it inside a coroutine.
 */
suspend fun shareMoonAffirmationWithToast(
    context: Context,
    data: MoonAffirmationSheetData
) {
    val bitmap = createMoonAffirmationShareBitmap(context, data)
    val shared = shareMoonAffirmation(context, bitmap)
    if (!shared) {
        Toast.makeText(
            context,
            context.getString(R.string.something_went_wrong_please_try_again),
            Toast.LENGTH_SHORT
        ).show()
    }
}
