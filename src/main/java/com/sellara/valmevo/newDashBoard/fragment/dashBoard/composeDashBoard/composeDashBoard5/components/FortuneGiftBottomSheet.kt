/*
 * Shows a bottom sheet for a journey gift whose button doubles as a progress bar and, once
 * progress reaches 100, as the claim control. When unlocked, a keyed effect fetches the wallet
 * gifts and reduces them to a three-state claim status: true claimed, false claimable, null
 * unknown or failed. Clicking the button either re-runs that fetch through a retry counter or
 * launches a redeem request. The title, status line and button label are all derived from the lock
 * flag, the loading and redeeming flags, and the claim status. A private composable draws the
 * pulsing, rotating glow and the hopping gift image.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.festival.halloween.viewmodel.WalletGiftRequest
import com.sellara.valmevo.festival.halloween.viewmodel.walletGiftMessage
import com.sellara.valmevo.festival.halloween.viewmodel.walletGiftRedeemed
import com.sellara.valmevo.festival.halloween.viewmodel.walletGiftStatus
import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Gold fills the sheet gradient; dark gold colours the text, the button border and the unlocked
 * fill bar.
 */
private val GiftSheetGold = Color(0xFFFFD76A)
private val GiftSheetDarkGold = Color(0xFF6D4700)
/**
 * Used both as the sheet shape and to clip the column, so the gradient follows the rounded top
 * corners.
 */
