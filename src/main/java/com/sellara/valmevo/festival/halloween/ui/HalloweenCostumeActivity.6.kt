package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.festival.halloween.components.CostumeItem

/** Dark text tone used on the cream label. */
private val CostumeInk = Color(0xFF242F2C)

/** Cream background of the pull label. */
private val CostumeCream = Color(0xFFFFF1DC)

/** Gold border of the reel panel. */
private val CostumeGold = Color(0xFFF6D9A6)

private val CostumeBold = FontFamily(Font(R.font.josefbold))
private val CostumeExtraBold = FontFamily(Font(R.font.josefultrabold))
private val CostumeMedium  = FontFamily(Font(R.font.josemedium))

/**
 * Content of the costume machine's bounded box: the title and reels, the pull label with the lever,
 * and, once revealed, the result card with its respin button and share footer.
 */
@Composable
private fun BoxWithConstraintsScope.CostumeMachineContent(
    reveal: Animatable<Float, AnimationVector1D>,
    revealed: Boolean,
    title: String,
    reelAnims: List<Animatable<Float, AnimationVector1D>>,
    reels: List<List<CostumeItem>>,
    reelStopped: SnapshotStateList<Boolean>,
    reelLabels: List<Int>,
    spinning: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    stops: MutableState<IntArray>,
    resultTitle: String,
    resultSubtitle: String,
    sharing: MutableState<Boolean>,
    onPull: () -> Unit,
    onRespin: () -> Unit,
    onShare: (save: Boolean) -> Unit
) {
    // The result card is sized from the height left over for it.
    val cardHeight = (maxHeight - 270.dp).coerceIn(360.dp, 490.dp)

    // Title and reels fade away as reveal goes from 0 to 1. Once revealed, their semantics are
    // cleared so accessibility services skip them under the result card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .padding(horizontal = 16.dp)
            .graphicsLayer {
                // At reveal 0.5 the block is 20dp higher, scaled to 0.96 and at alpha 0.5. At 1 it
                // is 40dp up, 0.92 scale and invisible.
                translationY = -40.dp.toPx() * reveal.value
                scaleX = 1f - reveal.value * 0.08f
                // Scaling Y by the same factor as X keeps the shrink uniform.
                scaleY = scaleX
                alpha = 1f - reveal.value
            }
            .then(if (revealed) Modifier.clearAndSetSemantics { } else Modifier),
        verticalArrangement = Arrangement.spacedBy(22.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.White,
            fontSize = 34.sp,
            fontFamily = CostumeExtraBold,
            textAlign = TextAlign.Center,
            lineHeight = 36.sp
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(16.dp, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xFF34433F), Color(0xFF1F2A28))
                    )
                )
                .border(3.dp, CostumeGold, RoundedCornerShape(16.dp))
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 14.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // reelStopped and reelLabels are read with the same index, so each needs at least
                // as many entries as reelAnims.
                reelAnims.forEachIndexed { index, reelAnim ->
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        RollingReel(
                            reelAnim.value,
                            index,
                            reels,
                            !spinning.value && !revealed,
                            reelStopped[index],
                            Modifier.fillMaxWidth().height(112.dp)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(reelLabels[index]),
                            color = Color(0xFFFFF3E0),
                            fontSize = 13.sp,
                            fontFamily = CostumeMedium,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .navigationBarsPadding()
            .padding(bottom = 24.dp)
            .graphicsLayer {
                // The label dims to half while spinning and also fades with the reveal. While
                // spinning at reveal 0 the alpha is 0.5, and it is always 0 at reveal 1.
                alpha = (1f - reveal.value) * (if (spinning.value) 0.5f else 1f)
                translationY = 60.dp.toPx() * reveal.value
            }
            .then(if (revealed) Modifier.clearAndSetSemantics { } else Modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(if (spinning.value) R.string.costume_spinning else R.string.costume_pull),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .shadow(6.dp, RoundedCornerShape(8.dp))
                .background(CostumeCream, RoundedCornerShape(8.dp))
                .padding(horizontal = 22.dp, vertical = 12.dp),
            color = CostumeInk,
            fontSize = 17.sp,
            fontFamily = CostumeBold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(18.dp))
        // The lever accepts a pull only when idle: not spinning, not revealed and not busy. This
        // keeps a second pull from starting while one is running.
        CostumeLever(!spinning.value && !revealed && !busy.value, onPull)
    }

    // The result column exists only after the reveal. It indexes reels 0 to 2 by stops.value, so
    // it needs at least three reels and three stops, each stop a valid index into its reel.
    if (revealed) {
        // Semantics stay cleared until the reveal animation reaches 1, so the card is not
        // announced while it is still sliding in.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .graphicsLayer {
                    alpha = reveal.value
                    translationY = 80.dp.toPx() * (1f - reveal.value)
                }
                .then(if (reveal.value < 1f) Modifier.clearAndSetSemantics { } else Modifier),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The card keeps a 290:430 width-to-height ratio. For example, maxHeight 800dp gives
            // 530dp, clamped to 490dp, so the width is about 330dp. At the 360dp minimum the width
            // is about 243dp.
            CostumeResultCard(
                resultTitle,
                resultSubtitle,
                reels[0][stops.value[0]],
                reels[1][stops.value[1]],
                reels[2][stops.value[2]],
                Modifier.width(cardHeight * 290f / 430f),
                cardHeight
            )
            // Respin is disabled while a spin or other busy work is running. It then shows at
            // half-alpha white.
            TextButton(
                onClick = onRespin,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .heightIn(min = 48.dp),
                enabled = !spinning.value && !busy.value,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = Color.White,
                    disabledContentColor = Color.White.copy(alpha = 0.5f)
                )
            ) {
                Icon(
                    imageVector = Icons.Filled.Refresh,
                    contentDescription = stringResource(R.string.content_desc_spin),
                    tint = Color.White
                )
            }
            // The first action shares with save set to false and the second with save set to true.
            // Both are disabled while a share is in progress.
            CostumeShareFooter(
                { onShare(false) },
                { onShare(true) },
                !sharing.value
            )
        }
    }
}
