package com.sellara.valmevo.festival.halloween.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.sellara.valmevo.R
import com.sellara.valmevo.festival.halloween.components.CostumeItem
import com.sellara.valmevo.festival.halloween.components.HalloweenCostumeItems
import com.sellara.valmevo.festival.halloween.components.createCostumeShareBitmap
import com.sellara.valmevo.festival.halloween.components.shareCostume
import com.sellara.valmevo.festival.halloween.components.shareCostumeToInstagramStory
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Renders the chosen costume into a bitmap and shares it, either to an Instagram story or normally. */
private fun share(
    ready: Boolean,
    scope: CoroutineScope,
    sharing: MutableState<Boolean>,
    context: Context,
    backgroundUrl: String,
    signName: String,
    safeSign: String,
    cat: List<List<CostumeItem>>,
    onRedeemGift: () -> Unit,
    selection: MutableState<IntArray>,
    toStory: Boolean
) {
    // This guard blocks double taps. The flag is cleared only at the end of the launched block,
    // whether the share succeeded or not.
    if (sharing.value || !ready) return
    sharing.value = true

    scope.launch {
        val ok = try {
            val bitmap = createCostumeShareBitmap(
                context,
                backgroundUrl,
                signName,
                safeSign,
                cat[0][selection.value[0]],
                cat[1][selection.value[1]],
                cat[2][selection.value[2]]
            )
            // Both helpers return a Boolean. A false result and any thrown exception both lead to
            // the error toast.
            if (toStory) shareCostumeToInstagramStory(context, bitmap, onRedeemGift)
            else shareCostume(context, bitmap)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled scope stops the coroutine instead of being
            // counted as a failed share and showing the toast.
            throw e
        } catch (e: Exception) {
            false
        }
        if (!ok) {
            Toast.makeText(
                context,
                context.getString(R.string.something_went_wrong_please_try_again),
                Toast.LENGTH_SHORT
            ).show()
        }
        sharing.value = false
    }
}

/** Spins every reel once, unless [locked] or another spin/reset is running. */
private fun spin(
    cat: List<List<CostumeItem>>,
    reveal: Animatable<Float, AnimationVector1D>,
    reels: List<Animatable<Float, AnimationVector1D>>,
    locked: Boolean,
    signIndex: Int,
    spinning: MutableState<Boolean>,
    resetting: MutableState<Boolean>,
    landed: SnapshotStateList<Boolean>,
    selection: MutableState<IntArray>,
    scope: CoroutineScope,
    feedback: HapticFeedback
) {
    // The spinning and resetting flags exclude each other, so a spin cannot start while a reset is
    // running, and the reverse holds as well.
    if (spinning.value || locked || resetting.value) return
    spinning.value = true
    landed.indices.forEach { landed[it] = false }   // clear landed flags for the new spin
    feedback.performHapticFeedback(HapticFeedbackType.LongPress)

    scope.launch {
        // There is one random index per category. Reel i above 0 reads seq[i - 1], so selection
        // index k matches reel k + 1.
        val seq = cat.indices.map { Random.nextInt(cat[it].size) }.toIntArray()
        // All reels roll together; the first reel lands on the zodiac sign, the others on seq.
        coroutineScope {
            reels.forEachIndexed { i, reel ->
                launch {
                    val target = if (i == 0) HalloweenCostumeItems.previewZodiacIndex(signIndex) else seq[i - 1]
                    reel.animateTo(target.toFloat())
                    // Each reel marks itself landed as soon as it stops. The enclosing
                    // coroutineScope waits for every reel before going on.
                    landed[i] = true
                }
            }
        }

        // Reels have stopped: brief settle, then reveal the card.
        selection.value = seq
        delay(300)
        reveal.animateTo(1f, tween(800, easing = FastOutSlowInEasing))
        // Spinning is cleared only after the reveal finishes, so a reset cannot reverse a
        // half-shown card.
        spinning.value = false
    }
}

/**
 * "Try again": hides the card by reversing [reveal], snaps the reels to a fresh costume and
 * clears the selection and landed flags.
 */
private fun tryAgain(
    signIndex: Int,
    cat: List<List<CostumeItem>>,
    reveal: Animatable<Float, AnimationVector1D>,
    reels: List<Animatable<Float, AnimationVector1D>>,
    spinning: MutableState<Boolean>,
    resetting: MutableState<Boolean>,
    landed: SnapshotStateList<Boolean>,
    selection: MutableState<IntArray>,
    scope: CoroutineScope
) {
    if (spinning.value || resetting.value) return
    resetting.value = true
    scope.launch {
        reveal.animateTo(0f, tween(durationMillis = 500))   // reverse out

        // Snap the reels to a fresh costume behind the lid.
        val next = cat.indices.map { Random.nextInt(cat[it].size) }.toIntArray()
        // With three categories and next = [a, b, c], newFinal becomes [zodiac, a, b, c].
        val newFinal = IntArray(next.size + 1)
        newFinal[0] = HalloweenCostumeItems.previewZodiacIndex(signIndex)   // zodiac reel
        System.arraycopy(next, 0, newFinal, 1, next.size)
        reels.forEachIndexed { i, r -> r.snapTo(newFinal[i].toFloat()) }

        // A value of -1 in each slot marks that no costume is chosen.
        selection.value = intArrayOf(-1, -1, -1)
        landed.indices.forEach { landed[it] = false }
        resetting.value = false                                // ready for the next spin
    }
}
