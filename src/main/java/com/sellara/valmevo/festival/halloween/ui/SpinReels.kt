/*
 * Launches one child coroutine per reel in the receiver scope so the reels spin together, and each
 * reel's list position is its slot number.
 */
package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sellara.valmevo.festival.halloween.components.CostumeItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.spinReels(
    reels: List<Animatable<Float, AnimationVector1D>>,
    categories: List<List<CostumeItem>>,
    signIndex: Int,
    picked: IntArray,
    landed: SnapshotStateList<Boolean>,
) {
    // The function returns once these launches are made and does not itself await the spins.
    reels.forEachIndexed { i, reel ->
        launch { spinReel(i, categories, signIndex, picked, reel, landed) }
    }
}
