/*
 * Turns a moon-calendar Response into an ordered list of guidance items and draws them as a grid
 * of tappable cards, plus a separate animated affirmation banner. toDailyGuidanceItems reads five
 * optional sections, keeps each only when its title is non-blank, and tags it with a fixed key
 * string. DailyGuidanceSection and DailyGuidanceSectionV2 look up those same keys to place a tall
 * full-width moon-phase card above two rows of paired half-width cards, so the key strings must
 * match in the mapper and in both layouts. The two layouts differ only in their drawables and
 * colours, and each uses its own private card composable. A tap hands the whole item to
 * onOpenDetails; the only state kept is remembered interaction sources and the banner's animation.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.Response
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Full-width banner showing a pulsing background image under a moon image, an optional title, the
 * affirmation and a trailing arrow. The whole banner is a single click target that calls onClick.
 */
@Composable
fun AffirmationBanner(
    title: String?,
    affirmation: String,
    onClick: () -> Unit,
) {
    // The infinite transition runs for as long as the banner stays in composition. It drives only
    // the background scale, so the text and icons stay still.
    val transition = rememberInfiniteTransition(label = "affirmation_animation")
    // The scale runs from 1.0 to 1.18 over 1800 ms and then back again because of
    // RepeatMode.Reverse, so one full pulse takes 3600 ms. At its peak the image is 18% larger on
    // each axis.
    val backgroundScale by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1.18f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "affirmation_background_scale",
    )

    // Modifier order matters here. Padding comes before clip, so the 14dp side margins are neither
    // clipped nor tappable. Clip comes before clickable, so the scaled background that grows past
    // the bounds is cut at the 12dp rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        // matchParentSize sizes the image to the Box after the Row has been measured, so the
        // banner's height comes from the text content and not from the image. Crop fills that
        // area, and the scale enlarges the image around its centre.
        Image(
            painter = painterResource(id = R.drawable.affirmation_bg),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer {
                    // The animated value is read inside the graphicsLayer block, so each frame
                    // only updates the drawing layer and does not recompose the banner.
                    scaleX = backgroundScale
                    scaleY = backgroundScale
                },
            contentScale = ContentScale.Crop,
        )

        // This Row sets the banner's height, with 16dp of padding on all sides over the
        // background.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.moon_intro),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                contentScale = ContentScale.Fit,
            )

            // The horizontal space is taken by fixed parts: the 48dp image, this 14dp spacer, the
            // 10dp spacer and the 24dp arrow. The text column gets whatever width is left.
            Spacer(Modifier.width(14.dp))

            // weight(1f) lets long affirmation text wrap inside the remaining width instead of
            // pushing the arrow off the edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                // A null, empty or whitespace-only title skips both the title text and its 5dp
                // spacer, so the affirmation then starts at the top with no gap.
                if (!title.isNullOrBlank()) {
                    Text(
                        text = title,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.josemedium)),
                    )
                    Spacer(Modifier.height(5.dp))
                }
                // The affirmation is always drawn and has no maxLines, so a long affirmation makes
                // the banner taller.
                Text(
                    text = affirmation,
                    color = Color.White.copy(alpha = 0.9f),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    lineHeight = 20.sp,
                )
            }

            Spacer(Modifier.width(10.dp))

            // The auto-mirrored arrow flips direction in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.White,
            )
        }
    }

}


/**
 * Builds items in a fixed order: moon_phase, daily_activities, todays_rituals, moon_sign,
 * nakshatra. A section is dropped when it is null or its title is null or blank. Optional strings
 * that are blank become null, so the card code only needs null checks. The result is empty when
 * every section is missing.
 */
