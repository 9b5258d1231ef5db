package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun Taro9SelectionScreen(
    context: Context,
    dynamicColors: CustomThemeColors,
    flippedCards: Set<String>,
    cardNumbers: Map<String, Int>,
    isButtonEnabled: Boolean,
    isCollapsing: Boolean,
    spreadRunKey: Int,
    sharedTransitionScope: SharedTransitionScope?,
    animatedVisibilityScope: AnimatedVisibilityScope?,
    onInfoClick: () -> Unit,
    onCardClick: (String) -> Unit,
    onShowPrediction: () -> Unit,
    onCollapseFinished: () -> Unit,
) {
    val density = LocalDensity.current
    val cardW = 100.dp
    val cardH = 160.dp
    // Sizes are converted to pixels once for the layout math. For example, at density 2.75, 100 x
    // 160 dp gives 275 x 440 px.
    val wPx = with(density) { cardW.toPx() }
    val hPx = with(density) { cardH.toPx() }

    // There is one Animatable per slot id, kept across recompositions. Duplicate ids would share a
    // single entry. The getValue lookups below only hold because every key comes from taro9Slots.
    val animationProgress = remember {
        taro9Slots.associate { slot ->
            slot.id to Animatable(0f)
        }
    }
    var cardsReady by remember { mutableStateOf(false) }

    // Restart the deal animation whenever spreadRunKey changes.
    LaunchedEffect(spreadRunKey) {
        // Cards are not ready until the deal animation has run.
        cardsReady = false

        // Snap all slots back to their hidden-deck starting position.
        taro9Slots.forEach { slot ->
            animationProgress.getValue(slot.id).snapTo(0f)
        }

        // Brief stagger so the screen finishes its entrance before cards fly.
        delay(500)

        // Kick off every card animation in parallel.
        taro9Slots.forEachIndexed { idx, slot ->
            launch {
                animateSlot(idx, animationProgress, slot)
            }
        }

        // This is a fixed 600 ms timer, not a wait for the slot animations. The launched
        // animations keep running in this effect's scope, so cardsReady can turn true while cards
        // are still moving.
        delay(600)
        cardsReady = true
    }

    // When isCollapsing flips to true, reverse-animate cards back to deck.
    LaunchedEffect(isCollapsing) {
        // This effect also runs on the first composition and whenever the flag turns false, so
        // only the true case does any work. If the flag flips back before the collapse ends, the
        // effect is cancelled and onCollapseFinished is skipped.
        if (isCollapsing) {
            // Cards stop being ready as soon as the collapse starts, not when it ends.
            cardsReady = false
            // coroutineScope waits for every coroutine launched inside collapseSlots, so the
            // callback fires only after all cards are back.
            coroutineScope {
                collapseSlots(animationProgress)
            }
            onCollapseFinished()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row( verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // Back only finishes the screen when the context is an Activity; otherwise the tap
                // does nothing.
                IconButton(
                    onClick = {
                        val ctx = context
                        if (ctx is Activity) ctx.finish()
                    }
                ) {
                    Text("←")
                }
                Text(
                    text = stringResource(R.string.nine_card_spread),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                )
            }
            IconButton(onClick = onInfoClick) {
                Text("ⓘ")
            }
        }

        //card
        BoxWithConstraints(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
        ) {
            // The BoxWithConstraints scope is passed in so the spread can size itself against the
            // available space.
            SpreadLayout(
                density = density,
                wPx = wPx,
                hPx = hPx,
                animationProgress = animationProgress,
                isCollapsing = isCollapsing,
                flippedCards = flippedCards,
                cardNumbers = cardNumbers,
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = animatedVisibilityScope,
                cardW = cardW,
                cardH = cardH,
                onCardClick = onCardClick,
                cardsReady = cardsReady,
                parentScope = this
            )
        }

        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 24.dp, top = 0.dp),
            contentAlignment = Alignment.TopStart, ) {
            // Prediction clicks are blocked while cards collapse, even if the caller has enabled
            // the button.
            val isEnabled = isButtonEnabled && !isCollapsing
            Button(
                onClick = onShowPrediction,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = isEnabled,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFCDA349),
                    disabledContainerColor = Color(0x66CDA349)
                )
            ) {
                Text(
                    text = stringResource(R.string.show_my_tarot_prediction),
                    fontSize = 18.sp,
                    color = if (isButtonEnabled) Color.White else Color.White.copy(0.3f),
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            }
        }
    }
}
