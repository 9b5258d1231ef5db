/*
 * Counts consecutive local calendar days on which the app becomes visible and, once the streak
 * reaches REQUIRED_STREAK_DAYS, shows Google Play's in-app review dialog. onAppVisible records the
 * day in SharedPreferences and posts a delayed launch on the main thread, which onPause cancels;
 * onDestroy clears the handler. The launch checks readiness, requests a review flow, checks again,
 * launches it and then resets the streak.
 */
package com.sellara.valmevo.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.TimeZone

class InAppReviewFun(
    private val activity: Activity,
    private val canPrompt: () -> Boolean = { true }
) {

    private val prefs: SharedPreferences =
        activity.getSharedPreferences("in_app_review", Context.MODE_PRIVATE)
    private val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)
    private val handler = Handler(Looper.getMainLooper())

    private var foreground = false
    // Blocks a second posted launch while one is queued or a Play task is pending; each exit path
    // of launchReview clears it again.
    private var requestInFlight = false
    private var pendingLaunch: Runnable? = null

    fun onAppVisible() {
        foreground = true
        val today = localReviewDay(System.currentTimeMillis(), TimeZone.getDefault())
        val lastDay = prefs.getLong(KEY_LAST_VISIT_DAY, NO_DAY)
        val streak = nextReviewStreak(today, lastDay, prefs.getInt(KEY_STREAK, 0))

        if (lastDay != today) {
            prefs.edit().putLong(KEY_LAST_VISIT_DAY, today).putInt(KEY_STREAK, streak).apply()
            Log.d(TAG, "Visit recorded, streak=$streak")
        }
        if (isReviewDue(streak) && !requestInFlight) {
            requestInFlight = true
            val task = Runnable {
                pendingLaunch = null
                launchReview()
            }
            pendingLaunch = task
            handler.postDelayed(task, SHOW_DELAY_MS)
        }
    }

    // Clears requestInFlight only when the posted launch has not run yet; once launchReview is
    // running, its own listeners clear it instead.
    fun onPause() {
        foreground = false
        pendingLaunch?.let {
            handler.removeCallbacks(it)
            pendingLaunch = null
            requestInFlight = false
        }
    }

    fun onDestroy() {
        onPause()
        handler.removeCallbacksAndMessages(null)
    }

    private fun isReady(): Boolean =
        foreground && !activity.isFinishing && !activity.isDestroyed && canPrompt()

    private fun launchReview() {
        if (!isReady()) {
            requestInFlight = false
            return
        }
        reviewManager.requestReviewFlow().addOnCompleteListener { requestTask ->
            if (!requestTask.isSuccessful) {
                Log.w(TAG, "requestReviewFlow failed", requestTask.exception)
                requestInFlight = false
                return@addOnCompleteListener
            }
            // Re-check readiness before launching the flow.
            if (!isReady()) {
                requestInFlight = false
                return@addOnCompleteListener
            }
            // The streak is reset only here, after a launch, so a failed request or a failed
            // readiness check leaves it due for the next visit.
            reviewManager.launchReviewFlow(activity, requestTask.result)
                .addOnCompleteListener {
                    // Reset the streak after the flow, whether or not the dialog appeared.
                    prefs.edit().putInt(KEY_STREAK, 0).apply()
                    requestInFlight = false
                    Log.d(TAG, "Review flow finished")
                }
        }
    }

    companion object {
        const val NO_DAY = -1L
        const val REQUIRED_STREAK_DAYS = 5

        private const val TAG = "InAppReviewFun"
        private const val KEY_LAST_VISIT_DAY = "last_visit_day"
        private const val KEY_STREAK = "consecutive_days"
        private const val SHOW_DELAY_MS = 2_000L

        /**
         * Shifts UTC millis by the zone's offset at that instant before dividing by a day's
         * millis, so 23:00 UTC in a UTC+2 zone counts as the next local day.
         */
        internal fun localReviewDay(now: Long, zone: TimeZone): Long =
            (now + zone.getOffset(now)) / 86_400_000L

        internal fun isReviewDue(streak: Int): Boolean = streak >= REQUIRED_STREAK_DAYS

        /**
         * Example: last visit on day 100 with streak 4 and today 101 gives 5, which is due; a
         * same-day visit keeps 4; a gap or NO_DAY restarts at 1.
         */
        internal fun nextReviewStreak(today: Long, lastVisitDay: Long, streak: Int): Int =
            when (lastVisitDay) {
                today -> streak
                today - 1 -> streak + 1
                else -> 1
            }
    }
}
