package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.model.paymentNewModel.ResponseCoupon
import com.sellara.valmevo.theme.CustomThemeColors
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max

// ---------------------------------------------------------------------------
// Public colors used by callers of the coupon card
// ---------------------------------------------------------------------------

val AppliedStripColors = listOf(Color(0xFF29233A), Color(0xFF352C4A))
val OfferStripColors = listOf(Color(0xFF2E2A47), Color(0xFF3B3659))

val RemoveColorLight = Color(0xFFA23B1E)
val RemoveColorDark = Color(0xFFE0795A)

// ---------------------------------------------------------------------------
// Design tokens
// ---------------------------------------------------------------------------

private val JosefRegular = FontFamily(Font(R.font.josefregular))
private val JosefMedium = FontFamily(Font(R.font.josemedium))
private val JosefBold = FontFamily(Font(R.font.josefbold))

private val StarColor = Color(0xFFE8D9A8)
private val StripSubTextColor = Color(0xFFE4DEF0)
private val CodeBoxBackground = Color(0xFFF6F4FA)
private val CodeBoxBorder = Color(0xFF6B6180)
private val CodeTextColor = Color(0xFF1C1722)
private val SparkleColor = Color(0xFF8B7AA8)
/**
 * The alpha byte 0x0A is about 4% opacity, which gives the 2dp shadow only a faint tint.
 */
private val TicketShadow = Color(0x0A1C1722)

// Constellation layout in an 84 x 150 design space scaled to fill the strip:
// a zigzag of four stars at the top and another at the bottom.
private val TopStars = listOf(18f to 34f, 34f to 24f, 52f to 32f, 66f to 22f)
/**
 * The y values 120–134 place the lower zigzag near the bottom of the 150-unit design height,
 * mirroring the upper one at 22–34.
 */
private val BottomStars = listOf(20f to 122f, 38f to 132f, 56f to 120f, 70f to 134f)

// Horizontally mirrored constellations, used when [mirrored] is set.
private val MirroredTopStars = listOf(66f to 34f, 50f to 24f, 32f to 32f, 18f to 22f)
/**
 * Each x is mirrored as 84 - x, with point order kept, so the same pairs are joined by lines as in
 * the unmirrored layout.
 */
private val MirroredBottomStars = listOf(64f to 122f, 46f to 132f, 28f to 120f, 14f to 134f)

// ---------------------------------------------------------------------------
// Card
// ---------------------------------------------------------------------------

/**
 * One ticket card: a colored stripe (with stars) on the left, a code box with an
 * animated dashed border, a detail line, and a single action.
 *
 * Pass [AppliedStripColors] for the applied code, or [OfferStripColors] for
 * available offers.
 *
 * @param code the coupon code shown in the box
 * @param discountLabel big text inside the stripe (e.g. "20%"); null shows the applied text
 * @param savingText "Save ..." phrase (hidden when null)
 * @param description small detail line (hidden when null)
 * @param actionText label of the right-side action
 * @param actionColor color of the action label
 * @param actionEnabled whether the action can be tapped
 * @param onAction invoked when the action is tapped
 * @param stripColors gradient colors for the left stripe
 * @param mirrored mirrors the constellation horizontally and swaps the moon accent
 * @param enterDelay ms delay before the card reveal animation starts
 * @param colors theme colors for the card
 */
