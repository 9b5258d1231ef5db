/*
 * Draws a post's action row: two animated reaction toggles, a comment button and a bookmark, plus
 * the count abbreviation used for reactions and comments. ReactionBar works out colors, icon size
 * and accessibility text from its flags, then passes each reaction to AnimatedReactionAction,
 * which only handles the pop animation, sizing and dimming. No selection or count state is held
 * here; the caller must update isLiked, isSameTransitLiked, isSaved and the counts in response to
 * the callbacks.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors

/**
 * Reaction bar with these interaction types:
 * 1. "Felt this" — like reaction
 * 2. "Same transit" — reaction (☄ / ✦), only shown when [isSameTransitVisible] is true
 * 3. Comment
 * 4. "Save" — bookmark toggle
 */
@Composable
fun ReactionBar(
    feltThisCount: Int,
    sameTransitCount: Int,
    commentCount: Int,
    isLiked: Boolean,
    isSameTransitVisible: Boolean,
    isSameTransitLiked: Boolean,
    isSaved: Boolean,
    onFeltThis: () -> Unit,
    onSameTransit: () -> Unit,
    onCommentPress: () -> Unit,
    onSave: () -> Unit,
    /**
     * When true, the "felt this" and "same transit" actions are dimmed
     * and disabled. Comment and save stay clickable. Defaults to `false`.
     */
    isReactionsDisabled: Boolean = false,
    feltThisModifier: Modifier = Modifier,
    sameTransitModifier: Modifier = Modifier,
    commentModifier: Modifier = Modifier,
    saveModifier: Modifier = Modifier,
    modifier: Modifier = Modifier
) {
    val colors = LocalCommunityColors.current
    // Haptic feedback for the reaction buttons
    val hapticFeedback = LocalHapticFeedback.current

    // Disabling moves every non-highlighted element to the tertiary color, including the comment
    // and save icons, so those look dimmer even though they stay clickable.
    val inactiveColor = if (isReactionsDisabled) colors.textTertiary else colors.textSecondary
    // The accent shows only when selected and enabled, so a liked post with reactions disabled
    // shows the same color as an unliked one.
    val likeColor = if (isLiked && !isReactionsDisabled) colors.accentWarm else inactiveColor
    val transitColor = if (isSameTransitLiked && !isReactionsDisabled) colors.accentTransit else inactiveColor
    // Icons are sized from the count text, one sp larger than reactionCount's font size; for
    // example, 12sp becomes 13sp.
    val reactionIconTextSize = (CommunityTypography.reactionCount.fontSize.value + 1f).sp
    val density = LocalDensity.current
    // Converting sp to dp through density applies the user's font scale, so icons grow with text
    // size.
    val reactionIconSize = with(density) { reactionIconTextSize.toDp() }
    val saveDescription = if (isSaved) {
        stringResource(R.string.community_unsave)
    } else {
        stringResource(R.string.community_save)
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight lets this group take the remaining width, which pushes the save button to the
        // far end of the outer row.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
        val likeUnselected = painterResource(R.drawable.ic_like_unselected)
        val likeSelected = painterResource(R.drawable.ic_like_selected_new)
        val feltThisText = stringResource(R.string.community_felt_this)
        // The selected like icon uses a fixed color literal instead of accentWarm, which still
        // colors the label and count; when disabled it falls back to tertiary.
        val feltSelectedTint = if (isReactionsDisabled) colors.textTertiary else Color(0xFFD31735)
        AnimatedReactionAction(
            inactiveIcon = likeUnselected,
            activeIcon = likeSelected,
            label = feltThisText,
            count = feltThisCount,
            color = likeColor,
            selectedIconTint = feltSelectedTint,
            isSelected = isLiked,
            isDisabled = isReactionsDisabled,
            onClick = {
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onFeltThis()
            },
            modifier = feltThisModifier,
            iconSize = reactionIconSize,
            textSize = reactionIconTextSize
        )

        // "Same transit" — comet symbol, four-pointed star when active
        if (isSameTransitVisible) {
            // The string is read only inside the branch, so a hidden action resolves nothing.
            val sameTransitText = stringResource(R.string.community_same_transit)
            // No painters are passed, so AnimatedReactionAction takes its text-symbol branch;
            // selectedIconTint keeps its default of color, so the symbol uses transitColor in both
            // states.
            AnimatedReactionAction(
                inactiveSymbol = "\u2604",
                activeSymbol = "\u2726",
                label = sameTransitText,
                count = sameTransitCount,
                color = transitColor,
                isSelected = isSameTransitLiked,
                isDisabled = isReactionsDisabled,
                onClick = {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    onSameTransit()
                },
                modifier = sameTransitModifier,
                iconSize = reactionIconSize,
                textSize = reactionIconTextSize
            )
        }

        // Comment
        val commentInteraction = remember { MutableInteractionSource() }
        // Comment is never disabled and has no ripple; the clickable is chained after the caller's
        // modifier.
        Row(
            modifier = commentModifier
                .clickable(
                    interactionSource = commentInteraction,
                    indication = null, // No ripple
                    onClick = { onCommentPress() }
                ),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_comment),
                contentDescription = stringResource(R.string.community_comment),
                modifier = Modifier.size(reactionIconSize),
                tint = inactiveColor
            )
            // Zero or negative counts show the icon alone; the bottom padding sits the number
            // slightly higher beside the icon.
            if (commentCount > 0) {
                Text(
                    text = formatCommunityCount(commentCount),
                    modifier = Modifier.padding(bottom = 2.dp),
                    style = CommunityTypography.reactionCount.copy(
                        fontSize = reactionIconTextSize
                    ),
                    color = inactiveColor
                )
            }
        }
        }

        // Save/Bookmark is not disabled by isReactionsDisabled.
        val saveInteraction = remember { MutableInteractionSource() }
        // Save lives outside the weighted group, so it stays at the trailing edge whatever the
        // reactions' width.
        Row(
            modifier = saveModifier.clickable(
                interactionSource = saveInteraction,
                indication = null, // No ripple
                onClick = { onSave() }
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The drawable switches with isSaved while saveDescription switches the spoken label
            // to match; the icon is 2dp larger than the reaction icons.
            Icon(
                painter = painterResource(
                    if (isSaved) R.drawable.ic_save_filled else R.drawable.ic_save
                ),
                contentDescription = saveDescription,
                modifier = Modifier.size(reactionIconSize + 2.dp),
                tint = inactiveColor
            )
        }
    }
}

