package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sellara.valmevo.festival.halloween.components.CostumeItem
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards its captured state unchanged to tryAgain as a () -> Unit. Unlike the spin
 * action it takes no haptics or hasResult. signIndex is fixed when built.
 */
internal class CostumeTryAgainAction(
    private val scope: CoroutineScope,
    private val spinning: MutableState<Boolean>,
    private val resetting: MutableState<Boolean>,
    private val reveal: Animatable<Float, AnimationVector1D>,
    private val signIndex: Int,
    private val categories: List<List<CostumeItem>>,
    private val reels: List<Animatable<Float, AnimationVector1D>>,
    private val landed: SnapshotStateList<Boolean>,
    private val selection: MutableState<IntArray>,
) : () -> Unit {
    override fun invoke() = tryAgain(
        scope = scope,
        spinning = spinning,
        resetting = resetting,
        reveal = reveal,
        signIndex = signIndex,
        cat = categories,
        reels = reels,
        landed = landed,
        selection = selection,
    )
}
