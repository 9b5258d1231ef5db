/*
 * Draws a festival overlay on a dashboard banner card, reading everything it shows from a
 * BannerItem and revealing it in steps as the caller raises `stage`. HalloweenOfferOverlay turns
 * the banner's trimmed fields into visibility flags, then lays out crossing marquee tapes, two
 * swinging hanging images, a content column and a story link. All of these are placed in a design
 * space 506 units tall, scaled to the card's real height. The column shows either SaleLiveContent
 * or CountdownColumn cards with BannerButton CTAs, and the tapes, hanging images and live image
 * each run their own infinite transitions. Taps go to handleClick with an internal route, or to an
 * Intent that starts HalloweenActivity with banner extras, and outerShadow paints the column's
 * shadow on the native canvas.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.festival.halloween.ui.HalloweenActivity
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.BannerItem

// Halloween offer overlay drawn over a dashboard banner card.

private const val DESIGN_HEIGHT = 506f
/**
 * Multiplied by `scale` this becomes dp, so a 253dp card places the hanging images at 50dp before
 * their own extra offsets.
 */
private const val HANG_TOP = 100f      // design-space y of the hanging images

/**
 * Ink serves as text, tape fill, divider and button colour; Gold colours the tape text, its border
 * and the explore button's label.
 */
private object OverlayColors {
    val Ink = Color(0xFF2A0A10)
    val Gold = Color(0xFFFFD54A)
    val Cream = Color(0xFFFFFBF3)
}
/**
 * Font families are built once at file level from the app's font resources, so every composable
 * here reuses the same instances.
 */
private object OverlayFonts {
    val Bold = FontFamily(Font(R.font.josefbold))
    val Medium = FontFamily(Font(R.font.josemedium))
    val ExtraBold = FontFamily(Font(R.font.josefultrabold))
}
/**
 * Built once as a 24x24 vector: a flat base from x 3 to 21 at y 18, then a zigzag through peaks at
 * (22,7), (12,4) and (2,7) closed back to the start; Icon tints it, so the black fill only marks
 * the shape.
 */
private val CrownIcon: ImageVector =
    ImageVector.Builder(defaultWidth = 16.dp, defaultHeight = 16.dp, viewportWidth = 24f, viewportHeight = 24f).addPath(
        pathData = PathBuilder().apply {
            moveTo(3f, 18f); horizontalLineToRelative(18f)
            lineToRelative(1f, -11f); lineToRelative(-5f, 4f); lineToRelative(-5f, -7f)
            lineToRelative(-5f, 7f); lineToRelative(-5f, -4f); close()
        }.nodes, fill = SolidColor(Color.Black)
    ).build()

/**
 * Declared on BoxScope so it can use matchParentSize and cover the card it is placed in; with
 * stage below 1 nothing is drawn, and lowering stage again animates the parts back out.
 */
