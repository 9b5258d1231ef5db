/*
 * Renders a matching result screen in Jetpack Compose: a two-line heading, then a vertical stack
 * of four overlapping, tappable action cards. MatchingResultContent puts ResultIntroduction above
 * MatchingActionCards and passes the four click callbacks through unchanged. Each card's whole
 * surface and its small arrow button call the same callback. Cards are built from an ordered list
 * of MatchAction entries, while per-index lists and when branches pick colours and icons, so the
 * order of actions, iconBackgrounds and the when branches must stay aligned.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import kotlin.ranges.coerceAtLeast

/**
 * As a ColumnScope extension it has to be called inside a Column, and it emits the heading, spacer
 * and cards straight into the caller's column instead of wrapping them in its own layout.
 */
@Composable
fun ColumnScope.MatchingResultContent(
    dynamicColors: CustomThemeColors,
    onSynastryChartClick: () -> Unit,
    onInsightsClick: () -> Unit,
    onLoveMeterClick: () -> Unit,
    onCompositeClick: () -> Unit
) {
    ResultIntroduction(dynamicColors)

    Spacer(modifier = Modifier.height(22.dp))
    MatchingActionCards(
        dynamicColors = dynamicColors,
        onSynastryChartClick = onSynastryChartClick,
        onInsightsClick = onInsightsClick,
        onLoveMeterClick = onLoveMeterClick,
        onCompositeClick = onCompositeClick
    )
}

/**
 * Heading block inset 24dp on each side, which is wider than the 13dp inset the card stack uses,
 * so the text sits inside the card edges.
 */
@Composable
private fun ResultIntroduction(
    dynamicColors: CustomThemeColors
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.your_connection_is_ready),
            color = dynamicColors.textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            textAlign = TextAlign.Start
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.choose_how_to_explore_connection),
            color = dynamicColors.textColorLight,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Start
        )
    }
}

