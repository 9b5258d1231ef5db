/*
 * Draws the shared controls of the credit-gated tarot screens: the action button, an endless
 * loading bar, and two ways of telling the user the wallet is short. The pill reads its minimum
 * from TarotCreditThresholds. The bottom sheet shows whatever requirement its caller passes and
 * reuses the action button for its main choice, so it looks like the draw button. Apart from the
 * loader's animation none of them holds state; every action goes back through the caller's
 * lambdas, which must also hide the sheet.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A filled (or outlined) full-width button of the tarot screens. */
@Composable
fun SpecializedTarotActionButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    outlined: Boolean,
) {
    // One modifier serves both branches, so the outlined and filled buttons share the 48dp height
    // and 20dp side inset and can be swapped without the layout moving.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp)
        .height(48.dp)
    if (outlined) {
        // The outlined variant keeps the theme's default colours, so only its label is tinted
        // violet here.
        OutlinedButton(onClick = onClick, enabled = enabled, modifier = modifier, shape = RoundedCornerShape(12.dp)) {
            Text(text = text, color = SpaceColor.CosmicVioletColor, fontFamily = AppFonts.oleroExpressiveFontFamily, fontSize = 15.sp)
        }
    } else {
        // The filled variant sets a violet container with white content, so its label below needs
        // no colour of its own.
        Button(
            onClick = onClick,
            enabled = enabled,
            modifier = modifier,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = SpaceColor.CosmicVioletColor, contentColor = Color.White)
        ) {
            Text(text = text, fontFamily = AppFonts.oleroExpressiveFontFamily, fontSize = 15.sp)
        }
    }
}

/** A bar that sweeps from left to right while something loads, with "Shuffling the deck…" under it on request. */
@Composable
fun SpecializedTarotHorizontalLoaderWidget(
    modifier: Modifier = Modifier,
    accentColor: Color,
    showLabel: Boolean,
) {
    // The transition runs only while the loader is in the composition and stops when it leaves.
    val transition = rememberInfiniteTransition(label = "tarotLoader")
    // RepeatMode.Restart sends the value from 0 back to 0 after each 1200 ms linear sweep, so the
    // bar fills left to right and then starts empty again rather than shrinking back.
    val progress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "tarotLoaderProgress"
    )
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .width(160.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(accentColor.copy(alpha = 0.2f))
        ) {
            // The inner bar's width fraction is the animated value; at 0.5 it covers 80dp of the
            // 160dp track. Reading progress.value here redraws the bar on every frame.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(progress.value)
                    .background(accentColor)
            )
        }
        if (showLabel) {
            Text(
                text = "Shuffling the deck…",
                modifier = Modifier.padding(top = 8.dp),
                color = accentColor,
                fontFamily = AppFonts.oleroExpressiveFontFamily,
                fontSize = 12.sp
            )
        }
    }
}

/** Shown in place of the draw control when the wallet holds too few credits for a draw. */
@Composable
fun TarotInsufficientCreditsPill(creditBalance: Int) {
    Row(
        modifier = Modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(50))
            .background(SpaceColor.CosmicVioletColor.copy(alpha = 0.18f))
            .padding(horizontal = 14.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows the balance against the fixed minimum; a balance of 4 reads "(4 of 10)".
        Text(
            text = "Not enough credits ($creditBalance of ${TarotCreditThresholds.MINIMUM_CREDITS_TO_DRAW})",
            color = SpaceColor.RoseDustColor,
            fontFamily = AppFonts.oleroExpressiveFontFamily,
            fontSize = 12.sp
        )
    }
}

/** Tells the balance and what one reading needs; "Get credits" leads to the store. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TarotInsufficientCreditsBottomSheet(
    currentBalanceCredits: Int,
    requiredCreditsForOneCall: Int,
    onDismiss: () -> Unit,
    onGetCredits: () -> Unit,
) {
    // A swipe or a tap outside calls onDismiss, the same lambda as "Not now"; the sheet leaves the
    // screen only when the caller stops showing it.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color(0xFF1E1E1E), contentColor = Color.White) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "Not enough credits", fontFamily = AppFonts.oleroExpressiveFontFamily, fontSize = 20.sp)
            // The required amount is whatever the caller passes; this sheet does not read
            // TarotCreditThresholds.
            Text(
                text = "A reading needs $requiredCreditsForOneCall credits. Your balance is $currentBalanceCredits.",
                color = Color.White.copy(alpha = 0.8f),
                fontFamily = AppFonts.oleroExpressiveFontFamily,
                fontSize = 14.sp
            )
            // "Get credits" only calls onGetCredits; closing the sheet as well is left to that
            // lambda.
            SpecializedTarotActionButton(text = "Get credits", enabled = true, onClick = onGetCredits, outlined = false)
            TextButton(onClick = onDismiss) {
                Text(text = "Not now", color = Color(0xFF9E9E9E), fontFamily = AppFonts.oleroExpressiveFontFamily)
            }
        }
    }
}