@Composable
fun CouponTicket(
    code: String,
    discountLabel: String?,
    savingText: String?,
    description: String?,
    actionText: String,
    actionColor: Color,
    actionEnabled: Boolean,
    onAction: () -> Unit,
    stripColors: List<Color>,
    mirrored: Boolean,
    enterDelay: Int,
    colors: CouponTicketColors
) {
    // One-shot slide-up + fade as the card enters. Keyed on the code so the
    // card re-animates when its code changes.
    val enterAnim = remember(code) { Animatable(0f) }
    // remember(code) resets the Animatable to 0 and this effect relaunches when the code changes.
    // A new code therefore replays the reveal, including enterDelay. Keeping the same code keeps
    // the card visible without replaying it.
    LaunchedEffect(code) {
        enterAnim.animateTo(1f, tween(durationMillis = 600, delayMillis = enterDelay, easing = FastOutSlowInEasing))
    }

    val ticketShape = RoundedCornerShape(16.dp)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                alpha = enterAnim.value
                // At progress 0 the card sits 14dp lower and fully transparent. It slides up to
                // its resting place as it fades in.
                translationY = (1f - enterAnim.value) * 14.dp.toPx()
            }
            .shadow(elevation = 2.dp, shape = ticketShape, ambientColor = TicketShadow, spotColor = TicketShadow)
            .clip(ticketShape)
            .background(colors.card)
    ) {
        // IntrinsicSize.Min gives the row a definite height taken from its tallest child, the
        // right column. This lets the stripe's fillMaxHeight match that content instead of
        // stretching to the incoming constraints.
        Row(modifier = Modifier.height(IntrinsicSize.Min)) {

            // ─── Left stripe: gradient bg + constellation + label ───────
            Box(
                modifier = Modifier
                    .width(84.dp)
                    .fillMaxHeight()
                    .background(Brush.verticalGradient(stripColors)),
                contentAlignment = Alignment.Center
            ) {
                // matchParentSize keeps the decoration out of the stripe's measurement, so only
                // the label column affects size.
                ConstellationDecor(mirrored = mirrored, modifier = Modifier.matchParentSize())

                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = discountLabel ?: stringResource(R.string.applied_text),
                        color = Color.White,
                        fontSize = if (discountLabel != null) 28.sp else 16.sp,
                        fontFamily = JosefBold,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                    // The "off" suffix appears only beside a discount value. In the applied state,
                    // a single smaller line is shown.
                    if (discountLabel != null) {
                        Text(
                            text = stringResource(R.string.coupon_off),
                            color = StripSubTextColor,
                            fontSize = 15.sp,
                            fontFamily = JosefMedium,
                            letterSpacing = 1.sp
                        )
                    }
                }
            }

            // ─── Right content ──────────────────────────────────────────
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, top = 12.dp, end = 6.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Code box + the single contextual action
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The code box takes all width left after the action, and the action keeps its
                    // natural width. A long code is cut to one line instead of pushing the action
                    // out.
                    CouponCodeBox(code = code, modifier = Modifier.weight(1f))
                    Spacer(modifier = Modifier.width(8.dp))
                    // Clickable comes before alpha, so the dimming changes only appearance. With
                    // enabled false, taps are ignored. A null indication means there is no ripple.
                    Box(
                        modifier = Modifier
                            .height(44.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(
                                interactionSource = null,
                                indication = null,
                                enabled = actionEnabled,
                                onClick = onAction
                            )
                            .alpha(if (actionEnabled) 1f else 0.5f)
                            .padding(horizontal = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = actionText,
                            color = actionColor,
                            fontSize = 15.sp,
                            fontFamily = JosefBold,
                            letterSpacing = 0.5.sp
                        )
                    }
                }

                if (savingText != null) {
                    Text(
                        text = savingText,
                        color = colors.text,
                        fontSize = 15.sp,
                        fontFamily = JosefRegular,
                        lineHeight = 21.sp,
                        modifier = Modifier.padding(end = 10.dp)
                    )
                }

                if (description != null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TwinkleSparkle(delayFraction = if (mirrored) 0.4f else 0f)
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(text = description, color = colors.textLight, fontSize = 13.sp, fontFamily = JosefMedium)
                    }
                }
            }
        }

        // Ticket "teeth" — notches punched out of the left edge in the page
        // background, at 4 evenly spaced spots.
        listOf(26, 58, 90, 122).forEach { yDp ->
            Box(
                modifier = Modifier
                    .offset(x = (-7).dp, y = yDp.dp)
                    .size(14.dp)
                    .background(colors.background, CircleShape)
            )
        }
    }
}

// ---------------------------------------------------------------------------
// Code box with animated dashed border
// ---------------------------------------------------------------------------

@Composable
private fun CouponCodeBox(code: String, modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "codeBorder")
    val dashPhase by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "dashPhase"
    )

    Text(
        text = code,
        color = CodeTextColor,
        fontSize = 18.sp,
        fontFamily = JosefBold,
        letterSpacing = 0.5.sp,
        maxLines = 1,
        modifier = modifier
            .background(CodeBoxBackground, RoundedCornerShape(8.dp))
            .drawBehind {
                val stroke = 1.5.dp.toPx()
                val dashOn = 5.dp.toPx()
                val dashOff = 3.dp.toPx()
                // The rect is inset by half the stroke width, because a stroke is centred on its
                // path. Without the inset, the outer half of the border would fall outside the
                // box. Shifting the dash phase by one full on+off period per 1200 ms makes the
                // loop restart seamlessly.
                drawRoundRect(
                    color = CodeBoxBorder,
                    topLeft = Offset(stroke / 2, stroke / 2),
                    size = Size(size.width - stroke, size.height - stroke),
                    cornerRadius = CornerRadius(8.dp.toPx()),
                    style = Stroke(
                        width = stroke,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(dashOn, dashOff),
                            -dashPhase * (dashOn + dashOff)
                        )
                    )
                )
            }
            .padding(horizontal = 10.dp, vertical = 3.dp)
    )
}