@Composable
private fun MatchingActionCards(
    dynamicColors: CustomThemeColors,
    onSynastryChartClick: () -> Unit,
    onInsightsClick: () -> Unit,
    onLoveMeterClick: () -> Unit,
    onCompositeClick: () -> Unit
) {
    // Used twice: negative spacing pulls each card up by 55dp over the one before it, and every
    // card except the last adds the same 55dp to its bottom padding so the next card covers only
    // that padding, never its text.
    val cardOverlap = 55.dp
    // In light theme the cards use the card colour, otherwise the bottom sheet colour; the choice
    // is made once and shared by all cards.
    val cardBackground = if (CommonFuctions.isLightTheme()) {
        dynamicColors.cardBackgroundColor
    } else {
        dynamicColors.bottomSheetBackgroundColor
    }

    // Position in this list is the card index used below for the icon, the arrow colour, the
    // z-order, the padding and the enter delay, so reordering entries here also changes those.
    val actions = listOf(
        MatchAction(
            title = stringResource(R.string.synastry_chart),
            description = stringResource(R.string.synastry_chart_description),
            onClick = onSynastryChartClick
        ),
        MatchAction(
            title = stringResource(R.string.love_insights),
            description = stringResource(R.string.love_insights_description),
            onClick = onInsightsClick
        ),
        MatchAction(
            title = stringResource(R.string.love_meter),
            description = stringResource(R.string.love_meter_description),
            onClick = onLoveMeterClick
        ),
        MatchAction(
            title = stringResource(R.string.composite_compatibility),
            description = stringResource(R.string.composite_compatibility_description),
            onClick = onCompositeClick
        )
    )

    // Read as iconBackgrounds[index] for the arrow button, so it needs at least as many entries as
    // actions.
    val iconBackgrounds = listOf(
        Color(0xFF2FA77E),
        Color(0xFF725FE3),
        Color(0xFFD93B3E),
        Color(0xFFFFB21A)
    )

    // Cards overlap by cardOverlap; each later card is drawn above the previous one.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 13.dp),
        verticalArrangement = Arrangement.spacedBy(-cardOverlap),
        horizontalAlignment = Alignment.Start
    ) {
        // Only the last index passes roundBottom = true to MatchingTierShape; every earlier card
        // gets false.
        actions.forEachIndexed { index, action ->

            val cardShape = MatchingTierShape(
                roundBottom = index == actions.lastIndex
            )
            // The delay grows by 130 ms per card, giving 180, 310, 440 and 570 ms for indices 0 to
            // 3, and both the fade and the slide use it.
            val delay = 180 + index * 130
            AnimatedVisibility(
                modifier = Modifier
                    .fillMaxWidth()
                    .zIndex(index.toFloat()),
                visible = true,
                enter = fadeIn(tween(durationMillis = 420, delayMillis = delay)) +
                    slideInVertically(
                        initialOffsetY = { it },
                        animationSpec = tween(durationMillis = 560, delayMillis = delay)
                    )
            ) {
                // Shadow, background and border all take cardShape, then clip comes before
                // clickable so the ripple stays inside the shape. Padding comes after clickable,
                // so the padded area, including the part hidden under the next card, is part of
                // the tap target.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(elevation = 1.dp, shape = cardShape)
                        .background(color = cardBackground, shape = cardShape)
                        .border(width = 1.dp, color = dynamicColors.borderColor, shape = cardShape)
                        .clip(cardShape)
                        .clickable(onClick = action.onClick)
                        .padding(
                            start = 20.dp,
                            top = 27.dp,
                            end = 16.dp,
                            bottom = if (index == actions.lastIndex) {
                                // The last card has nothing stacked below it, so it needs no extra
                                // room.
                                20.dp
                            } else {
                                // Example: 20dp plus 55dp gives 75dp of bottom padding, and the
                                // next card covers 55dp of it, leaving 20dp of padding in view.
                                20.dp + cardOverlap
                            }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each branch passes a dark colour, a light colour and a 47dp size. The else
                    // branch covers index 3 and any later index.
                    when (index) {
                        0 -> AnimatedSynastryChartIcon(
                            Color(0xFF0B4F3A),
                            Color(0xFF63E6B3),
                            47.dp
                        )

                        1 -> AnimatedInsightsIcon(
                            Color(0xFF281867),
                            Color(0xFFB9A8FF),
                            47.dp
                        )

                        2 -> AnimatedLoveMeterIcon(
                            Color(0xFF5B1114),
                            Color(0xFFFF8A91),
                            47.dp
                        )

                        else -> AnimatedCompatibilityIcon(
                            Color(0xFF4A2900),
                            Color(0xFFFFB400),
                            47.dp
                        )
                    }

                    Spacer(modifier = Modifier.width(14.dp))

                    // weight(1f) gives the text column whatever width the 47dp icon and the 14dp
                    // spacer leave in the row, and that width is maxWidth below.
                    BoxWithConstraints(modifier = Modifier.weight(1f)) {
                        val rightReservedWidth = 81.dp
                        // Example: maxWidth 250dp gives (250 + 97) × 0.59 − 81 ≈ 123.7dp. With
                        // maxWidth 100dp the result is about 35.2dp, which is raised to the 96dp
                        // floor. The title can therefore wrap sooner than the description, which
                        // fills the full column.
                        val mappedTitleWidth = ((maxWidth + 97.dp) * 0.59f - rightReservedWidth)
                            .coerceAtLeast(96.dp)

                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = action.title,
                                modifier = Modifier.width(mappedTitleWidth),
                                color = dynamicColors.textColor,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                lineHeight = 21.sp,
                                softWrap = true
                            )
                            Spacer(modifier = Modifier.height(5.dp))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // weight(1f) lets the description take the width left over after
                                // the 8dp spacer and the 28dp arrow button, wrapping onto more
                                // lines as needed.
                                Text(
                                    text = action.description,
                                    modifier = Modifier.weight(1f),
                                    color = dynamicColors.textColorLight,
                                    fontSize = 15.sp,
                                    fontFamily = FontFamily(Font(R.font.josefregular)),
                                    lineHeight = 18.sp
                                )

                                Spacer(modifier = Modifier.width(8.dp))

                                // A tap inside this box goes to its own clickable, which calls the
                                // same callback as the card. The 6dp padding leaves 16dp for the
                                // icon inside the 28dp box.
                                Box(
                                    modifier = Modifier
                                        .size(28.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(iconBackgrounds[index])
                                        .clickable(onClick = action.onClick)
                                        .padding(6.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The accessibility label is a format string filled with the
                                    // card title, so each arrow is announced with its own action
                                    // name.
                                    Icon(
                                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                                        contentDescription = stringResource(
                                            R.string.open_matching_action,
                                            action.title
                                        ),
                                        tint = Color.White
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