private val GiftSheetShape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FortuneGiftBottomSheet(
    journeyName: String,
    giftKey: String?,
    progressPercent: Float,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Clamping keeps the bar width valid: 120 becomes 100 (fraction 1, unlocked), and -5 becomes 0
    // (empty bar, locked).
    val normalizedProgress = progressPercent.coerceIn(0f, 100f)
    val progressFraction = (normalizedProgress / 100f)
    val isLocked = normalizedProgress < 100f
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet takes 52% of the screen height, for example 416dp on an 800dp screen.
    val sheetHeight = LocalConfiguration.current.screenHeightDp.dp * 0.52f
    val scope = rememberCoroutineScope()
    // These states are keyed on giftKey, so a new key starts fresh with an unknown status, no
    // retries and no redeem in flight.
    val claimStatus = remember(giftKey) { mutableStateOf<Boolean?>(null) }
    // Starting as loading when unlocked makes the first frame show the checking text instead of
    // the error text before the effect has run.
    val isLoading = remember(giftKey) { mutableStateOf(!isLocked) }
    // This value is only a key of the status effect; incrementing it cancels nothing and simply
    // restarts the fetch.
    val retryCount = remember(giftKey) { mutableStateOf(0) }
    val isRedeeming = remember(giftKey) { mutableStateOf(false) }
    val title = when {
        claimStatus.value == true -> stringResource(R.string.fortune_gift_claimed)
        else -> stringResource(R.string.fortune_journey_gift, journeyName)
    }
    // Branch order sets priority: lock beats loading, which beats the claim status, and null
    // status counts as an error.
    val statusText = when {
        isLocked -> stringResource(R.string.fortune_unwrap_gift)
        isLoading.value -> stringResource(R.string.fortune_checking_gift_status)
        claimStatus.value == true -> stringResource(R.string.fortune_credits_in_wallet)
        claimStatus.value == null -> stringResource(R.string.fortune_gift_status_error)
        else -> stringResource(R.string.fortune_credits_ready)
    }

    // The effect restarts whenever the key, the lock state or the retry counter changes, and the
    // previous run is cancelled.
    LaunchedEffect(giftKey, isLocked, retryCount.value) {
        // While locked no request is made and the status is cleared, so a sheet that becomes
        // locked again forgets an earlier result.
        if (isLocked) {
            claimStatus.value = null
            isLoading.value = false
            return@LaunchedEffect
        }

        isLoading.value = true
        try {
            // A blank key gives a null status, but the button's blank-key check keeps it disabled,
            // so Retry cannot be pressed.
            claimStatus.value = if (giftKey.isNullOrBlank()) {
                null
            } else {
                val response = RetroApiClient.baseUrlLambda.getWalletGifts()
                walletGiftStatus(response, giftKey.trim())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure shows the error text and turns the button into Retry.
            claimStatus.value = null
        } finally {
            // Runs on every path, including cancellation; a restarted run sets loading back to
            // true first.
            isLoading.value = false
        }
    }

    // The container is transparent and there is no drag handle, so only the column's gradient is
    // visible.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = GiftSheetShape,
        containerColor = Color.Transparent,
        contentColor = GiftSheetDarkGold,
        dragHandle = null
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(sheetHeight)
                .clip(GiftSheetShape)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFFFFE68D),
                            GiftSheetGold,
                            Color(0xFFFFC43A)
                        )
                    )
                )
                .padding(horizontal = 24.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = GiftSheetDarkGold,
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = statusText,
                color = GiftSheetDarkGold.copy(alpha = 0.8f),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                textAlign = TextAlign.Center
            )

            // The weight gives the animation all the height left between the texts and the button.
            SheetAnimatedGift(
                modifier = Modifier
                    .weight(1f)
            )

            val buttonShape = RoundedCornerShape(16.dp)
            val isClaimed = claimStatus.value == true
            // Uses the same priority as the status text, with redeeming placed after claimed; at
            // 42.7% locked progress the label shows 42 because toInt truncates.
            val buttonText = when {
                isLocked -> stringResource(R.string.fortune_percent_complete, normalizedProgress.toInt())
                isLoading.value -> stringResource(R.string.fortune_checking)
                isClaimed -> stringResource(R.string.fortune_claimed)
                isRedeeming.value -> stringResource(R.string.fortune_claiming)
                claimStatus.value == null -> stringResource(R.string.fortune_retry)
                else -> stringResource(R.string.fortune_claim_credits)
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(58.dp)
                    .clip(buttonShape)
                    .background(Color.White.copy(alpha = 0.46f))
                    .border(1.5.dp, GiftSheetDarkGold.copy(alpha = 0.5f), buttonShape)
                    .clickable(
                        enabled = !isLocked &&
                                !isLoading.value &&
                                !isRedeeming.value &&
                                !isClaimed &&
                                !giftKey.isNullOrBlank()
                    ) {
                        // A null status means the last check failed, so the click re-runs it;
                        // otherwise the status is false and the click redeems.
                        if (claimStatus.value == null) {
                            retryCount.value++
                        } else {
                            // Set before launching so the button disables on the next frame, which
                            // blocks a second redeem while the first is in flight.
                            isRedeeming.value = true
                            // This scope belongs to the composition, so dismissing the sheet
                            // cancels a pending redeem.
                            scope.launch {
                                try {
                                    val response = RetroApiClient.baseUrlLambda
                                        .redeemWalletGift(
                                            WalletGiftRequest(
                                                giftKey.orEmpty().trim(),
                                                LocationHelper().isUserInIndia()
                                            )
                                        )
                                    // Only a confirmed redemption marks the gift claimed;
                                    // otherwise the status stays false and the user can try again.
                                    if (walletGiftRedeemed(response)) {
                                        claimStatus.value = true
                                    }
                                    // The server's message is preferred; if it is blank, a local
                                    // success or failure text is chosen from the updated status.
                                    val redeemMsg = walletGiftMessage(response).ifBlank {
                                        if (claimStatus.value == true) {
                                            context.getString(R.string.fortune_credits_added)
                                        } else {
                                            context.getString(R.string.something_went_wrong_please_try_again)
                                        }
                                    }
                                    Toast.makeText(context, redeemMsg, Toast.LENGTH_SHORT).show()
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    Toast.makeText(
                                        context,
                                        R.string.something_went_wrong_please_try_again,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } finally {
                                    // Re-enables the button on success, failure or cancellation.
                                    isRedeeming.value = false
                                }
                            }
                        }
                    }
                    .progressSemantics(progressFraction),
                contentAlignment = Alignment.Center
            ) {
                // The fill is full when claimed and otherwise spans the progress fraction, which
                // is already 1 whenever unlocked; for example, locked at 30% it covers 30% of the
                // width in the lighter amber.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth(if (isClaimed) 1f else progressFraction)
                        .fillMaxHeight()
                        .background(if (!isLocked || isClaimed) GiftSheetDarkGold else Color(0xFFD89C25))
                )

                Text(
                    text = buttonText,
                    modifier = Modifier.align(Alignment.Center),
                    color = if (!isLocked || isClaimed) Color.White else GiftSheetDarkGold,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/**
 * Draws a radial glow behind the gift and animates the image with a repeating hop and wiggle,
 * independent of the sheet's state.
 */
@Composable
private fun SheetAnimatedGift(
    modifier: Modifier = Modifier
) {
    // These are driven by the loop below and read only inside graphicsLayer.
    val giftOffsetY = remember { Animatable(0f) }
    val giftAngle = remember { Animatable(0f) }
    val density = LocalDensity.current
    val infiniteTransition = rememberInfiniteTransition(label = "sheetGiftGlow")
    // Swings between 0.75 and 1 every 700ms and back, scaling the glow alphas so the light
    // breathes.
    val glowPulse by infiniteTransition.animateFloat(
        initialValue = 0.75f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(700),
            repeatMode = RepeatMode.Reverse
        ),
        label = "sheetGiftPulse"
    )
    // One linear turn every 6 seconds, restarting at 0, passed on to the ray drawing.
    val glowRotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(6000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "sheetGiftRays"
    )

    // Hop once, wiggle twice, then rest before repeating.
    LaunchedEffect(Unit) {
        // Converted to pixels once because Animatable works in raw pixel offsets.
        val hopHeightPx = with(density) { 6.dp.toPx() }
        // Runs until the effect is cancelled when the composable leaves composition; one cycle
        // lasts 900 + 360 + 480 + 1600 = 3340ms.
        while (true) {
            delay(900)
            giftOffsetY.animateTo(-hopHeightPx, animationSpec = tween(180, easing = FastOutSlowInEasing))
            giftOffsetY.animateTo(0f, animationSpec = tween(180, easing = FastOutSlowInEasing))

            repeat(2) {
                // Each wiggle tilts to -7 degrees, swings to 7 and settles at 0, taking 65 + 110 +
                // 65 = 240ms.
                giftAngle.animateTo(-7f, animationSpec = tween(65))
                giftAngle.animateTo(7f, animationSpec = tween(110))
                giftAngle.animateTo(0f, animationSpec = tween(65))
            }

            delay(1600)
        }
    }

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(268.dp)) {
            // A 126dp radius fits inside the 268dp canvas, whose half-width is 134dp, so the glow
            // fades out before reaching the edge.
            val glowRadius = 126.dp.toPx()
            drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(
                        Color.White.copy(alpha = 0.94f * glowPulse),
                        Color(0xFFFFFDF5).copy(alpha = 0.76f * glowPulse),
                        Color(0xFFFFF2C7).copy(alpha = 0.38f * glowPulse),
                        Color.Transparent
                    ),
                    center = center,
                    radius = glowRadius
                ),
                radius = glowRadius,
                center = center
            )
            // Receives the same pulse and rotation values, so the rays stay in step with the
            // radial glow.
            drawFortuneGiftGlow(
                center,
                112.dp,
                glowPulse,
                glowRotation,
                true
            )
        }

        Image(
            painter = painterResource(id = R.drawable.chat_offer_gift_box_img),
            contentDescription = "Journey gift",
            modifier = Modifier
                .size(142.dp)
                .graphicsLayer {
                    // Reading the animated values inside the layer block updates only the layer
                    // properties on each frame, without recomposing the image.
                    translationY = giftOffsetY.value
                    rotationZ = giftAngle.value
                },
            contentScale = ContentScale.Fit
        )
    }
}
