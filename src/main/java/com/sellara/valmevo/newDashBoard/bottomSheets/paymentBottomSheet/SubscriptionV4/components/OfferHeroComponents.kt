/*
 * Builds the header area of a subscription offer sheet in Jetpack Compose: a one-shot confetti
 * burst, a hero block with an optional remote image, a title and a description, and an
 * hours:minutes:seconds countdown strip. OfferHero layers four children in one Box, in this order:
 * the image, a gradient scrim, a close button pinned to the top, and text pinned to the bottom.
 * The box height depends on whether any of the three content inputs is present. CountdownBanner
 * splits a second count into three fields and renders each with TimerUnit, joined by
 * TimerSeparator. Every color is read from the passed CustomThemeColors.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.xml.KonfettiView
import java.util.concurrent.TimeUnit

@Composable
fun OfferCelebrationOverlay(modifier: Modifier = Modifier) {
    // AndroidView hosts the view-based KonfettiView, and its factory runs only when the view is
    // created, so the burst starts once each time this overlay enters composition, not on every
    // recomposition.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            KonfettiView(context).apply {
                // The view takes no clicks or focus and is hidden from accessibility services, so
                // it can sit over the sheet as decoration.
                isClickable = false
                isFocusable = false
                importantForAccessibility =
                    android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO
                // post defers the start until the view has been attached, so the relative emitter
                // positions are resolved against a measured width and height.
                post {
                    // Two mirrored parties fire together from the bottom edge, at 6% and 94% of
                    // the width. Each emits up to 90 particles over 300 ms. Their angles of 300
                    // and 240 lie 30 degrees on either side of 270, so the two streams cross
                    // upward toward the middle.
                    start(
                        Party(
                            angle = 300, // left side shooting UP right
                            spread = 50,
                            speed = 12f,
                            maxSpeed = 42f,
                            damping = 0.9f,
                            colors = listOf(0xFFFFFF00.toInt(), 0xFF00FF00.toInt(), 0xFFFF00FF.toInt()),
                            emitter = Emitter(
                                duration = 300,
                                TimeUnit.MILLISECONDS
                            ).max(90),
                            position = Position.Relative(0.06, 1.0) // bottom-left
                        ),
                        Party(
                            angle = 240, // right side shooting UP left
                            spread = 50,
                            speed = 12f,
                            maxSpeed = 42f,
                            damping = 0.9f,
                            colors = listOf(
                                0xFFFFFF00.toInt(), // yellow
                                0xFF00FF00.toInt(), // green
                                0xFFFF00FF.toInt()  // magenta
                            ),
                            emitter = Emitter(300, TimeUnit.MILLISECONDS).max(90),
                            position = Position.Relative(0.94, 1.0) // bottom-right
                        )
                    )
                }
            }
        }
    )
}

@Composable
fun OfferHero(
    dynamicColors: CustomThemeColors,
    onBackClick: () -> Unit,
    timerActive: Boolean,
    backgroundImageUrl: String?,
    title: String?,
    description: String?
) {
    // Any one non-blank input is enough for the full 320 dp height. For example, a title alone
    // gives 320 dp, while all three null or blank leave a 70 dp strip that holds only the close
    // button.
    val hasContent = !backgroundImageUrl.isNullOrBlank() || !title.isNullOrBlank() || !description.isNullOrBlank()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (hasContent) 320.dp else 70.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The image is requested only for a non-blank URL, and a failed load shows
        // R.drawable.subscription_bg instead. FillWidth with TopCenter scales the picture to the
        // box width and keeps its top edge anchored.
        if (!backgroundImageUrl.isNullOrBlank()) {
            val context = LocalContext.current
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(backgroundImageUrl)
                    .crossfade(true)
                    .error(R.drawable.subscription_bg)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth,
                alignment = Alignment.TopCenter
            )
        }
        // The scrim is drawn above the image. It is transparent at the top, reaches 25% of the
        // theme background by 45% of the height, and is fully opaque from 62% down. At 320 dp that
        // is about 198 dp, so the bottom text sits on solid theme color and blends into the sheet
        // below.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0.00f to Color.Transparent,
                        0.45f to dynamicColors.backgroundColor.copy(alpha = 0.25f),
                        0.62f to dynamicColors.backgroundColor,
                        1.00f to dynamicColors.backgroundColor
                    )
                )
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When timerActive is true, the close button is pushed 39 dp further down, below the
            // status-bar inset.
            if (timerActive) {
                Spacer(modifier = Modifier.height(39.dp))
            }

            // padding comes before size, so the 30 dp circle alone is tappable. clip comes before
            // background and clickable, so both the fill and the click ripple follow the circle
            // shape.
            Box(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 5.dp , end = 16.dp)
                    .size(30.dp)
                    .clip(CircleShape)
                    .background(dynamicColors.bottomSheetBackgroundColor.copy(alpha = 0.72f))
                    .clickable { onBackClick() },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    colorFilter = ColorFilter.tint(dynamicColors.textColor)
                )
            }
        }

        // This column centers each Text box. The description sets no textAlign, so its wrapped
        // lines stay start-aligned inside that box, while the title's lines are centered.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = screenHorizontalPadding, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (!title.isNullOrBlank()) {
                Text(
                    text = title,
                    color = dynamicColors.textColor,
                    fontSize = 28.sp,
                    fontFamily = josefBold(),
                    textAlign = TextAlign.Center
                )
            }
            if (!description.isNullOrBlank()) {
                // The 10 dp gap is added only when a title is shown above, so a lone description
                // starts flush at the top of the column.
                if (!title.isNullOrBlank()) Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = description,
                    color = dynamicColors.textColorLight,
                    fontSize = 14.sp,
                    fontFamily = josefRegular(),
                    letterSpacing = 1.sp
                )
            }
        }
    }
}

@Composable
fun CountdownBanner(
    modifier: Modifier = Modifier,
    dynamicColors: CustomThemeColors,
    remainingSeconds: Int,
    label: String?
) {
    // Integer division gives the fields. For example, 3725 gives 1 hour, 2 minutes and 5 seconds,
    // shown as 01:02:05. Hours are not capped, so 90000 shows 25 hours.
    val hours = remainingSeconds / 3600
    val minutes = (remainingSeconds % 3600) / 60
    val seconds = remainingSeconds % 60

    Row(
        modifier = modifier
            .background(dynamicColors.bottomSheetBackgroundColor.copy(alpha = 0.6f))
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only null hides the label and its 10 dp gap; an empty string still keeps the gap.
        if (label != null) {
            Text(
                text = label,
                color = dynamicColors.newButtonColor,
                fontSize = 14.sp,
                fontFamily = josefMedium()
            )
            Spacer(modifier = Modifier.width(10.dp))
        }
        TimerUnit(hours, dynamicColors)
        TimerSeparator(dynamicColors)
        TimerUnit(minutes, dynamicColors)
        TimerSeparator(dynamicColors)
        TimerUnit(seconds, dynamicColors)
    }
}

@Composable
fun TimerUnit(value: Int, dynamicColors: CustomThemeColors) {
    // The digits use backgroundColor on a newButtonColor chip, the reverse of the label and
    // separator colors.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .background(dynamicColors.newButtonColor)
            .padding(horizontal = 5.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center
    ) {
        // padStart guarantees at least two characters and never truncates: 7 becomes 07, while 123
        // stays 123.
        Text(
            text = value.toString().padStart(2, '0'),
            color = dynamicColors.backgroundColor,
            fontSize = 14.sp,
            fontFamily = josefBold()
        )
    }
}

@Composable
fun TimerSeparator(dynamicColors: CustomThemeColors) {
    // No fontSize is set here, so the colon takes the default text size rather than the 14 sp used
    // by the digits.
    Text(
        text = ":",
        modifier = Modifier.padding(horizontal = 5.dp),
        color = dynamicColors.newButtonColor,
        fontFamily = josefBold()
    )
}
