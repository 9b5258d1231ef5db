/*
 * Advances the pager by one page every 3 seconds for as long as the calling scope stays active.
 * Each tick checks three things again: the system animator scale, touch exploration and whether a
 * scroll is in progress. If any of them blocks the advance, that tick is skipped and the next tick
 * tries again.
 */
package com.sellara.valmevo.astropulse.ui.newintro

import android.content.Context
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.autoScrollPager(context: Context, pagerState: PagerState) {
    val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    while (isActive) {
        delay(3000L)
        // A duration scale of 0 means system animations are off, and 1 is used when the setting is
        // absent.
        val animationsEnabled = Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        ) > 0f
        val userHasControlledPager = pagerState.isScrollInProgress
        // Skip the automatic advance while the user scrolls, animations are off or touch exploration is on
        if (!userHasControlledPager && animationsEnabled && !accessibilityManager.isTouchExplorationEnabled) {
            // From page 2 this animates to page 3 over 550 ms. It suspends until that animation
            // ends, so the next 3-second wait starts afterwards.
            pagerState.animateScrollToPage(
                page = pagerState.currentPage + 1,
                animationSpec = tween(
                    durationMillis = 550,
                    easing = FastOutSlowInEasing
                )
            )
        }
    }
}
