/*
 * Shows a modal bottom sheet for a user's profile summary: a pulsing placeholder while loading, an
 * error message if loading failed, and otherwise the avatar, handle, optional verified seal, Big 3
 * pills and a description card. The public composable picks one of those three branches from its
 * flags and builds the loaded layout top to bottom. The private shimmer composable copies the
 * loaded layout's shapes and sizes, so the sheet keeps roughly the same size when content arrives.
 * Colors come from the theme's composition local, and the caller owns visibility through the
 * visible flag.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.models.AstrologerStatus
import com.sellara.valmevo.community.data.models.Big3
import com.sellara.valmevo.community.data.models.Big3Info
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.Spacing

/**
 * Bottom sheet that shows a user's avatar, handle, Big 3 pills and Big 3 description,
 * with a loading shimmer and an error state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Big3BottomSheet(
    visible: Boolean,
    handle: String,
    profileUrl: String?,
    big3: Big3?,
    big3Info: Big3Info?,
    /** Astrologer tag; when VERIFIED render the seal + "Verified astrologer" label. */
    astrologerStatus: AstrologerStatus? = AstrologerStatus.NONE,
    showProfileButton: Boolean = false,
    onOpenProfile: (() -> Unit)? = null,
    isLoading: Boolean = false,
    loadFailed: Boolean = false,
    onRetry: (() -> Unit)? = null,
    onDismiss: () -> Unit,
) {
    // Returning early takes the sheet out of composition. The sheet is only removed when the
    // caller sets visible to false, so onDismiss is where the caller should do that.
    if (!visible) return
    val colors = LocalCommunityColors.current
    // With skipPartiallyExpanded = true the sheet opens fully expanded and never stops at a
    // half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colors.backgroundPrimary,
    ) {
        // navigationBarsPadding keeps the last spacer and the card above the system navigation
        // bar. Centering lines up the avatar, handle and pills on one vertical axis.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = Spacing.xl, vertical = Spacing.lg),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The branch order sets the priority: if isLoading and loadFailed are both true, the
            // shimmer wins. Profile content is shown only when both flags are false.
            when {
                isLoading -> {
                    TaggedProfileShimmer()
                }

                loadFailed -> {
                    Text(
                        stringResource(R.string.community_tagged_profile_error),
                        color = colors.textSecondary,
                    )
                    // A retry control is composed only when the caller supplies onRetry.
                    if (onRetry != null) {
                        androidx.compose.material3.TextButton(onClick = onRetry) {}
                    }
                }

                else -> {
                    // The profile pill needs both the flag and a callback, so passing
                    // showProfileButton = true with a null onOpenProfile shows nothing.
                    if (showProfileButton && onOpenProfile != null) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // One shape is used for the clip, the Surface and its border, so the
                            // click ripple stays inside the same rounded outline as the border.
                            val profilePillShape =
                                androidx.compose.foundation.shape.RoundedCornerShape(Radius.full)
                            androidx.compose.material3.Surface(
                                modifier = Modifier
                                    .clip(profilePillShape)
                                    .clickable { onOpenProfile() },
                                shape = profilePillShape,
                                color = colors.backgroundPrimary,
                                border = androidx.compose.foundation.BorderStroke(1.dp, colors.borderLight),
                            ) {
                                Row(
                                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
                                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The icon has no content description because the text next to
                                    // it already gives the label.
                                    androidx.compose.material3.Icon(
                                        imageVector = androidx.compose.material.icons.Icons.Rounded.Person,
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp),
                                        tint = colors.textPrimary,
                                    )
                                    Text(
                                        text = stringResource(R.string.community_view_profile),
                                        color = colors.textPrimary,
                                        style = CommunityTypography.caption.copy(
                                            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                                        ),
                                    )
                                }
                            }
                        }
                        // This gap is only added when the pill row exists, so without it the
                        // avatar starts at the top padding.
                        Spacer(Modifier.height(Spacing.sm))
                    }

                    // The 76dp avatar size matches the placeholder circle in the shimmer, so the
                    // layout doesn't jump when loading ends.
                    CommunityAvatar(
                        imageUrl = profileUrl,
                        fallbackText = handle,
                        modifier = Modifier.size(76.dp),
                        backgroundColor = colors.backgroundSecondary,
                        textColor = colors.textPrimary,
                        fallbackTextSize = 24.sp,
                    )

                    Spacer(Modifier.height(Spacing.md))

                    Text(
                        text = handle,
                        color = colors.textPrimary,
                        style = CommunityTypography.screenTitle.copy(fontSize = 24.sp),
                    )
                    // Verified-astrologer seal + label.
                    if (astrologerStatus ==
                        com.sellara.valmevo.community.data.models.AstrologerStatus.VERIFIED
                    ) {
                        // The seal row is composed only for VERIFIED. NONE, null and any other
                        // status skip it, along with this extra spacer.
                        Spacer(Modifier.height(Spacing.xs))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The tint is a fixed color, not one from the theme, so the seal looks
                            // the same in every community color scheme.
                            androidx.compose.material3.Icon(
                                painter = androidx.compose.ui.res.painterResource(
                                    com.sellara.valmevo.R.drawable.ic_verified,
                                ),
                                contentDescription = stringResource(
                                    com.sellara.valmevo.R.string.community_verified_astrologer,
                                ),
                                modifier = Modifier.size(18.dp),
                                tint = androidx.compose.ui.graphics.Color(0xFF2F9AF7),
                            )
                            // Inside a Row, a square spacer acts as a 6dp horizontal gap between
                            // the seal and its label.
                            Spacer(Modifier.size(6.dp))
                            Text(
                                stringResource(
                                    com.sellara.valmevo.R.string.community_verified_astrologer,
                                ),
                                color = colors.textSecondary,
                                style = CommunityTypography.caption.copy(
                                    fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                                ),
                            )
                        }
                    }
                    // This gap is added whether or not the seal row was shown.
                    Spacer(Modifier.height(Spacing.sm))

                    // When big3 is null the pills are skipped, but the spacers around them remain,
                    // so the gap between the handle and the card becomes sm plus lg.
                    if (big3 != null) {
                        Big3Pills(big3, planetSize = 16)
                    }

                    Spacer(Modifier.height(Spacing.lg))

                    // When big3Info is null the card is left out, and the lg spacers before and
                    // after it stack into one double-height gap at the bottom.
                    if (big3Info != null) {
                        androidx.compose.material3.Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp),
                            color = colors.backgroundSecondary,
                            border = androidx.compose.foundation.BorderStroke(1.dp, colors.borderLight),
                        ) {
                            // Start alignment overrides the outer column's centering, so the title
                            // and body are left-aligned inside the card.
                            Column(
                                modifier = Modifier.padding(Spacing.lg),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Text(
                                    text = big3Info.title,
                                    color = colors.textPrimary,
                                    style = CommunityTypography.button.copy(
                                        fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
                                    ),
                                )
                                Spacer(Modifier.height(Spacing.sm))
                                // The explicit 22sp lineHeight takes precedence over any line
                                // height set in the postText style, since Compose applies Text
                                // parameters on top of the style.
                                Text(
                                    text = big3Info.text,
                                    color = colors.textPrimary,
                                    lineHeight = androidx.compose.ui.unit.TextUnit(22f, androidx.compose.ui.unit.TextUnitType.Sp),
                                    style = CommunityTypography.postText,
                                )
                            }
                        }
                    }

                    // This is the trailing gap below the card (or below the pills when the card is
                    // absent), before the column's own vertical padding.
                    Spacer(Modifier.height(Spacing.lg))
                }
            }
        }
    }
}

