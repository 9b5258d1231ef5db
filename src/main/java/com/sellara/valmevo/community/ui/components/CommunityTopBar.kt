/*
 * Draws a 56dp-high Compose top bar with a back button, a single-line title and a trailing action
 * area. The action area holds either caller-supplied composables or up to three built-in round
 * buttons (help, notifications, profile), each shown only when its click callback is non-null.
 * While there are unread notifications, the bell tilts back and forth every so often and shows a
 * red dot. Every round button is drawn by `TopBarCircleAction`, and all colors come from the
 * `LocalCommunityColors` composition local.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIosNew
import androidx.compose.material.icons.rounded.NotificationsNone
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import kotlinx.coroutines.delay

/**
 * A null callback hides its button. A non-null `actions` replaces all three built-in buttons, so
 * the help, notification and profile parameters have no effect in that case.
 * `notificationModifier` and `profileModifier` go only to the outer circle of their button.
 */
@Composable
fun CommunityTopBar(
    title: String,
    onBackClick: () -> Unit,
    onNotificationsClick: (() -> Unit)? = null,
    hasUnreadNotifications: Boolean = false,
    onHelpClick: (() -> Unit)? = null,
    onProfileClick: (() -> Unit)? = null,
    profileImageUrl: String? = null,
    profileFallbackText: String = "Profile",
    notificationModifier: Modifier = Modifier,
    profileModifier: Modifier = Modifier,
    actions: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    val colors = LocalCommunityColors.current

    // The caller's `modifier` comes first in the chain, ahead of the fixed width, height and
    // horizontal padding added here.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With `indication = null` a tap gives no ripple. The remembered interaction source
            // keeps the same instance across recompositions.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onBackClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Rounded.ArrowBackIosNew,
                    contentDescription = stringResource(R.string.community_back),
                    modifier = Modifier.size(20.dp),
                    tint = colors.textPrimary
                )
            }

            Spacer(modifier = Modifier.width(6.dp))

            // `weight(1f)` gives the title all width left over after the back button and actions,
            // which pushes the actions to the end. A long title is cut to one line with an
            // ellipsis.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = colors.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // When `actions` is supplied, the help, notification and profile buttons are not drawn
            // even if their callbacks are set.
            if (actions != null) {
                actions()
            } else {
                // Buttons appear in the order help, notifications, profile. A 10dp spacer follows
                // help and notifications whenever they are shown, even if nothing comes after
                // them.
                if (onHelpClick != null) {
                    TopBarCircleAction(
                        onClick = onHelpClick
                    ) {
                        Text(
                            text = "?",
                            color = colors.textPrimary.copy(alpha = 0.9f),
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }

                    Spacer(modifier = Modifier.width(10.dp))
                }

                if (onNotificationsClick != null) {
                    TopBarCircleAction(
                        onClick = onNotificationsClick,
                        enableHaptic = true,
                        modifier = notificationModifier
                    ) {
                        // Holds the bell's tilt in degrees. It is remembered inside the button
                        // content, so it lasts as long as the notification button stays composed.
                        val bellRotation = remember { Animatable(0f) }
                        // Shakes the bell periodically while there are unread notifications
                        LaunchedEffect(hasUnreadNotifications) {
                            // When `hasUnreadNotifications` changes, `LaunchedEffect` cancels the
                            // running loop and starts this block again. The snap then returns a
                            // bell stopped mid-swing to upright.
                            bellRotation.snapTo(0f)
                            // With no unread notifications the bell stays still at 0 degrees.
                            if (!hasUnreadNotifications) return@LaunchedEffect
                            // The loop runs until the effect is cancelled by a key change or by
                            // leaving composition. One cycle is 4 × (170 + 170) = 1360ms of
                            // swinging, plus 180ms to settle, plus a 12000ms pause, so a shake
                            // starts about every 13.5s.
                            while (true) {
                                // The first swing covers 18 degrees from rest. Later swings cover
                                // 36 degrees, from -18 to 18, in the same 170ms, so they move
                                // faster.
                                repeat(4) {
                                    bellRotation.animateTo(
                                        targetValue = 18f,
                                        animationSpec = tween(170, easing = FastOutSlowInEasing)
                                    )
                                    bellRotation.animateTo(
                                        targetValue = -18f,
                                        animationSpec = tween(170, easing = FastOutSlowInEasing)
                                    )
                                }
                                bellRotation.animateTo(
                                    targetValue = 0f,
                                    animationSpec = tween(180, easing = FastOutSlowInEasing)
                                )
                                delay(12000)
                            }
                        }
                        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                            Icon(
                                imageVector = Icons.Rounded.NotificationsNone,
                                contentDescription = stringResource(R.string.community_notifications),
                                modifier = Modifier
                                    .size(20.dp)
                                    .graphicsLayer {
                                        // Reading the animated value inside the `graphicsLayer`
                                        // block updates only the layer on each frame, without
                                        // recomposing the icon.
                                        rotationZ = bellRotation.value
                                        // The pivot is the top centre of the icon, so it swings
                                        // like a hanging bell rather than spinning around its
                                        // middle.
                                        transformOrigin = TransformOrigin(0.5f, 0f)
                                    },
                                tint = colors.textPrimary
                            )
                            // The unsized Box wraps the 20dp icon. The badge is a 12dp translucent
                            // error-colored halo around a solid 7dp dot, placed over the icon's
                            // top-right corner.
                            if (hasUnreadNotifications) {
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .size(12.dp)
                                        .background(colors.error.copy(alpha = 0.22f), CircleShape),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .size(7.dp)
                                            .background(colors.error, CircleShape)
                                    )
                                }
                            }
                        }
                    }

                    Spacer(modifier = Modifier.width(10.dp))
                }

                if (onProfileClick != null) {
                    TopBarCircleAction(
                        onClick = onProfileClick,
                        modifier = profileModifier
                    ) {
                        // A null, empty or whitespace-only URL shows the Person icon instead. The
                        // 40dp avatar fills the whole circle, which `TopBarCircleAction` clips to
                        // `CircleShape`.
                        if (!profileImageUrl.isNullOrBlank()) {
                            CommunityAvatar(
                                imageUrl = profileImageUrl,
                                fallbackText = profileFallbackText,
                                modifier = Modifier.size(40.dp),
                                backgroundColor = colors.backgroundSecondary,
                                textColor = colors.textPrimary
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Rounded.Person,
                                contentDescription = stringResource(R.string.community_profile),
                                modifier = Modifier.size(20.dp),
                                tint = colors.textPrimary
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a 40dp circular button with a 1dp `borderLight` outline and no ripple, and centres `icon`
 * inside it. The caller's `modifier` comes before the fixed size, clip and border.
 */
@Composable
private fun TopBarCircleAction(
    onClick: () -> Unit,
    enableHaptic: Boolean = false,
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit
) {
    val colors = LocalCommunityColors.current
    val haptics = LocalHapticFeedback.current

    Box(
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .border(1.dp, colors.borderLight, CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    if (enableHaptic) {
                        // Haptic feedback fires before the callback runs. Only the notification
                        // button turns it on.
                        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                    onClick()
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        icon()
    }
}
