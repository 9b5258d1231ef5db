package com.sellara.valmevo.community.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.sellara.valmevo.R
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Spacing

@Composable
private fun ExitCommunityConfirmationDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    val colors = LocalCommunityColors.current

    // A back press or an outside tap calls onDismiss, just like the Stay button, so every way out
    // except Exit keeps the user in the community.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(30.dp),
            color = colors.backgroundPrimary,
            tonalElevation = 0.dp,
            border = BorderStroke(1.dp, colors.borderLight.copy(alpha = 0.95f))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.backgroundPrimary)
                    .padding(horizontal = 22.dp, vertical = 24.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Surface(
                        shape = RoundedCornerShape(18.dp),
                        color = colors.accentWarm.copy(alpha = 0.12f),
                        tonalElevation = 0.dp
                    ) {
                        // 52dp minus 14dp of padding on each side leaves a 24dp area for the icon.
                        Box(
                            modifier = Modifier
                                .size(52.dp)
                                .padding(14.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The icon is decorative, so the title text next to it carries the
                            // meaning for accessibility.
                            Icon(
                                imageVector = Icons.Rounded.Logout,
                                contentDescription = null,
                                tint = colors.accentWarm
                            )
                        }
                    }
                    Text(
                        text = stringResource(R.string.community_exit_title),
                        color = colors.textPrimary,
                        style = CommunityTypography.screenTitle
                    )
                }

                Text(
                    text = stringResource(R.string.community_exit_description),
                    color = colors.textSecondary,
                    style = CommunityTypography.postText,
                    modifier = Modifier.padding(top = 10.dp)
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Spacing.lg),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // This only reports the choice through onConfirm. The dialog stays on screen
                    // until the caller stops composing it.
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onConfirm() }
                            ),
                        shape = RoundedCornerShape(18.dp),
                        color = colors.backgroundPrimary,
                        tonalElevation = 0.dp
                    ) {
                        Text(
                            text = stringResource(R.string.community_exit),
                            color = colors.textPrimary,
                            style = CommunityTypography.button,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 18.dp, vertical = 14.dp)
                        )
                    }
                    // Stay is the filled, accent-coloured button. Its text uses the background
                    // colour so it reads against the accent fill.
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onDismiss() }
                            ),
                        shape = RoundedCornerShape(18.dp),
                        color = colors.accentWarm,
                        tonalElevation = 0.dp
                    ) {
                        Text(
                            text = stringResource(R.string.community_stay),
                            color = colors.backgroundPrimary,
                            style = CommunityTypography.button,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 18.dp, vertical = 14.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps an optional start destination to its route, and null yields null. The when has no else
 * branch, so a new destination type will not compile until it gets a branch here.
 */
private fun CommunityStartDestination?.toCommunityRoute(): CommunityRoute? = when (this) {
    is CommunityStartDestination.Home -> CommunityRoute.Home(initialTab = initialTab)
    is CommunityStartDestination.Room -> CommunityRoute.Room(roomId = roomId)
    is CommunityStartDestination.Thread -> CommunityRoute.Thread(postId = postId)
    // Argument-free destinations are matched by equality rather than with is, and map to their
    // matching route objects.
    CommunityStartDestination.Notifications -> CommunityRoute.Notifications
    CommunityStartDestination.Profile -> CommunityRoute.Profile
    CommunityStartDestination.SavedPosts -> CommunityRoute.SavedPosts
    CommunityStartDestination.MyPosts -> CommunityRoute.MyPosts
    CommunityStartDestination.JoinedRooms -> CommunityRoute.JoinedRooms
    null -> null
}
