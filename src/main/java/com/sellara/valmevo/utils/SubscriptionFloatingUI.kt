/*
 * Draws a full-width floating subscription card with two offers and an "offers" badge, which
 * slides up from below after a delay and can be dragged down to dismiss it. The main composable
 * keeps two Animatables, vertical offset and alpha. Both the entrance effect and the drag handler
 * drive them, and the card's graphics layer reads them. Each half of the card is an OfferItem that
 * forwards its click to the caller's callback. OffersBadge layers a Canvas of two small side tabs
 * under a rounded-bottom label that straddles the card's top edge.
 */
package com.sellara.valmevo.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the card and calls onDismissed only after a drag past the threshold has finished its
 * fade-out and exit slide. A price string that is empty hides that item's price line.
 */
@Composable
fun SubscriptionFloatingUI(
    unlockFullText: String,
    unlockFeatureText: String,
    unlockFullPrice: String,
    unlockFeaturePrice: String,
    onUnlockFullClick: () -> Unit,
    onUnlockFeatureClick: () -> Unit,
    bottomPadding: Dp = 0.dp,
    onDismissed: () -> Unit = {}
) {
    val density = LocalDensity.current
    // The drag callbacks are plain lambdas, so the suspending snapTo and animateTo calls must be
    // launched in this composition-bound scope.
    val scope = rememberCoroutineScope()

    // Offsets are in pixels, and positive values move the card down. At density 2.0 these three
    // values come to 140px start, 60px dismiss threshold and 360px exit.
    val initialOffsetPx = with(density) { 70.dp.toPx() }
    val dismissThresholdPx = with(density) { 30.dp.toPx() }
    val exitOffsetPx = with(density) { 180.dp.toPx() }

    // It is remembered without keys, so the starting offset is read only on the first composition
    // and is kept across recompositions.
    val offsetY = remember { Animatable(initialOffsetPx) }
    // Alpha starts at 1, so during the entrance delay the card is already drawn at full opacity,
    // shifted 70dp down.
    val alphaAnim = remember { Animatable(1f) }

    // Slide in after a short delay
    LaunchedEffect(Unit) {
        // With the 260ms slide, the card reaches rest about 760ms after first composition. A drag
        // in that window calls snapTo, which cancels this running animation.
        delay(500)
        offsetY.animateTo(0f, tween(durationMillis = 260))
    }

    // Container spans full width; do NOT add outer horizontal padding
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = bottomPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Transforms from the graphics layer apply to both the card and the badge, and do not
        // change the Column's measured height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer {
                    translationY = offsetY.value
                    alpha = alphaAnim.value
                }
                .pointerInput(Unit) {
                    // Each drag delta is added to the current offset and clamped at 0, so the card
                    // never moves above its rest position. For example, an offset of 10px plus a
                    // drag of -25px gives 0.
                    detectVerticalDragGestures(
                        onVerticalDrag = { change, dragAmount ->
                            change.consume()
                            val newOffset = (offsetY.value + dragAmount).coerceAtLeast(0f)
                            scope.launch { offsetY.snapTo(newOffset) }
                        },
                        onDragEnd = {
                            if (offsetY.value > dismissThresholdPx) {
                                // The two animations run one after the other. The card fades out
                                // over 200ms, then slides out over 240ms while invisible, so
                                // onDismissed fires about 440ms after release. The offset and
                                // alpha are left at their exit values.
                                scope.launch {
                                    alphaAnim.animateTo(0f, tween(durationMillis = 200))
                                    offsetY.animateTo(exitOffsetPx, tween(durationMillis = 240))
                                    onDismissed()
                                }
                            } else {
                                // A release at or under the threshold springs the card back to
                                // rest over 200ms.
                                scope.launch { offsetY.animateTo(0f, tween(200)) }
                            }
                        }
                    )
                }
        ) {
            // Card with gradient background and inner padding
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(elevation = 8.dp, shape = RoundedCornerShape(12.dp), clip = false)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color(0xFFFFEEB6),
                                Color(0xFFFBDD75)
                            )
                        )
                    )
                    .padding(start = 12.dp, top = 14.dp, end = 12.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Left item
                OfferItem(
                    modifier = Modifier.weight(1f),
                    icon = R.drawable.ic_calendar_yearly,
                    title = unlockFullText,
                    price = unlockFullPrice,
                    onClick = onUnlockFullClick
                )

                // Each item takes weight 1f, so the two items split the Row's width equally after
                // its 12dp side padding.
                OfferItem(
                    modifier = Modifier.weight(1f),
                    icon = R.drawable.ic_infinity_lifetime,
                    title = unlockFeatureText,
                    price = unlockFeaturePrice,
                    onClick = onUnlockFeatureClick
                )

                }
            // It is placed after the Row so it draws on top. The -8dp offset lifts the badge so it
            // overlaps the card's top edge.
            OffersBadge(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = (-8).dp)
            )
            }
        }

}

/**
 * A ripple-free clickable row holding an icon, a title prefixed with the "unlock" string resource,
 * an arrow, and an optional price.
 */
