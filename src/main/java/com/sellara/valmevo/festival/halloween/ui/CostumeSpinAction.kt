package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import com.sellara.valmevo.festival.halloween.components.CostumeItem
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything spin needs and forwards it unchanged, so one instance can serve
 * as a () -> Unit click handler. hasResult and signIndex are fixed at construction, so a changed
 * value needs a new instance.
 */
internal class CostumeSpinAction(
    private val hasResult: Boolean,
    private val landed: SnapshotStateList<Boolean>,
    private val haptics: HapticFeedback,
    private val scope: CoroutineScope,
    private val spinning: MutableState<Boolean>,
    private val resetting: MutableState<Boolean>,
    private val categories: List<List<CostumeItem>>,
    private val reveal: Animatable<Float, AnimationVector1D>,
    private val reels: List<Animatable<Float, AnimationVector1D>>,
    private val signIndex: Int,
    private val selection: MutableState<IntArray>,
) : () -> Unit {
    override fun invoke() = spin(
        cat = categories,
        reveal = reveal,
        reels = reels,
        locked = hasResult,
        signIndex = signIndex,
        spinning = spinning,
        resetting = resetting,
        landed = landed,
        selection = selection,
        scope = scope,
        feedback = haptics,
    )
}
