/*
 * Reacts to a review submission result with a toast and, on success, closes the hosting activity.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.sellara.valmevo.R

private fun reviewResultEffect(
    reviewResult: Result<Unit>?,
    context: Context,
    review : AstrologerReview
) {
    // A null result or any other case shows nothing, and finish runs only when the context is a
    // ComponentActivity.
    when (reviewResult) {
        is Result.Success -> {
            (context as? ComponentActivity)?.finish()
            Toast.makeText(context, review.getString(R.string.thank_you_for_your_valuable_review), Toast.LENGTH_SHORT).show()
        }
        is Result.Failure -> {
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
        else -> {
        }
    }
}