/**
 * Draws the loading placeholder: a circle for the avatar, a bar for the handle, three pill shapes,
 * and a card holding a title bar and four text lines, all filled with one pulsing color.
 */
@Composable
private fun TaggedProfileShimmer() {
    val colors = LocalCommunityColors.current
    // The infinite transition runs for as long as this composable is in composition, so it stops
    // when the parent's when switches to another branch.
    val transition = rememberInfiniteTransition(label = "Tagged profile shimmer")
    // Alpha goes from 0.35 to 0.85 over 800ms and then back again, so one full pulse lasts 1600ms.
    val alpha by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.85f,
        animationSpec = infiniteRepeatable(
            animation = tween(800),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "Tagged profile shimmer alpha",
    )
    // Every placeholder shares this one color value, so all the shapes pulse in step. Recomposing
    // on each alpha change updates them together.
    val shimmer = colors.borderLight.copy(alpha = alpha)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 76dp circle matches the avatar size in the loaded layout.
        Box(
            modifier = Modifier
                .size(76.dp)
                .background(shimmer, CircleShape),
        )
        // A fixed 180dp by 28dp bar stands in for the handle, whose real width depends on the
        // text.
        Box(
            modifier = Modifier
                .width(180.dp)
                .height(28.dp)
                .background(shimmer, RoundedCornerShape(8.dp)),
        )
        // Three 72dp pills spaced 8dp apart take 232dp in total, centered like the real Big 3
        // pills.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            repeat(3) {
                Box(
                    modifier = Modifier
                        .width(72.dp)
                        .height(32.dp)
                        .background(shimmer, RoundedCornerShape(16.dp)),
                )
            }
        }
        // The card background uses the shimmer color too, so the lines drawn inside it stack a
        // second translucent layer and appear darker than the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(shimmer, RoundedCornerShape(12.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title bar takes 75% of the card's inner width. For example, with 300dp of inner
            // width it is 225dp wide.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.75f)
                    .height(22.dp)
                    .background(shimmer, RoundedCornerShape(6.dp)),
            )
            // Four full-width 16dp lines spaced 12dp apart fill 100dp of the card body.
            repeat(4) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                        .background(shimmer, RoundedCornerShape(6.dp)),
                )
            }
        }
        // This spacer adds to the column's 16dp spacing, leaving 32dp below the placeholder card.
        Spacer(Modifier.height(16.dp))
    }
}