fun Response.toDailyGuidanceItems(): List<DailyGuidanceItem> {
    val apiItems = mutableListOf<DailyGuidanceItem>()

    // Here data.value is a single string. listOfNotNull turns an absent or blank value into an
    // empty details list rather than a block with blank text.
    moonPhase?.let { section ->
        section.title?.takeIf { it.isNotBlank() }?.let { title ->
            apiItems += DailyGuidanceItem(
                key = "moon_phase",
                title = title,
                description = section.description?.takeIf { it.isNotBlank() },
                imageUrl = section.image?.takeIf { it.isNotBlank() },
                iconUrl = section.icon?.takeIf { it.isNotBlank() },
                details = listOfNotNull(section.data?.value?.takeIf { it.isNotBlank() }?.let {
                    // Example: a value of "abc" gives one block with text "abc", while a value of
                    // "  " gives an empty details list.
                    DailyGuidanceDetailBlock(text = it)
                }),
            )
        }
    }

    // Here data.value is a list of strings. orEmpty covers a null data or a null value, and blank
    // entries are removed with their order kept. Example: ["a", " ", "b"] gives two blocks, "a"
    // then "b".
    dailyActivities?.let { section ->
        section.title?.takeIf { it.isNotBlank() }?.let { title ->
            apiItems += DailyGuidanceItem(
                key = "daily_activities",
                title = title,
                description = section.description?.takeIf { it.isNotBlank() },
                imageUrl = section.image?.takeIf { it.isNotBlank() },
                iconUrl = section.icon?.takeIf { it.isNotBlank() },
                details = section.data?.value
                    .orEmpty()
                    .filter { it.isNotBlank() }
                    .map { DailyGuidanceDetailBlock(text = it) },
            )
        }
    }

    // Each ritual carries its own title and description. A ritual with no non-blank description is
    // dropped even if it has a title. A blank ritual title becomes null, so that block has no
    // heading.
    todaysRituals?.let { section ->
        section.title?.takeIf { it.isNotBlank() }?.let { title ->
            apiItems += DailyGuidanceItem(
                key = "todays_rituals",
                title = title,
                description = section.description?.takeIf { it.isNotBlank() },
                imageUrl = section.image?.takeIf { it.isNotBlank() },
                iconUrl = section.icon?.takeIf { it.isNotBlank() },
                details = section.data?.value
                    .orEmpty()
                    .mapNotNull { ritual ->
                        ritual.description?.takeIf { it.isNotBlank() }?.let { desc ->
                            DailyGuidanceDetailBlock(
                                title = ritual.title?.takeIf { it.isNotBlank() },
                                text = desc,
                            )
                        }
                    },
            )
        }
    }

    // Details are two lists joined together: first the data strings as plain blocks, then each
    // category string as a block titled with the literal "Category". Example: data ["x"] and
    // category ["y", ""] give [x] followed by [Category: y].
    moonSign?.let { section ->
        section.title?.takeIf { it.isNotBlank() }?.let { title ->
            val moonSignData = section.data?.value
            apiItems += DailyGuidanceItem(
                key = "moon_sign",
                title = title,
                description = section.description?.takeIf { it.isNotBlank() },
                imageUrl = section.image?.takeIf { it.isNotBlank() },
                iconUrl = section.icon?.takeIf { it.isNotBlank() },
                details = moonSignData?.data
                    .orEmpty()
                    .filter { it.isNotBlank() }
                    .map { DailyGuidanceDetailBlock(text = it) } +
                    moonSignData?.category
                        .orEmpty()
                        .filter { it.isNotBlank() }
                        .map { DailyGuidanceDetailBlock(title = "Category", text = it) },
            )
        }
    }

    // Handled in the same way as the moon phase: a single optional string becomes at most one
    // detail block.
    nakshatra?.let { section ->
        section.title?.takeIf { it.isNotBlank() }?.let { title ->
            apiItems += DailyGuidanceItem(
                key = "nakshatra",
                title = title,
                description = section.description?.takeIf { it.isNotBlank() },
                imageUrl = section.image?.takeIf { it.isNotBlank() },
                iconUrl = section.icon?.takeIf { it.isNotBlank() },
                details = listOfNotNull(section.data?.value?.takeIf { it.isNotBlank() }?.let {
                    DailyGuidanceDetailBlock(text = it)
                }),
            )
        }
    }

    // The mutable list is returned as a read-only List.
    return apiItems
}

/**
 * Renders the two-line heading and the card grid using the *_light drawables and
 * DailyGuidanceCardV2. Each card is found by its key, and a missing key simply leaves that card
 * out.
 */