/**
 * Shows one reaction toggle as an icon (painter pair or symbol pair), a label and an optional
 * count, and plays a scale pop when the toggle turns on while enabled.
 */
@Composable
private fun AnimatedReactionAction(
    inactiveSymbol: String? = null,
    activeSymbol: String? = null,
    inactiveIcon: Painter? = null,
    activeIcon: Painter? = null,
    label: String,
    count: Int,
    color: Color,
    selectedIconTint: Color = color,
    isSelected: Boolean,
    isDisabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconSize: Dp,
    textSize: TextUnit
) {
    // Holds the last seen selection so the effect can tell an off-to-on change; starting from
    // isSelected means an item that is already selected on first composition does not pop.
    var previousSelected by remember { mutableStateOf(isSelected) }
    val iconScale = remember { Animatable(1f) }
    val density = LocalDensity.current

    // A change to either key cancels any running animation and restarts the effect.
    LaunchedEffect(isSelected, isDisabled) {
        // Only an enabled off-to-on change pops: snap to 0.72, bounce up toward 1.32 with a soft
        // spring, then settle to 1 with a stiff, critically damped spring. Turning selection on
        // while disabled leaves the scale unchanged.
        if (!isDisabled && previousSelected != isSelected && isSelected) {
            iconScale.snapTo(0.72f)
            iconScale.animateTo(1.32f, spring(dampingRatio = 0.5f, stiffness = 200f))
            iconScale.animateTo(1f, spring(dampingRatio = 1f, stiffness = 1500f))
        } else if (!isSelected) {
            iconScale.snapTo(1f)
        }
        // Because animateTo suspends, this runs only after the pop finishes; if a key change
        // cancels the effect mid-animation, this update is skipped and the next run compares
        // against the older value.
        previousSelected = isSelected
    }

    // Null in symbol mode, where no painters are given.
    val baseIcon = if (isSelected) activeIcon else inactiveIcon
    val inactiveInteraction = remember { MutableInteractionSource() }
    // Disabled dims the whole action to 40% and turns off clicks through enabled, not by removing
    // the modifier.
    Row(
        modifier = modifier
            .alpha(if (isDisabled) 0.4f else 1f)
            .clickable(
                interactionSource = inactiveInteraction,
                indication = null,
                enabled = !isDisabled,
                onClick = { onClick() }
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keep the painter's aspect ratio at the given icon height
        val reactionIconSize = remember(baseIcon, density) {
            // Width follows the painter's ratio at the fixed height: iconSize 13dp with a 24×20
            // painter gives 13 × 24/20 = 15.6dp. A painter with no intrinsic size reports NaN,
            // which fails the > 0 checks, so the height is used as the width.
            val painterSize = baseIcon?.intrinsicSize
            if (painterSize != null && painterSize.height > 0f && painterSize.width > 0f) {
                with(density) {
                    (iconSize.toPx() * (painterSize.width / painterSize.height)).toDp()
                }
            } else {
                iconSize
            }
        }

        // Each branch needs its full pair; if neither pair is complete, only the label and count
        // are drawn.
        if (inactiveIcon != null && activeIcon != null) {
            // The selected tint applies only to painters; the symbol text below always uses color.
            Icon(
                painter = baseIcon ?: inactiveIcon,
                contentDescription = label,
                modifier = Modifier
                    .graphicsLayer {
                        // The scale is read inside the graphicsLayer block, so each animation
                        // frame updates only the layer and does not recompose.
                        scaleX = iconScale.value
                        scaleY = iconScale.value
                    }
                    .size(reactionIconSize, iconSize),
                tint = if (isSelected) selectedIconTint else color
            )
        } else {
            if (inactiveSymbol != null && activeSymbol != null) {
                Text(
                    text = if (isSelected) activeSymbol else inactiveSymbol,
                    modifier = Modifier.graphicsLayer {
                        scaleX = iconScale.value
                        scaleY = iconScale.value
                    },
                    color = color,
                    fontSize = textSize
                )
            }
        }

        // The label stays on one line and ellipsizes when space is short; the count below never
        // ellipsizes.
        Text(
            text = label,
            color = color,
            style = CommunityTypography.reactionCount.copy(fontSize = textSize),
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis
        )
        if (count > 0) {
            Text(
                text = formatCommunityCount(count),
                color = color,
                style = CommunityTypography.reactionCount.copy(fontSize = textSize),
                maxLines = 1,
                softWrap = false
            )
        }
    }
}

/**
 * Abbreviates counts by truncating, never rounding. Below 1,000 (including zero and negatives) the
 * number is shown as is; from 1,000 to 9,999 one decimal is kept: 1,250 gives tenths 12, so
 * "1.2k"; 1,999 gives "1.9k"; 2,000 drops the ".0" and gives "2k". From 10,000 up only whole
 * thousands remain: 15,800 gives "15k".
 */
fun formatCommunityCount(count: Int): String = when {
    count < 1_000 -> count.toString()
    count < 10_000 -> {
        val tenths = count / 100
        val whole = tenths / 10
        val decimal = tenths % 10
        if (decimal == 0) "${whole}k" else "${whole}.${decimal}k"
    }
    else -> "${count / 1_000}k"
}
