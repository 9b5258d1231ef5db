/*
 * Staggers one slot's entrance: waits by its index, then animates that slot's progress value up to
 * 1 over 320 ms.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun animateSlotIn(
    index: Int,
    progressMap: Map<String, Animatable<Float, AnimationVector1D>>,
    slot: Taro9Slot,
) {
    // Index 3 waits 120 ms, so slots started in index order rise one after another.
    delay(index * 40L)
    // getValue throws when progressMap has no entry for slot.id.
    progressMap.getValue(slot.id).animateTo(1f, tween(320, easing = FastOutSlowInEasing))
}