@Composable
fun DailyGuidanceSectionV2(
    items: List<DailyGuidanceItem>,
    dynamicColors: CustomThemeColors,
    onOpenDetails: (DailyGuidanceItem) -> Unit,
) {
    // An empty list draws nothing at all, not even the heading.
    if (items.isEmpty()) return

    // firstOrNull means that when a key appears more than once, only its first item is shown.
    // Items with other keys are ignored. A card's position depends on its key, not on where the
    // item sits in the list.
    val moonPhaseItem = items.firstOrNull { it.key == "moon_phase" }
    val activitiesItem = items.firstOrNull { it.key == "daily_activities" }
    val ritualsItem = items.firstOrNull { it.key == "todays_rituals" }
    val moonSignItem = items.firstOrNull { it.key == "moon_sign" }
    val nakshatraItem = items.firstOrNull { it.key == "nakshatra" }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // uppercase() with no locale argument uses invariant rules, so the heading is capitalised
        // the same way on every device locale. The first line uses a fixed colour; the second uses
        // the theme's textColor.
        Text(
            text = stringResource(id = R.string.daily).uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 26.dp),
            color = Color(0xFFC75B3A),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.zillaslab_semibold_italic)),
            textAlign = TextAlign.Start,
        )
        Text(
            text = stringResource(id = R.string.guidance).uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 26.dp),
            color = dynamicColors.textColor,
            fontSize = 24.sp,
            fontFamily = FontFamily(Font(R.font.zillaslab_bold)),
            textAlign = TextAlign.Start,
        )

        Spacer(Modifier.height(18.dp))

        // The 14dp horizontal padding matches the banner's margin. spacedBy puts 7dp between the
        // moon-phase card and each row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.Start,
        ) {
                // Only the moon-phase card passes isMoonPhase = true, which turns on the larger
                // padding and text and the round icon.
                if (moonPhaseItem != null) {
                    DailyGuidanceCardV2(
                        item = moonPhaseItem,
                        backgroundRes = R.drawable.moon_calendar_moonphase_light,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp),
                        isMoonPhase = true,
                        onClick = { onOpenDetails(moonPhaseItem) },
                    )
                }

                // With weight(1f), a card that is alone in its row takes the full width, and two
                // cards split the width evenly. If both items are missing, the Row is still
                // emitted with zero height, and the column's 7dp spacing still applies around it.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    if (activitiesItem != null) {
                        DailyGuidanceCardV2(
                            item = activitiesItem,
                            backgroundRes = R.drawable.moon_calendar_activity_light,
                            modifier = Modifier
                                .weight(1f)
                                .height(116.dp),
                            onClick = { onOpenDetails(activitiesItem) },
                        )
                    }
                    if (ritualsItem != null) {
                        DailyGuidanceCardV2(
                            item = ritualsItem,
                            backgroundRes = R.drawable.moon_calendar_ritual_light,
                            modifier = Modifier
                                .weight(1f)
                                .height(116.dp),
                            onClick = { onOpenDetails(ritualsItem) },
                        )
                    }
                }
                // Second row of paired cards, moon sign and nakshatra, using the same rules for
                // weights and missing items as the first row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    if (moonSignItem != null) {
                        DailyGuidanceCardV2(
                            item = moonSignItem,
                            backgroundRes = R.drawable.moon_calendar_moonsign_light,
                            modifier = Modifier
                                .weight(1f)
                                .height(116.dp),
                            onClick = { onOpenDetails(moonSignItem) },
                        )
                    }
                    if (nakshatraItem != null) {
                        DailyGuidanceCardV2(
                            item = nakshatraItem,
                            backgroundRes = R.drawable.moon_calendar_nakshatra_light,
                            modifier = Modifier
                                .weight(1f)
                                .height(116.dp),
                            onClick = { onOpenDetails(nakshatraItem) },
                        )
                    }
                }
        }
    }
}

/**
 * A layered card: the background image at the bottom, then a horizontal gradient, then the title
 * and description in the bottom-start corner, then an optional round icon on top. Taps call
 * onClick with no ripple.
 */