@Composable
private fun OfferItem(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    price: String,
    onClick: () -> Unit
) {
    // With indication set to null, a press gives no visual feedback. The remembered source only
    // routes the clickable's interactions.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified skips tinting, so the drawable keeps its own colours.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = Color.Unspecified
        )


        // Title + arrow
        Spacer(modifier = Modifier.width(8.dp))

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets the title shrink to the space left after the arrow
                // instead of pushing it out. Long titles wrap to two lines and then end in an
                // ellipsis.
                Text(
                    text = stringResource(R.string.unlock) + " " +title,
                    modifier = Modifier.weight(1f, fill = false),
                    maxLines=2,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold)),
                        color = Color.Black
                    ),
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.width(2.dp))
                // The arrow has a fixed size of 16dp and no content description, so it is
                // decorative for accessibility.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Black
                )
            }

            // Price
            if(price.isNotEmpty())
            // When the price is empty this Text is skipped entirely, and the Column holds only the
            // title row.
            Text(
                text = price,
                maxLines=1,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    color = Color.Black
                )
            )
        }
    }
}

/**
 * The badge's outer width is badgeWidth plus padding on both sides: 65 + 2 × 10 = 85dp. The side
 * tabs are drawn in the padding, and the 65dp body is centred between them.
 */
@Composable
private fun OffersBadge(
    modifier: Modifier = Modifier
) {
    // The fill and stroke colours are reused as gradient stops in both the tabs and the body, so
    // changing them restyles the whole badge.
    val badgeFill = Color(0xFFFDC56F)
    val badgeStroke=Color(0xFFDB9C39)
    val badgeText = Color(0xFF1E1E1E)

    val badgeWidth = 65.dp
    val badgeHeight = 26.dp
    val horizontalPadding = 10.dp
    // Used as the height of the side tabs. Divided by 18, it also nudges the Canvas down by about
    // 0.44dp.
    val shadowHeight = 8.dp

    val stripWidth = 2.dp
    Box(
        modifier = modifier.width(badgeWidth + horizontalPadding * 2). wrapContentHeight(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Shadow background behind badge
        Canvas(
            modifier = Modifier
                .matchParentSize()
                .offset(y = shadowHeight / 18)
        ) {
            // The gradient runs from the stroke colour near the top to the fill colour at the
            // tab's bottom.
            val leftPaintStroke = Brush.verticalGradient(
                colors = listOf(badgeStroke, badgeFill),
                startY = 1f,
                endY = shadowHeight.toPx()
            )
            // startY and endY are swapped compared with the left gradient, but the colour list is
            // also reversed. The right tab therefore shades the same way: stroke colour at the
            // top, fill colour at the bottom.
            val rightPaintStroke = Brush.verticalGradient(
                colors = listOf(badgeFill, badgeStroke),
                startY = shadowHeight.toPx(),
                endY = 0f
            )

            // Left vertical stroke
            val leftStroke = Path().apply {
                // The left tab spans x from 2dp to 12dp and y from 0 to 8dp, and only its outer
                // top corner is rounded.
                addRoundRect(
                    RoundRect(
                        left = stripWidth.toPx(),
                        top = 0f,
                        right = stripWidth.toPx() + horizontalPadding.toPx(),
                        bottom = shadowHeight.toPx(),
                        topLeftCornerRadius = CornerRadius(1000f),
                        topRightCornerRadius = CornerRadius.Zero,
                        bottomLeftCornerRadius = CornerRadius.Zero,
                        bottomRightCornerRadius = CornerRadius.Zero
                    )
                )
            }
            // Fill style paints the whole rounded shape rather than an outline.
            drawPath(path = leftStroke, brush = leftPaintStroke, style = Fill)

            // Right vertical stroke
            val rightStroke = Path().apply {
                // The right tab spans the last 10dp of the Canvas. At 85dp wide, that is x from
                // 75dp to 85dp.
                addRoundRect(
                    RoundRect(
                        left = size.width - horizontalPadding.toPx(),
                        top = 0f,
                        right = size.width,
                        bottom = shadowHeight.toPx(),
                        topLeftCornerRadius = CornerRadius.Zero,
                        topRightCornerRadius = CornerRadius(1000f),
                        bottomLeftCornerRadius = CornerRadius.Zero,
                        bottomRightCornerRadius = CornerRadius.Zero
                    )
                )
            }
            // It is drawn after the left tab, and both are drawn before the body Box. The body
            // therefore covers any part of a tab that falls inside x from 10dp to 75dp.
            drawPath(path = rightStroke, brush = rightPaintStroke, style = Fill)
        }

        // Main badge body
        Box(
            modifier = Modifier
                .width(badgeWidth)
                .height(badgeHeight)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(badgeFill, badgeStroke)
                    ),
                    shape = RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The label uses the medium font at 12sp, and the parent Box centres it in the 65 ×
            // 26dp body.
            Text(
                text = stringResource(R.string.offers),
                style = TextStyle(
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.josemedium)),
                    color = badgeText
                )
            )
        }
    }
}
