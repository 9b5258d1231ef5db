/*
 * Builds an overview share image and shares it, then always clears the share lock and the
 * in-progress flag, showing an error toast only when sharing failed.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

internal suspend fun shareOverviewAction(
    shareActionLock: AtomicBoolean,
    context: Context,
    data: OverviewShareData,
    isShareActionInProgress: MutableState<Boolean>
) {
    // Any exception while building or sharing the image becomes false, so failures still reach the
    // reset and toast below.
    val shared = runCatching {
        val bundle = createOverviewShareBitmap(context, data)
        shareProfileIntelligence(context, bundle)
    }.getOrDefault(false)
    if (shared) delay(1000)
    // On success, the lock and flag are cleared only after the one-second delay, so they stay set
    // that long.
    shareActionLock.set(false)
    isShareActionInProgress.value = false
    if (!shared) {
        Toast.makeText(context, context.getString(R.string.something_went_wrong_please_try_again), Toast.LENGTH_SHORT).show()
    }
}