@Composable
fun BoxScope.HalloweenOfferOverlay(banner: BannerItem, context: Context, stage: Int) {
    // Remembered per banner and context; a null or blank on_tap_route makes the lambda do nothing,
    // and the explore button that uses it is only shown when the route is present.
    val openStore: () -> Unit = remember(banner, context) {
        { banner.on_tap_route?.takeIf { it.isNotBlank() }
            ?.let { handleClick(context, actionType = "INTERNAL", actionValue = it) } }
    }
    // Only an explicit true counts as live; null or false leads to the countdown layout.
    val isLive = banner.is_sale_live == true
    val liveImg = banner.offer_live_img
    val liveTitle = banner.offer_live_title
    // The live layout needs the flag plus both an image and a title, so a live banner with a blank
    // title still shows the countdown cards.
    val saleLive = isLive && !liveImg.isNullOrBlank() && !liveTitle.isNullOrBlank()

    // Trimmed start string shown as the general countdown value; empty hides the matching card.
    val rawEnd = banner.offer_starts_at?.trim().orEmpty()
    val rawEnd2 = banner.premium_offer_starts_at?.trim()?.ifBlank { null } ?: rawEnd   // premium falls back to general
    val saleLabel = banner.premium_label?.trim().orEmpty()
    val saleMsg = banner.offer_label?.trim().orEmpty()
    val exploreText = banner.early_access_text?.trim().orEmpty()  // label of the on_tap_route button
    val learnText = banner.explore_text?.trim().orEmpty()         // label of the HalloweenActivity button

    val showLearnMore = learnText.isNotBlank()
    // Explore needs both a label and a route, since its click goes through on_tap_route.
    val showExplore = exploreText.isNotBlank() && !banner.on_tap_route.isNullOrBlank()
    // The banner card shows only if at least one of its sections has content.
    val hasContent = saleLive || (saleLabel.isNotBlank() && rawEnd2.isNotBlank()) ||
        (saleMsg.isNotBlank() && rawEnd.isNotBlank()) || showExplore || showLearnMore
    // Tape texts, trimmed, with blanks dropped.
    val tapeTexts: List<String> = banner.tape_texts
        ?.mapNotNull { it?.trim()?.ifBlank { null } }
        .orEmpty()
    // Remembered per banner and context; passes the live flag, background, gift key and the
    // cleaned tape list as extras to HalloweenActivity.
    val openLearnMore = remember(banner, context) {
        {
            val intent = Intent(context, HalloweenActivity::class.java)
                .putExtra("is_sale_live", banner.is_sale_live == true)
                .putExtra("extra_bg", banner.extra_bg)
                .putExtra("gift_key", banner.gift_key)
                .putStringArrayListExtra("tape_texts", ArrayList(tapeTexts))
            context.startActivity(intent)
        }
    }

    // Staged entrance driven by `stage`: 1 brings in the hanging images, 2 the banner content.
    val spiders = animateFloatAsState(if (stage >= 1) 1f else 0f, tween(500), label = "overlaySpiders").value
    // Both fades are 500ms tweens toward 0 or 1, so raising stage from 0 straight to 2 runs them
    // together rather than one after the other.
    val content = animateFloatAsState(if (stage >= 2) 1f else 0f, tween(500), label = "overlayContent").value
    // Targets 1 only once content has essentially finished (0.999 or more), so the shadow starts
    // its 300ms fade after the column is fully in; as soon as content starts falling the target
    // drops back to 0.
    val shadowOpacity = animateFloatAsState(if (content >= 0.999f) 1f else 0f, tween(300), label = "overlayShadow").value

    // matchParentSize makes these constraints equal the card's size, and maxHeight then drives the
    // design scale.
    BoxWithConstraints(modifier = Modifier.matchParentSize()) {
        // For a 506dp card scale is 1; for a 253dp card it is 0.5, so the 104 tape offset becomes
        // 52dp and the 262 column offset becomes 131dp.
        val scale = maxHeight.value / DESIGN_HEIGHT

        // Two crossing tape strips once the content stage is reached.
        if (tapeTexts.isNotEmpty() && stage >= 2) {
            // Both strips share the same top offset and differ only in angle and scroll direction,
            // so they cross in an X at the centre.
            Tape(tapeTexts, angle = -8f, reverse = false,
                modifier = Modifier.align(Alignment.TopCenter).offset(y = (104f * scale).dp))
            Tape(tapeTexts, angle = 8f, reverse = true,
                modifier = Modifier.align(Alignment.TopCenter).offset(y = (104f * scale).dp))
        }

        // Two copies of the top hanging image, the right one mirrored, sliding down as they fade in.
        val hangSrc = banner.top_hang_img?.takeIf { it.isNotBlank() }?.takeIf { spiders > 0f }
        // hangSrc is null while spiders is 0, so the images and their swing transitions leave
        // composition once the entrance fade has fully reversed.
        if (hangSrc != null) {
            val hangTop = (HANG_TOP * scale).dp
            // One modifier is applied to both copies so they fade and slide together; at spiders
            // 0.5 they are half transparent and sit 30dp above their rest position.
            val entrance = Modifier.graphicsLayer {
                alpha = spiders
                translationY = -60.dp.toPx() * (1f - spiders)
            }
            // The left copy hangs 16dp below hangTop and the right one 44dp, so the pair is
            // staggered.
            HangingItem(hangSrc, mirrored = false,
                modifier = Modifier.align(Alignment.TopStart)
                    .padding(start = 40.dp).offset(y = hangTop + 16.dp).then(entrance))
            HangingItem(hangSrc, mirrored = true,
                modifier = Modifier.align(Alignment.TopEnd)
                    .padding(end = 20.dp).offset(y = hangTop + 44.dp).then(entrance))
        }

        // Sale-live layout shows the live image and copy; otherwise the countdown cards and CTAs.
        if (content > 0f && hasContent) {
            // hasContent uses the same conditions as the branches below, so the column is composed
            // only when one of them will draw something. The padding before outerShadow insets the
            // shadow outline 16dp from the edges, and the padding after it keeps the text off that
            // outline.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = (262f * scale).dp)
                    .graphicsLayer {
                        // Slides up from 24dp below its rest place as it fades in.
                        alpha = content
                        translationY = 24.dp.toPx() * (1f - content)
                    }
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .outerShadow(16.dp, 14.dp, 30.dp, Color(0xFF50000A).copy(alpha = 0.35f * shadowOpacity))
                    .padding(horizontal = 18.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // saleLive already ensures the image and title are non-blank, so the empty
                // fallbacks only satisfy the nullable types.
                if (saleLive) SaleLiveContent(liveImg ?: "", liveTitle ?: "", banner.offer_live_desc.orEmpty(), openLearnMore)
                else {
                    // The two countdown cards share the top row, split by a thin divider when both are present.
                    val haveEnd = rawEnd2.isNotBlank() && saleLabel.isNotBlank()
                    // haveEnd and haveMsg match the checks in hasContent; the row is skipped when
                    // neither card has both a label and a time.
                    val haveMsg = rawEnd.isNotBlank() && saleMsg.isNotBlank()
                    if (haveEnd || haveMsg) {
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            // The premium card draws label and time in Ink with the crown; each
                            // card takes weight 1, so two cards split the row evenly and one alone
                            // fills it.
                            if (haveEnd) CountdownColumn(saleLabel, rawEnd2, OverlayColors.Ink, OverlayColors.Ink,
                                Modifier.weight(1f), withCrown = true)
                            // The divider is padded 16dp on each side, so it takes 33dp between
                            // the two weighted cards.
                            if (haveEnd && haveMsg) Box(
                                Modifier
                                    .padding(horizontal = 16.dp)
                                    .width(1.dp)
                                    .height(40.dp)
                                    .background(OverlayColors.Ink.copy(alpha = 0.35f))
                            )
                            // The sale card draws its countdown in white and its label in cream.
                            if (haveMsg) CountdownColumn(saleMsg, rawEnd, Color.White, Color(0xFFF6EEDE),
                                Modifier.weight(1f))
                        }
                    }
                    // Each shown CTA takes an equal share of the row.
                    if (showExplore || showLearnMore) {
                        // A single CTA is drawn inverted.
                        val inverted = showExplore xor showLearnMore
                        Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                            // Explore keeps its Ink container; its text turns from Gold to White
                            // when it is the only CTA.
                            if (showExplore) BannerButton(exploreText,                    // open store
                                container = OverlayColors.Ink,
                                content = if (inverted) Color.White else OverlayColors.Gold,
                                modifier = Modifier.weight(1f), withCrown = true,
                                onClick = openStore)
                            // On its own, for example when there is no route, this button becomes
                            // Ink with White text; next to explore it is White with Ink text.
                            if (showLearnMore) BannerButton(learnText,                    // activity
                                container = if (inverted) OverlayColors.Ink else Color.White,
                                content = if (inverted) Color.White else OverlayColors.Ink,
                                modifier = Modifier.weight(1f), withCrown = false,
                                onClick = openLearnMore)
                        }
                    }
                }
            }
        }

        // Story link in the bottom-right corner, padded clear of the `size` dp card.
        val shadowSize = banner.size?.takeIf { it > 0 } ?: 130
        // A null, zero or negative size falls back to 130, which gives end padding 18 + 130 =
        // 148dp and bottom padding 16 + 65 - 10 = 71dp.
        val shadow = shadowSize.dp
        val storyText = banner.story_text
        val storyTarget = banner.story_on_tap
        // The link needs both a text and a target, and appears only once content has started
        // fading in.
        if (!storyText.isNullOrBlank() && !storyTarget.isNullOrBlank() && content > 0f) {
            // Re-reads story_on_tap inside the lambda and passes the recap id to handleClick along
            // with the route.
            val openStory: () -> Unit = remember(banner, context) {
                {
                    banner.story_on_tap?.takeIf { it.isNotBlank() }
                        ?.let {
                            handleClick(context, actionType = "INTERNAL", actionValue = it,
                                recapId = banner.story_recap_id)
                        }
                }
            }
            // Remembered so clicks keep the same interaction source; with indication null no
            // ripple is drawn on the text.
            val textSource = remember { MutableInteractionSource() }

            Text(
                text = storyText,
                color = OverlayColors.Ink,
                fontFamily = OverlayFonts.Medium,
                fontSize = 15.sp,
                textDecoration = TextDecoration.Underline,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    // Fades in with the banner content.
                    .graphicsLayer { alpha = content }
                    .padding(
                        start = 16.dp,
                        end = 18.dp + shadow,
                        bottom = 16.dp + shadow / 2 - 10.dp
                    )
                    .clickable(
                        interactionSource = textSource,
                        indication = null,
                        onClick = openStory
                    )
            )
        }
    }
}