@Composable
private fun DailyGuidanceCardV2(
    item: DailyGuidanceItem,
    backgroundRes: Int,
    modifier: Modifier,
    isMoonPhase: Boolean = false,
    onClick: () -> Unit,
) {
    // The interaction source is remembered so that the same instance is passed to clickable on
    // every recomposition; it is needed by the overload that sets indication to null.
    val interactionSource = remember { MutableInteractionSource() }

    // The border uses the same 14dp shape as the clip, so the 0.2dp outline at 20% black follows
    // the rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .border(
                width = 0.2.dp,
                color = Color.Black.copy(alpha = 0.2f),
                shape = RoundedCornerShape(14.dp),
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
    ) {
        // The moon-phase background is drawn at full opacity; the smaller cards draw theirs at
        // 60%.
        Image(
            painter = painterResource(id = backgroundRes),
            contentDescription = null,
            modifier = Modifier
                .alpha(if (isMoonPhase) 1f else 0.6f)
                .fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // The white overlay goes from 42% at the left edge to 8% at 62% of the width, and is fully
        // transparent at the right edge. This lightens the side where the black text sits.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        0f to Color.White.copy(alpha = 0.42f),
                        0.62f to Color.White.copy(alpha = 0.08f),
                        1f to Color.Transparent,
                    ),
                ),
        )

        // The text is anchored to the bottom-start corner, with 16dp of padding on the moon-phase
        // card and 10dp on the others.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(if (isMoonPhase) 16.dp else 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title width is a fraction of the space inside the padding: 62% on the moon-phase
            // card, which keeps it clear of the icon on the right, and 58% elsewhere. It is cut to
            // two lines with an ellipsis.
            Text(
                text = item.title,
                modifier = Modifier.fillMaxWidth(if (isMoonPhase) 0.62f else 0.58f),
                color = Color.Black,
                fontSize = if (isMoonPhase) 21.sp else 15.sp,
                fontFamily = FontFamily(Font(R.font.josemedium)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            // A null description skips both the text and its spacer. On the moon-phase card the
            // description can run to 3 lines at 62% width; on the small cards it gets 1 line at
            // full width, with a 12sp line height that matches its 12sp font.
            item.description?.let { description ->
                Spacer(Modifier.height(if (isMoonPhase) 6.dp else 3.dp))
                Text(
                    text = description,
                    modifier = Modifier.fillMaxWidth(if (isMoonPhase) 0.62f else 1f),
                    color = Color.Black.copy(alpha = 0.75f),
                    fontSize = if (isMoonPhase) 14.sp else 12.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    lineHeight = if (isMoonPhase) 15.sp else 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (isMoonPhase) 3 else 1,
                )
            }
        }

        // The icon appears only on the moon-phase card and only when iconUrl is non-blank. Coil
        // loads it asynchronously and shows the bundled moon drawable if loading fails. It is a
        // 72dp circle, centred vertically, 32dp in from the end edge.
        if (isMoonPhase && !item.iconUrl.isNullOrBlank()) {
            AsyncImage(
                model = item.iconUrl,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 32.dp)
                    .size(72.dp)
                    .clip(CircleShape),
                error = painterResource(id = R.drawable.moon_filled_new_icon),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Uses the same key lookups and layout as DailyGuidanceSectionV2, but with the *_dark drawables
 * and DailyGuidanceCard. The two composables share no code, so a change to the layout in one does
 * not reach the other.
 */
@Composable
fun DailyGuidanceSection(
    items: List<DailyGuidanceItem>,
    dynamicColors: CustomThemeColors,
    onOpenDetails: (DailyGuidanceItem) -> Unit,
) {
    // As in the V2 section, an empty list draws nothing, including the heading.
    if (items.isEmpty()) return

    // As in the V2 section, only the first item for each key is used, and items with unknown keys
    // are ignored.
    val moonPhaseItem = items.firstOrNull { it.key == "moon_phase" }
    val activitiesItem = items.firstOrNull { it.key == "daily_activities" }
    val ritualsItem = items.firstOrNull { it.key == "todays_rituals" }
    val moonSignItem = items.firstOrNull { it.key == "moon_sign" }
    val nakshatraItem = items.firstOrNull { it.key == "nakshatra" }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.daily).uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 26.dp),
            color = Color(0xFFC75B3A),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.zillaslab_semibold_italic)),
            textAlign = TextAlign.Start,
        )
        Text(
            text = stringResource(id = R.string.guidance).uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 26.dp),
            color = dynamicColors.textColor,
            fontSize = 24.sp,
            fontFamily = FontFamily(Font(R.font.zillaslab_bold)),
            textAlign = TextAlign.Start,
        )

        Spacer(Modifier.height(18.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The full-width 150dp moon-phase card is the only card here that gets the larger text
            // and the icon.
            if (moonPhaseItem != null) {
                DailyGuidanceCard(
                    item = moonPhaseItem,
                    backgroundRes = R.drawable.moon_calendar_moonphase_dark,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    isMoonPhase = true,
                    onClick = { onOpenDetails(moonPhaseItem) },
                )
            }

            // Same weighting as in the V2 section: a lone card fills the row, and if both items
            // are missing the row has zero height.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.Top,
            ) {
                if (activitiesItem != null) {
                    DailyGuidanceCard(
                        item = activitiesItem,
                        backgroundRes = R.drawable.moon_calendar_activity_dark,
                        modifier = Modifier
                            .weight(1f)
                            .height(116.dp),
                        onClick = { onOpenDetails(activitiesItem) },
                    )
                }
                if (ritualsItem != null) {
                    DailyGuidanceCard(
                        item = ritualsItem,
                        backgroundRes = R.drawable.moon_calendar_ritual_dark,
                        modifier = Modifier
                            .weight(1f)
                            .height(116.dp),
                        onClick = { onOpenDetails(ritualsItem) },
                    )
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.Top,
            ) {
                if (moonSignItem != null) {
                    DailyGuidanceCard(
                        item = moonSignItem,
                        backgroundRes = R.drawable.moon_calendar_moonsign_dark,
                        modifier = Modifier
                            .weight(1f)
                            .height(116.dp),
                        onClick = { onOpenDetails(moonSignItem) },
                    )
                }
                if (nakshatraItem != null) {
                    DailyGuidanceCard(
                        item = nakshatraItem,
                        backgroundRes = R.drawable.moon_calendar_nakshatra_dark,
                        modifier = Modifier
                            .weight(1f)
                            .height(116.dp),
                        onClick = { onOpenDetails(nakshatraItem) },
                    )
                }
            }
        }
    }
}

