/*
 * Draws the two profile cards at the top of the matching hero, the user's and the partner's. Each
 * is one ZodiacProfileCard in a Box. When the card is editable, a small round edit badge is laid
 * over its top-right corner. The card's width, height and two corner radii arrive as animated
 * State values, and the hero* helpers read them while the card composes. Tapping either the card
 * or its badge runs the same onEditClick.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.model.MatchingProfileUi
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions

// Animated content for the user's own profile card, with an edit badge when editable.
@Composable
internal fun AnimatedVisibilityScope.SelfProfileContent(
    ui: MatchingProfileUi,
    isEditable: Boolean,
    colors: CustomThemeColors,
    onEditClick: () -> Unit,
    width: State<Dp>,
    height: State<Dp>,
    smallCorner: State<Dp>,
    largeCorner: State<Dp>
) {
    // TopStart places the card at the Box origin; the badge overrides this with its own TopEnd
    // alignment.
    Box(contentAlignment = Alignment.TopStart) {
        // isFirst = true marks the user's card (the partner's passes false), and compact follows
        // isEditable, so a compact card always comes with its badge.
        ZodiacProfileCard(
            profile = ui,
            placeholder = stringResource(R.string.your_profile),
            width = heroCardWidth(width),
            height = heroCardHeight(height),
            smallCorner = heroSmallCorner(smallCorner),
            largeCorner = heroLargeCorner(largeCorner),
            isFirst = true,
            compact = isEditable,
            dynamicColors = colors,
            onClick = onEditClick
        )

        // The (-2, -8) dp offset pulls the badge slightly in from the card's right edge and up
        // past its top.
        if (isEditable) {
            EditProfileBadge(
                colors = colors,
                onClick = onEditClick,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-2).dp, y = (-8).dp)
            )
        }
    }
}

// Animated content for the partner's profile card, with an edit badge when editable.
@Composable
internal fun AnimatedVisibilityScope.PartnerProfileContent(
    ui: MatchingProfileUi,
    isEditable: Boolean,
    colors: CustomThemeColors,
    onEditClick: () -> Unit,
    width: State<Dp>,
    height: State<Dp>,
    smallCorner: State<Dp>,
    largeCorner: State<Dp>
) {
    Box(contentAlignment = Alignment.TopStart) {
        // This matches the user's card except for the partner placeholder string and isFirst =
        // false.
        ZodiacProfileCard(
            profile = ui,
            placeholder = stringResource(R.string.partner_profile),
            width = heroCardWidth(width),
            height = heroCardHeight(height),
            smallCorner = heroSmallCorner(smallCorner),
            largeCorner = heroLargeCorner(largeCorner),
            isFirst = false,
            compact = isEditable,
            dynamicColors = colors,
            onClick = onEditClick
        )

        // Here the offset is (4, -4) dp, so the badge overhangs the card's right edge outward
        // instead of tucking in.
        if (isEditable) {
            EditProfileBadge(
                colors = colors,
                onClick = onEditClick,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 4.dp, y = (-4).dp)
            )
        }
    }
}

/**
 * A 28 dp tappable circle with a 1 dp border and a centred 15 dp edit icon.
 */
@Composable
private fun EditProfileBadge(
    colors: CustomThemeColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's align and offset come first, then the size, so the circle is 28 dp whatever the
    // caller passes. Clipping before background and clickable keeps the ripple and the tap area
    // inside the circle. The fill is the card colour in the light theme and the bottom-sheet
    // colour otherwise.
    val outer = modifier
        .size(28.dp)
        .clip(CircleShape)
        .background(
            if (CommonFuctions.isLightTheme())
                colors.cardBackgroundColor
            else
                colors.bottomSheetBackgroundColor,
            CircleShape
        )
        .border(
            width = 1.dp,
            color = colors.borderColor,
            shape = CircleShape
        )
        .clickable(onClick = onClick)

    Box(
        modifier = outer,
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_edit),
            contentDescription = "Edit profile",
            modifier = Modifier.size(15.dp),
            tint = colors.textColorLight
        )
    }
}

// The hero's animated card sizes and corners, read where the card is drawn.
private fun heroCardWidth(state: State<Dp>): Dp = state.value

/**
 * Each helper returns the state's current value during composition of SelfProfileContent or
 * PartnerProfileContent, so every animated change recomposes that card.
 */
private fun heroCardHeight(state: State<Dp>): Dp = state.value

private fun heroSmallCorner(state: State<Dp>): Dp = state.value

private fun heroLargeCorner(state: State<Dp>): Dp = state.value
