/*
 * Compose building blocks for a subscription offer sheet: a benefits list, a rotating testimonial
 * card, a scalloped divider, an expandable FAQ list and a pinned footer with a countdown, a button
 * and small print. Every colour comes from the CustomThemeColors passed in, and every font comes
 * from the three helpers at the end. The list sections return before drawing anything when their
 * list is empty. ReviewSection keeps the shown index and a timer loop in composition state, and
 * each FaqCard keeps its own expanded flag. ScallopedCouponDivider fills its strip with the same
 * theme-dependent colour that FaqSection uses as its background, and its circles use
 * backgroundColor, the same colour as BenefitsSection.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.FaqItem
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.PremiumBenefit
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.Testimonial
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import kotlinx.coroutines.delay

/**
 * Draws an optional centred header, then one row per benefit with an optional image, the title and
 * an optional "new" badge.
 */
@Composable
fun BenefitsSection(
    dynamicColors: CustomThemeColors,
    title: String?,
    titleIconUrl: String?,
    benefits: List<PremiumBenefit>
) {
    // On an empty list the function returns before the Column, so no background or padding is
    // drawn and the section takes no space.
    if (benefits.isEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(dynamicColors.backgroundColor)
            .padding(horizontal = screenHorizontalPadding, vertical = 20.dp)
    ) {
        // A null or blank title drops the whole header, including its icons and the 14dp gap below
        // it.
        if (!title.isNullOrBlank()) {
            val iconContext = LocalContext.current
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The same icon URL is drawn on both sides of the title with equal spacers, so the
                // text stays in the centre of the row.
                if (!titleIconUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = ImageRequest.Builder(iconContext)
                            .data(titleIconUrl)
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
                Text(
                    text = title,
                    color = dynamicColors.textColor,
                    fontSize = 16.sp,
                    fontFamily = josefBold(),
                    letterSpacing = 0.6.sp,
                    textAlign = TextAlign.Center
                )
                if (!titleIconUrl.isNullOrBlank()) {
                    Spacer(modifier = Modifier.width(10.dp))
                    AsyncImage(
                        model = ImageRequest.Builder(iconContext)
                            .data(titleIconUrl)
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(14.dp))
        }

        benefits.forEach { benefit ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Without an imageUrl the row has no image and no 14dp spacer, so the title starts
                // at the row's left edge.
                if (benefit.imageUrl != null) {
                    val benefitImageContext = LocalContext.current
                    AsyncImage(
                        model = ImageRequest.Builder(benefitImageContext)
                            .data(benefit.imageUrl)
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        contentScale = ContentScale.Fit
                    )
                    Spacer(modifier = Modifier.width(14.dp))
                }
                // weight(1f) gives the title and badge whatever width is left after the optional
                // image.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = benefit.title,
                        color = dynamicColors.textColor,
                        fontSize = 16.sp,
                        fontFamily = josefRegular()
                    )
                    // The badge is a rounded pill in the button colour with white text from
                    // R.string.tag_new, placed 8dp after the title.
                    if (benefit.isNew) {
                        Spacer(modifier = Modifier.width(8.dp))
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(
                                    dynamicColors.buttonBackgroundColor,
                                    RoundedCornerShape(8.dp)
                                )
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.tag_new),
                                color = Color.White,
                                fontSize = 12.sp,
                                fontFamily = josefMedium()
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows one testimonial at a time in a card and can advance through them on a timer with a
 * crossfade.
 */
@Composable
fun ReviewSection(
    dynamicColors: CustomThemeColors,
    title: String?,
    testimonials: List<Testimonial>,
    changeIntervalMillis: Long?
) {

    // With no testimonials nothing is composed, so neither effect below starts.
    if (testimonials.isEmpty()) return

    // The index is remembered by position only, not keyed on the list, so a new list passed in
    // keeps the current index unless the effect below resets it.
    var activeReviewIndex by remember { mutableIntStateOf(0) }

    // Runs on first composition and again whenever the list size changes. It resets an index that
    // is now out of range, for example index 4 after the list shrinks to 3 items becomes 0. A new
    // list of the same size keeps its index.
    LaunchedEffect(testimonials.size) {
        if (activeReviewIndex !in testimonials.indices) activeReviewIndex = 0
    }

    // The rotation loop restarts whenever the size or the interval changes, and it is cancelled
    // when the section leaves composition. A null, zero or negative interval, or fewer than two
    // testimonials, means no rotation, and the card stays on the current index.
    LaunchedEffect(testimonials.size, changeIntervalMillis) {
        val interval = changeIntervalMillis ?: return@LaunchedEffect
        if (interval <= 0L || testimonials.size < 2) return@LaunchedEffect

        // The first wait comes before the first advance, so the opening testimonial stays for a
        // full interval. Intervals below one second are raised to 1000ms, so 300 waits 1000 and
        // 5000 stays 5000.
        delay(interval.coerceAtLeast(1_000L))
        while (true) {
            // Wraps around: with 3 items, index 2 becomes 0. It reads the current state, so an
            // index reset by the effect above continues from the reset value.
            activeReviewIndex = (activeReviewIndex + 1) % testimonials.size
            delay(interval.coerceAtLeast(1_000L))
        }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = screenHorizontalPadding,
                top = 34.dp,
                end = screenHorizontalPadding,
                bottom = 42.dp
            ),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = dynamicColors.cardBackgroundColor)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            if (!title.isNullOrBlank()) {
                Text(
                    text = title,
                    color = dynamicColors.textColorLight,
                    fontSize = 18.sp,
                    fontFamily = josefMedium()
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            val crossfadeSpec = tween<Float>(durationMillis = 700)
            // During the 700ms fade the old and the new index are both composed, so each must be
            // looked up on its own.
            Crossfade(
                targetState = activeReviewIndex,
                animationSpec = crossfadeSpec,
                label = "testimonialCrossfade"
            ) { index ->
                val testimonial = testimonials.getOrNull(index) ?: return@Crossfade

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The reviewer photo is optional. RoundedCornerShape(50) is 50 percent
                    // corners, a circle on the 70dp square, and the border follows the same
                    // circle.
                    if (testimonial.imageUrl != null) {
                        val reviewerContext = LocalContext.current
                        AsyncImage(
                            model = ImageRequest.Builder(reviewerContext)
                                .data(testimonial.imageUrl)
                                .crossfade(true)
                                .build(),
                            contentDescription = "Reviewer",
                            modifier = Modifier
                                .size(70.dp)
                                .clip(RoundedCornerShape(50))
                                .border(2.dp, dynamicColors.borderColor, RoundedCornerShape(50)),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                    }

                    Column(modifier = Modifier.weight(1f)) {
                        if (testimonial.stars != null) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(3.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // repeat draws one 16dp star per count; a zero or negative count
                                // draws none, but the empty row is still added.
                                repeat(testimonial.stars) {
                                    Image(
                                        painter = painterResource(R.drawable.ic_star),
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp)
                                    )
                                }
                            }
                        }

                        if (testimonial.quote != null) {
                            if (testimonial.stars != null) Spacer(modifier = Modifier.height(8.dp))
                            // minLines and maxLines are both 4, so every quote takes exactly four
                            // lines. Longer text is cut with an ellipsis and shorter text is
                            // padded, which keeps the card height steady between testimonials.
                            Text(
                                text = testimonial.quote,
                                color = dynamicColors.textColor,
                                fontSize = 14.sp,
                                fontFamily = josefRegular(),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 4,
                                minLines = 4
                            )
                        }

                        if (testimonial.reviewer != null) {
                            // Each spacer is added only when some part above it is present, so a
                            // testimonial with just a reviewer name has no leading gap.
                            if (testimonial.quote != null || testimonial.stars != null) Spacer(modifier = Modifier.height(10.dp))
                            Text(
                                text = testimonial.reviewer,
                                color = dynamicColors.textColorLight,
                                fontSize = 14.sp,
                                fontFamily = josefRegular(),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a 28dp strip whose top edge has semicircular bites, like a torn coupon edge.
 */
@Composable
fun ScallopedCouponDivider(dynamicColors: CustomThemeColors) {
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(28.dp)
    ) {
        // The base fill follows the theme check: gradientEndColor in light theme,
        // bottomSheetBackgroundColor otherwise. The circles drawn next, in backgroundColor, cut
        // into it.
        drawRect(
            color = if (CommonFuctions.isLightTheme()) dynamicColors.gradientEndColor else dynamicColors.bottomSheetBackgroundColor
        )
        // The radius is half of the 28dp height. Centres sit on the top edge (y = 0), so only the
        // lower half of each circle lands inside the strip and each bite is 14dp deep.
        val radius = 14.dp.toPx()
        var x = 0f
        // Centres step by one diameter, so neighbouring circles touch. The loop continues while x
        // is at most width plus radius. For example, with width 360px and radius 42px, centres
        // fall at 0, 84, 168, 252 and 336, and the last one still covers the right edge.
        while (x <= size.width + radius) {
            drawCircle(
                color = dynamicColors.backgroundColor,
                radius = radius,
                center = Offset(x, 0f)
            )
            x += radius * 2f
        }
    }
}

/**
 * Lays out an optional heading and one FaqCard per item on a theme-dependent background.
 */
@Composable
fun FaqSection(
    dynamicColors: CustomThemeColors,
    title: String?,
    faqs: List<FaqItem>,
    footerPadding: Dp
) {
    // An empty list adds no section, so the footerPadding below is not applied either.
    if (faqs.isEmpty()) return

    // The background uses the same light/dark choice as ScallopedCouponDivider's base fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (CommonFuctions.isLightTheme()) dynamicColors.gradientEndColor else dynamicColors.bottomSheetBackgroundColor
            )
            .padding(
                start = screenHorizontalPadding,
                top = 38.dp,
                end = screenHorizontalPadding,
                bottom = 36.dp + footerPadding
            )
    ) {
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                color = dynamicColors.textColor,
                fontSize = 20.sp,
                fontFamily = josefBold()
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // The 10dp gaps go only between cards, not after the last one.
        faqs.forEachIndexed { index, faq ->
            FaqCard(faq, dynamicColors)
            if (index != faqs.lastIndex) Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

/**
 * A card showing a question that expands to reveal its answer when tapped. Questions without an
 * answer are static.
 */
@Composable
fun FaqCard(faq: FaqItem, dynamicColors: CustomThemeColors) {
    // Each card holds its own flag and starts collapsed, so several cards can be open at once.
    // State is kept by call position, so reordering the list moves open states with the positions,
    // not with the items.
    var expanded by remember { mutableStateOf(false) }
    // clip comes before clickable so the ripple keeps the rounded corners. animateContentSize
    // smooths the height change when the answer appears or hides. Clicking is disabled when answer
    // is null.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable(enabled = faq.answer != null) { expanded = !expanded }
            .animateContentSize(),
        shape = RoundedCornerShape(12.dp),
        color = dynamicColors.cardBackgroundColor
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = faq.question,
                    modifier = Modifier.weight(1f),
                    color = dynamicColors.textColor,
                    fontSize = 16.sp,
                    fontFamily = josefRegular(),
                    lineHeight = 18.sp
                )
                // The chevron shows only for cards that can expand, and it flips with the expanded
                // state.
                if (faq.answer != null) {
                    Spacer(modifier = Modifier.width(10.dp))
                    Icon(
                        imageVector = if (expanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                        contentDescription = if (expanded) "Collapse" else "Expand",
                        tint = dynamicColors.textColor
                    )
                }
            }

            if (faq.answer != null) {
                // AnimatedVisibility's default enter and exit transitions are used. The 12dp top
                // padding sits inside the animated content, so the gap appears and disappears with
                // the answer.
                AnimatedVisibility(visible = expanded) {
                    Text(
                        text = faq.answer,
                        modifier = Modifier.padding(top = 12.dp),
                        color = dynamicColors.textColorLight,
                        fontSize = 14.sp,
                        fontFamily = josefRegular(),
                        lineHeight = 18.sp
                    )
                }
            }
        }
    }
}

/**
 * A rounded-top panel stacking an optional countdown banner, an optional button, an optional
 * offer-duration line and optional small print.
 */
@Composable
fun ContinueFooter(
    dynamicColors: CustomThemeColors,
    buttonText: String?,
    offerDurationText: String?,
    footerText: String?,
    enabled: Boolean,
    remainingSeconds: Int,
    timerLabel: String?,
    showBottomTimer: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip and the border share the same top-rounded shape. navigationBarsPadding is applied
    // before the inner padding, so the inset is added outside the 12dp bottom padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(dynamicColors.bottomSheetBackgroundColor)
            .border(1.dp, dynamicColors.borderColor, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .navigationBarsPadding()
            .padding(
                start = screenHorizontalPadding,
                top = 16.dp,
                end = screenHorizontalPadding,
                bottom = 12.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The banner shows only while showBottomTimer is true and time remains. When
        // remainingSeconds reaches 0 the exit animation plays. it / 2 slides the banner in from,
        // and out toward, half its own height below.
        AnimatedVisibility(
            visible = showBottomTimer && remainingSeconds > 0,
            enter = slideInVertically(animationSpec = tween(durationMillis = 420)) { it / 2 } +
                    fadeIn(animationSpec = tween(durationMillis = 400)),
            exit = slideOutVertically(animationSpec = tween(durationMillis = 380)) { it / 2 } +
                    fadeOut(animationSpec = tween(durationMillis = 350))
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CountdownBanner(
                    modifier = Modifier.fillMaxWidth(),
                    dynamicColors = dynamicColors,
                    remainingSeconds = remainingSeconds,
                    label = timerLabel
                )
                // The 6dp gap sits inside the animated block, so it goes away together with the
                // banner.
                Spacer(modifier = Modifier.height(6.dp))
            }
        }
        // A null or blank buttonText removes the button entirely, and enabled then has no effect.
        // When disabled, the button keeps its hue at half alpha and its text at 70 percent alpha.
        if (!buttonText.isNullOrBlank()) {
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = enabled,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = dynamicColors.buttonBackgroundColor,
                    contentColor = Color.White,
                    disabledContainerColor = dynamicColors.buttonBackgroundColor.copy(alpha = 0.5f),
                    disabledContentColor = Color.White.copy(alpha = 0.7f)
                )
            ) {
                Text(
                    text = buttonText,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = josefBold(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        if (!offerDurationText.isNullOrBlank()) {
            // The 7dp gap appears only when a button is above, so the duration text sits flush at
            // the top when no button is shown.
            if (!buttonText.isNullOrBlank()) Spacer(modifier = Modifier.height(7.dp))
            Text(
                text = offerDurationText,
                color = dynamicColors.textColorLight,
                fontSize = 12.sp,
                fontFamily = josefRegular(),
                textAlign = TextAlign.Center
            )
        }
        if (!footerText.isNullOrBlank()) {
            // The gap above the footer text depends on what is above it: 4dp after the duration
            // line, 7dp after the button when there is no duration line, and none when the footer
            // text comes first.
            if (!offerDurationText.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(4.dp))
            } else if (!buttonText.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(7.dp))
            }
            Text(
                text = footerText,
                color = dynamicColors.textColorLight,
                fontSize = 12.sp,
                fontFamily = josefRegular(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Each call builds a new FontFamily from the bundled resource. All composables in this code call
 * these helpers while composing.
 */
fun josefBold() = FontFamily(Font(R.font.josefbold))

fun josefMedium() = FontFamily(Font(R.font.josemedium))

fun josefRegular() = FontFamily(Font(R.font.josefregular))