/**
 * Same structure as DailyGuidanceCardV2, with these differences: no border, a background drawn at
 * full opacity on every card, a dark gradient, and white text.
 */
@Composable
private fun DailyGuidanceCard(
    item: DailyGuidanceItem,
    backgroundRes: Int,
    modifier: Modifier,
    isMoonPhase: Boolean = false,
    onClick: () -> Unit,
) {
    // The interaction source is remembered so that the same instance is passed to the ripple-free
    // clickable on every recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
    ) {
        Image(
            painter = painterResource(id = backgroundRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // The black overlay goes from 42% at the left edge to 8% at 62% of the width, darkening
        // the side behind the white text.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        0f to Color.Black.copy(alpha = 0.42f),
                        0.62f to Color.Black.copy(alpha = 0.08f),
                        1f to Color.Transparent,
                    ),
                ),
        )

        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(if (isMoonPhase) 16.dp else 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The width fractions, the two-line limit and the font sizes match the V2 card, so
            // both variants wrap and cut text at the same points.
            Text(
                text = item.title,
                modifier = Modifier.fillMaxWidth(if (isMoonPhase) 0.62f else 0.58f),
                color = Color.White,
                fontSize = if (isMoonPhase) 21.sp else 15.sp,
                fontFamily = FontFamily(Font(R.font.josemedium)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            // The description is drawn in white at 85% opacity, with the same line limits and
            // widths as the V2 card.
            item.description?.let { description ->
                Spacer(Modifier.height(if (isMoonPhase) 6.dp else 3.dp))
                Text(
                    text = description,
                    modifier = Modifier.fillMaxWidth(if (isMoonPhase) 0.62f else 1f),
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = if (isMoonPhase) 14.sp else 12.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    lineHeight = if (isMoonPhase) 15.sp else 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (isMoonPhase) 3 else 1,
                )
            }
        }

        // Shows the same moon-phase-only icon as the V2 card, with the same bundled fallback
        // drawable if loading fails.
        if (isMoonPhase && !item.iconUrl.isNullOrBlank()) {
            AsyncImage(
                model = item.iconUrl,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 32.dp)
                    .size(72.dp)
                    .clip(CircleShape),
                error = painterResource(id = R.drawable.moon_filled_new_icon),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