// ---------------------------------------------------------------------------
// Constellation — stars fade in/out (twinkle) and the connecting lines draw in
// one after another. Drawn in an 84 x 150 design space scaled to fill the
// stripe. [mirrored] swaps the crescent moon for a half moon.
// ---------------------------------------------------------------------------

@Composable
private fun ConstellationDecor(mirrored: Boolean, modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "constellation")

    // Looping phase that drives the twinkle.
    val phase by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(3000, easing = LinearEasing), RepeatMode.Restart),
        label = "phase"
    )

    // One-shot draw-in of the connecting lines after the card appears.
    val lineDraw = remember { Animatable(0f) }
    // Keyed on Unit, so the line draw-in runs once while this decor stays in composition. Unlike
    // the card reveal, it does not replay when the code changes.
    LaunchedEffect(Unit) {
        lineDraw.animateTo(1f, tween(durationMillis = 2400, delayMillis = 400))
    }

    val topStars = if (mirrored) MirroredTopStars else TopStars
    val bottomStars = if (mirrored) MirroredBottomStars else BottomStars

    Canvas(modifier = modifier) {
        // Scales to cover rather than fit, so the design fills the stripe on both axes and
        // overflows on one. For an 84 x 200 stripe, s = max(1, 1.333) = 1.333, so the design
        // becomes 112 wide.
        val s = max(size.width / 84f, size.height / 150f)
        // Centres the overflow so both sides are cropped equally. In the 84 x 200 example, ox =
        // (84 - 112) / 2 = -14 and oy = 0.
        val ox = (size.width - 84f * s) / 2f
        val oy = (size.height - 150f * s) / 2f

        fun pt(x: Float, y: Float) = Offset(ox + x * s, oy + y * s)

        for (stars in listOf(topStars, bottomStars)) {
            // Constellation lines — each segment draws in progressively.
            val pairs = stars.zipWithNext()
            // Spreads the one-shot progress across the segments in order. Four stars give three
            // pairs, so at lineDraw 0.5, drawn = 1.5: the first segment is complete, the second is
            // half drawn and the third has not started.
            val drawn = lineDraw.value * pairs.size
            pairs.forEachIndexed { index, (a, b) ->
                val segmentProgress = (drawn - index).coerceIn(0f, 1f)
                // Segments that have not started are skipped, so no zero-length lines are drawn.
                if (segmentProgress > 0f) {
                    val p1 = pt(a.first, a.second)
                    val p2 = pt(b.first, b.second)
                    drawLine(
                        color = StarColor.copy(alpha = 0.22f),
                        start = p1,
                        end = p1 + (p2 - p1) * segmentProgress,
                        strokeWidth = 1.dp.toPx()
                    )
                }
            }

            // Twinkling stars — each fades/scales on its own phase offset.
            stars.forEachIndexed { i, (x, y) ->
                val twinkle = (1f - cos((phase + i * 0.27f) % 1f * 2f * PI.toFloat())) / 2f
                // twinkle is a raised cosine running 0 → 1 → 0 once per 3000 ms cycle. Each star
                // is shifted by 0.27 of a cycle from the previous one, so neighbouring stars never
                // peak together. Alpha stays between 0.35 and 1.0, so a star never fully
                // disappears.
                val alpha = 0.35f + 0.65f * twinkle
                val baseR = if (i % 2 == 0) 1.6f else 1.4f
                // The radius pulses between 0.8x and 1.25x of its base. Because the base is also
                // multiplied by s, star size follows the stripe's scale.
                val radius = baseR * s * (0.8f + 0.45f * twinkle)
                drawCircle(
                    color = StarColor.copy(alpha = alpha * 0.8f),
                    radius = radius,
                    center = pt(x, y)
                )
            }
        }

        // Accent shape at the top center of the strip.
        val center = pt(42f, 9f)
        val r = s * 6f
        if (mirrored) {
            // Half moon — outlined circle with its left half filled.
            drawCircle(
                color = StarColor.copy(alpha = 0.85f),
                radius = r,
                center = center,
                style = Stroke(width = 1.3f * s)
            )
            // Angles run clockwise from 3 o'clock. Starting at 90 (bottom) and sweeping 180
            // through 9 o'clock to the top fills the left half of the outlined circle.
            drawArc(
                color = StarColor.copy(alpha = 0.85f),
                startAngle = 90f,
                sweepAngle = 180f,
                useCenter = true,
                topLeft = center - Offset(r, r),
                size = Size(r * 2, r * 2)
            )
        } else {
            // Crescent moon — full circle with a smaller, offset circle cut out.
            val full = Path().apply { addOval(Rect(center, r)) }
            // The cutout is shifted right and up by (3, -2) design units and has radius 4.8
            // against the full 6. Subtracting it leaves a crescent opening toward the upper right.
            val cutout = Path().apply { addOval(Rect(center + Offset(3f * s, -2f * s), 4.8f * s)) }
            val moon = Path().apply { op(full, cutout, PathOperation.Difference) }
            drawPath(path = moon, color = StarColor.copy(alpha = 0.85f))
        }
    }
}

