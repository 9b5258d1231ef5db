/*
 * Animates one reel several laps forward so it rests on its chosen index, then flags that slot as
 * landed.
 */
package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sellara.valmevo.festival.halloween.components.CostumeItem
import kotlin.math.floor

internal suspend fun spinReel(
    slot: Int,
    categories: List<List<CostumeItem>>,
    signIndex: Int,
    picked: IntArray,
    reel: Animatable<Float, AnimationVector1D>,
    landed: SnapshotStateList<Boolean>,
) {
    // Slot 0 uses the zodiac names, and slot n reads category n-1 and picked[n-1].
    val size = if (slot == 0) ZodiacNames.size else categories[slot - 1].size
    val finalIndex = if (slot == 0) signIndex else picked[slot - 1]
    val current = reel.value
    // Run at least four extra laps (one more per slot) and stop on the chosen index
    val currentLap = floor(current / size)
    val targetLap = currentLap + 4 + slot
    // For example, size 12, value 30.5 and slot 2 give lap 2, target lap 8 and a target of 96 plus
    // finalIndex.
    val target = targetLap * size + finalIndex
    // The duration grows by 600 ms per slot, so later reels stop later.
    reel.animateTo(
        targetValue = target,
        animationSpec = tween(
            durationMillis = 3600 + slot * 600,
            easing = LinearOutSlowInEasing
        )
    )
    landed[slot] = true
}