// A small label (optionally with a crown) above a large countdown value.
@Composable
private fun CountdownColumn(
    label: String, time: String, timeColor: Color, labelColor: Color,
    modifier: Modifier, withCrown: Boolean = false
) {
    // Centres the label row and the time within whatever width the caller's weight gives.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(3.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            if (withCrown) {
                Icon(CrownIcon, null, modifier = Modifier.size(11.dp), tint = labelColor)
                Spacer(Modifier.width(5.dp))
            }
            // A weight with fill=false lets a long label shrink and end in an ellipsis instead of
            // pushing the crown out, while a short label keeps its natural width so the row can
            // centre it.
            Text(label.uppercase(), color = labelColor, fontFamily = OverlayFonts.Bold,
                fontSize = 11.sp, letterSpacing = 1.2.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, fill = false))
        }
        // The time string is shown exactly as given, on one line; nothing here parses it.
        Text(time, color = timeColor, fontFamily = OverlayFonts.ExtraBold,
            fontSize = 26.sp,
            lineHeight = 28.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

// Rounded CTA button with an optional crown icon.
@Composable
private fun BannerButton(label: String, container: Color, content: Color, modifier: Modifier, withCrown: Boolean = false, onClick: () -> Unit) {
    // clip comes before background and clickable, so both the fill and the press ripple follow the
    // 8dp corners; padding comes last, inside the tappable area.
    Row(
        modifier = modifier
            .height(37.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(container)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
    ) {
        if (withCrown) { Icon(CrownIcon, null, modifier = Modifier.size(15.dp), tint = content); Spacer(Modifier.width(6.dp)) }
        Text(label, color = content, fontFamily = OverlayFonts.Medium, fontSize = 14.sp,
            maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

// Diagonal marquee tape: the joined texts repeated in a row that scrolls endlessly by half
// its measured width; `reverse` runs it the other way.
@Composable
fun Tape(texts: List<String>, angle: Float, reverse: Boolean, modifier: Modifier) {
    // Every text is followed by the separator, the last one included, so one copy runs straight
    // into the next; ["Boo", "Sale"] gives "BOO  ◆  SALE  ◆  ".
    val text = texts.joinToString("  ◆  ", postfix = "  ◆  ").uppercase()
    // With eight identical copies, half the row's width is exactly four copies, which the shift
    // below relies on.
    val rep = 8
    val infinite = rememberInfiniteTransition(label = "tape")
    // A 45-second linear loop from 0 to 1 that restarts; the jump back is invisible because it
    // lands on an identical frame.
    val shift by infinite.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(45_000, easing = LinearEasing), RepeatMode.Restart),
        label = "tapeShift"
    )
    // Set by onSizeChanged; it is 0 until the first layout, so the first frame is drawn unshifted.
    var w by remember { mutableIntStateOf(0) }                  // row width, px
    val tapeHeight = 22.dp
    // Unbounded wrapContentWidth lets the 570dp strip overflow the card and stay centred; rotate
    // comes before background, clip and border, so the band, its clipping and its border all tilt
    // together.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(align = Alignment.CenterHorizontally, unbounded = true)
            .width(570.dp)     // fixed width, wider than the card
            .height(tapeHeight)
            .rotate(angle)
            .background(OverlayColors.Ink)
            .clipToBounds()
            .border(1.dp, OverlayColors.Gold.copy(alpha = 0.45f))
    ) {
        // Unbounded width lets the row keep its full measured width although it is far wider than
        // the strip.
        Row(
            modifier = Modifier
                .wrapContentWidth(align = Alignment.Start, unbounded = true)   // no min-width squash on a short string
                .align(Alignment.CenterStart)
                .onSizeChanged { w = it.width }
                .graphicsLayer {
                    // Half the row equals four copies, so moving by exactly half shows the same
                    // picture as not moving at all.
                    val half = w / 2f
                    // Forward runs from 0 to -half and reverse from -half to 0; with w = 2400px,
                    // half is 1200, so at shift 0.25 forward sits at -300 and reverse at -900.
                    translationX = if (reverse) -half + half * shift else -half * shift
                }
        ) {
            // softWrap false keeps each copy on one line, so all copies have the same width.
            repeat(rep) { Text(text, color = OverlayColors.Gold, fontFamily = OverlayFonts.Bold, fontSize = 10.sp, letterSpacing = 1.4.sp, softWrap = false, maxLines = 1) }
        }
    }
}

// An image that gently swings from its top edge.
@Composable
private fun HangingItem(url: String, modifier: Modifier, mirrored: Boolean) {
    val infinite = rememberInfiniteTransition(label = "hang")
    // Swings between -5 and 5 degrees, taking 2.6s each way with eased ends.
    val degrees by infinite.animateFloat(
        initialValue = -5f, targetValue = 5f,
        animationSpec = infiniteRepeatable(tween(2600, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "hangSwing"
    )
    // Fitted inside 72x120dp and aligned to the top, so the image's top edge sits at the rotation
    // pivot.
    AsyncImage(
        model = url, contentDescription = null,
        modifier = modifier
            .size(72.dp, 120.dp)
            .graphicsLayer {
                transformOrigin = TransformOrigin(0.5f, 0f)       // pivot at the top center,
                rotationZ = if (mirrored) -degrees else degrees   // mirrored copy swings opposite
            },
        alignment = Alignment.TopCenter, contentScale = ContentScale.Fit
    )
}

// Sale-live layout: floating image on the left, title and description on the right and a
// chevron at the end; the whole row is tappable.
@Composable
private fun SaleLiveContent(imageUrl: String, title: String, desc: String, onClick: () -> Unit) {
    // Remembered source paired with indication null, so tapping the row opens the activity without
    // a ripple.
    val src = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.fillMaxWidth().clickable(interactionSource = src, indication = null, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed 96dp square; the text column gets what is left after the image, the 32dp chevron
        // and two 16dp gaps.
        FlyingImage(imageUrl, modifier = Modifier.size(96.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            // The title is capped at one line and the description at two, both ending in an
            // ellipsis.
            Text(title, color = OverlayColors.Ink, fontFamily = OverlayFonts.ExtraBold, fontSize = 28.sp,
                lineHeight = 32.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // A blank description is left out, so the title alone is centred against the image.
            if (desc.isNotBlank()) Text(desc, color = OverlayColors.Ink, fontFamily = OverlayFonts.Medium, fontSize = 14.sp,
                lineHeight = 19.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, null, tint = OverlayColors.Ink, modifier = Modifier.size(32.dp))
    }
}

// A gentle drift and tilt so the image looks like it's hovering.
@Composable
private fun FlyingImage(url: String, modifier: Modifier) {
    val t = rememberInfiniteTransition(label = "flying")
    // The x, y and tilt loops have periods of 2.3s, 1.7s and 2.9s, so they do not peak together.
    val dx by t.animateFloat(-8f, 8f, infiniteRepeatable(tween(2300, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "flyX")
    val dy by t.animateFloat(-10f, 10f, infiniteRepeatable(tween(1700, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "flyY")
    val tilt by t.animateFloat(-6f, 6f, infiniteRepeatable(tween(2900, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "flyTilt")
    // The offsets are in dp and converted to pixels inside the layer, so the drift of up to 8dp
    // sideways and 10dp vertically looks the same at every density.
    AsyncImage(model = url, contentDescription = null,
        modifier = modifier.graphicsLayer { translationX = dx.dp.toPx(); translationY = dy.dp.toPx(); rotationZ = tilt },
        contentScale = ContentScale.Fit)
}

// Draws a blurred shadow around a rounded rect; the shape itself is clipped out, so only
// the ring outside it shows.
private fun Modifier.outerShadow(radius: Dp, dy: Dp, blur: Dp, color: Color): Modifier =
    drawBehind {
        // The same corner radius is used for the clip outline and for the drawn rect, so the clip
        // removes exactly the shape that casts the shadow.
        val r = radius.toPx()
        val outline = Path().apply {
            addRoundRect(RoundRect(0f, 0f, size.width, size.height,
                CornerRadius(r, r)))
        }
        // Goes through the native canvas because the blurred shadow comes from
        // android.graphics.Paint.setShadowLayer.
        drawIntoCanvas { c ->
            c.save()
            // save and restore in try/finally keep the difference clip from affecting later
            // drawing, even if drawing throws.
            try {
                c.clipPath(outline, ClipOp.Difference)
                // The black fill lies entirely inside the clipped-out shape, so only the shadow
                // shows, blurred by `blur`, moved down by `dy` and drawn in the given colour with
                // its alpha.
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    this.color = android.graphics.Color.BLACK
                    setShadowLayer(blur.toPx(), 0f, dy.toPx(), color.toArgb())
                }
                c.nativeCanvas.drawRoundRect(0f, 0f, size.width, size.height, r, r, paint)
            } finally { c.restore() }
        }
    }
