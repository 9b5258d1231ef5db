/*
 * Follows the same flow as the general overview share, but sends the image to an Instagram story;
 * an exception or a false result both lead to the toast.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

internal suspend fun shareOverviewToInstagramStoryAction(
    shareActionLock: AtomicBoolean,
    context: Context,
    data: OverviewShareData,
    isShareActionInProgress: MutableState<Boolean>
) {
    // runCatching turns any thrown error into false, so the lock is still released afterwards.
    val shared = runCatching {
        val bundle = createOverviewShareBitmap(context, data)
        shareProfileIntelligenceToInstagramStory(context, bundle)
    }.getOrDefault(false)

    if (shared) delay(1000)
    shareActionLock.set(false)
    isShareActionInProgress.value = false

    if (!shared) {
        Toast.makeText(
            context,
            context.getString(R.string.something_went_wrong_please_try_again),
            Toast.LENGTH_SHORT
        ).show()
    }
}
