/*
 * Animates the progress of every slot in taro9Slots back to 0 over 280 ms. It launches one
 * coroutine per slot in the given scope and returns only after all have finished.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun animateSlotsOut(
    scope: CoroutineScope,
    progressMap: Map<String, Animatable<Float, AnimationVector1D>>,
) {
    // Every launch happens before any join, so the slots fade together rather than in turn, and
    // every slot id needs an entry in progressMap.
    taro9Slots.map { slot ->
        scope.launch {
            progressMap.getValue(slot.id).animateTo(0f, tween(280, easing = FastOutSlowInEasing))
        }
    }.forEach { it.join() }
}
