/*
 * Tracks journey items on screen and marks each one completed once its screen has stayed started
 * for two seconds. The type and item id can travel between screens as Intent extras: putJourney
 * writes them, and trackIntentItem reads them back and hands them to track. Each track call adds
 * its own Observer to the owner's lifecycle. The Observer starts a delay when the owner starts and
 * cancels it when the owner stops, so only an unbroken visible stretch counts. It removes itself
 * when the owner is destroyed.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.common

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object FortuneJourneyVisibilityTracker {
    private const val VIEW_DURATION_MILLIS = 2_000L

    fun track(
        activity: ComponentActivity,
        type: FortuneJourneyType,
        itemId: String?,
    ) {
        track(activity, activity, type, itemId)
    }

    fun track(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        type: FortuneJourneyType,
        itemId: String?,
    ) {
        // Null, empty or whitespace-only ids return here, so no observer is added for them.
        val normalizedId = itemId?.takeIf { it.isNotBlank() } ?: return
        // Adding an observer to a lifecycle that is already started replays onStart at once, so
        // the timer can begin right away. Calling track twice for the same owner adds two
        // observers.
        lifecycleOwner.lifecycle.addObserver(
            Observer(
                lifecycleOwner = lifecycleOwner,
                manager = FortuneJourneyManager.getInstance(context, type),
                itemId = normalizedId,
            ),
        )
    }

    fun trackIntentItem(activity: ComponentActivity) {
        // Returns without tracking when from yields null, for example when the type extra is
        // absent.
        val type = FortuneJourneyType.from(
            activity.intent.getStringExtra("fortune_journey_type"),
        ) ?: return
        track(
            activity = activity,
            type = type,
            itemId = activity.intent.getStringExtra("fortune_journey_item_id"),
        )
    }

    fun putJourney(
        intent: Intent,
        type: FortuneJourneyType,
        itemId: String?,
    ) {
        // A blank id leaves the intent untouched, so neither extra is written.
        val normalizedId = itemId?.takeIf { it.isNotBlank() } ?: return
        // These keys must match the ones read back in trackIntentItem.
        intent.putExtra("fortune_journey_type", type.value)
        intent.putExtra("fortune_journey_item_id", normalizedId)
    }

    // Marks the item completed once it has stayed visible for VIEW_DURATION_MILLIS.
    private class Observer(
        private val lifecycleOwner: LifecycleOwner,
        private val manager: FortuneJourneyManager,
        private val itemId: String,
    ) : DefaultLifecycleObserver {
        private var timer: Job? = null

        override fun onStart(owner: LifecycleOwner) {
            // Checked on every start, so an item that is not enabled never gets a timer.
            if (!manager.isTrackingEnabledFor(itemId)) return
            // Cancelling first keeps a repeated start from leaving two timers running.
            timer?.cancel()
            timer = lifecycleOwner.lifecycleScope.launch {
                delay(VIEW_DURATION_MILLIS)
                // Re-checks the state after the delay, so the item is marked only if the owner is
                // still at least STARTED.
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    manager.markCompleted(itemId)
                }
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            timer?.cancel()
            timer = null
        }

        override fun onDestroy(owner: LifecycleOwner) {
            timer?.cancel()
            // Detaches the observer so the destroyed owner no longer holds it.
            owner.lifecycle.removeObserver(this)
        }
    }
}