// ---------------------------------------------------------------------------
// Twinkling sparkle icon
// ---------------------------------------------------------------------------

@Composable
private fun TwinkleSparkle(delayFraction: Float) {
    val infiniteTransition = rememberInfiniteTransition(label = "sparkle")
    val phase by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(3000, easing = LinearEasing), RepeatMode.Restart),
        label = "phase"
    )
    // Uses the same 3000 ms raised-cosine curve as the stars. A delayFraction of 0.4 puts mirrored
    // cards 1200 ms out of step, so stacked cards don't sparkle in unison.
    val twinkle = (1f - cos((phase + delayFraction) % 1f * 2f * PI.toFloat())) / 2f

    Canvas(
        modifier = Modifier
            .size(13.dp)
            .graphicsLayer {
                alpha = 0.35f + 0.65f * twinkle
                scaleX = 0.8f + 0.45f * twinkle
                scaleY = 0.8f + 0.45f * twinkle
            }
    ) {
        // The sparkle path is laid out in a 24-unit square and scaled to the 13dp canvas. Its four
        // tips sit at (12,2), (21,11), (12,20) and (3,11).
        val s = size.width / 24f
        val sparkle = Path().apply {
            moveTo(12f * s, 2f * s)
            lineTo(14.2f * s, 8.8f * s)
            lineTo(21f * s, 11f * s)
            lineTo(14.2f * s, 13.2f * s)
            lineTo(12f * s, 20f * s)
            lineTo(9.8f * s, 13.2f * s)
            lineTo(3f * s, 11f * s)
            lineTo(9.8f * s, 8.8f * s)
            close()
        }
        drawPath(path = sparkle, color = SparkleColor)
    }
}

// ---------------------------------------------------------------------------
// Model → UI mapping helpers
// ---------------------------------------------------------------------------

/**
 * Maps the app theme colors to the colors used by the coupon card.
 */
fun CustomThemeColors.toCouponTicketColors(): CouponTicketColors =
    CouponTicketColors(backgroundColor, cardBackgroundColor, textColor, textColorLight)

/**
 * Discount value shown in the stripe: "20%" for percentage coupons, the
 * currency-specific flat amount ("₹400" / "$12") for flat coupons.
 */
fun couponDiscountLabel(coupon: ResponseCoupon, isIndia: Boolean): String =
    if (coupon.discount_type == "PERCENTAGE") {
        "${formatAmount(coupon.percent_value)}%"
    } else if (isIndia) {
        "₹${formatAmount(coupon.discount_inr)}"
    } else {
        "\$${coupon.discount_usd}"
    }

/**
 * Turns a numeric amount into its shortest plain form, so "20.00" becomes "20" and "12.50" becomes
 * "12.5". stripTrailingZeros can leave a negative scale, such as 2E+1 for "20.0", so the scale is
 * reset to 0 before printing. A null value gives "", and a non-numeric string is returned
 * unchanged.
 */
private fun formatAmount(value: Any?): String {
    val raw = value?.toString() ?: return ""
    return raw.toBigDecimalOrNull()
        ?.stripTrailingZeros()
        ?.let { if (it.scale() < 0) it.setScale(0) else it }
        ?.toPlainString()
        ?: raw
}

/**
 * "Save ..." line under the code. Percentage coupons advertise the discount
 * cap; flat coupons state the fixed saving. Resources are resolved against the
 * passed [context].
 */
fun couponSavingText(context: Context, coupon: ResponseCoupon, isIndia: Boolean): String =
    when {
        // Only an exact, case-sensitive "PERCENTAGE" counts as a percentage coupon. Every other
        // discount_type follows the flat branches. For percentage coupons the currency-specific
        // cap is inserted as its toString().
        coupon.discount_type == "PERCENTAGE" ->
            context.getString(
                if (isIndia) R.string.discount_message_inr else R.string.discount_message_usd,
                if (isIndia) "${coupon.max_discount_inr}" else "${coupon.max_discount_usd}"
            )
        // In flat INR mode the amount goes through formatAmount, so "400.00" reads "400". The USD
        // branch inserts discount_usd as its toString().
        isIndia -> context.getString(R.string.save_inr_with_code, formatAmount(coupon.discount_inr))
        else -> context.getString(R.string.save_usd_with_code, "${coupon.discount_usd}")
    }
