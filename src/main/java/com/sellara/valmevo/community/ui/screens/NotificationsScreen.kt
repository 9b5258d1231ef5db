/*
 * Renders the community notifications inbox as a Compose screen that reads everything from
 * CommunityViewModel's uiState and sends all loading and read-marking back through the view model.
 * On entry it triggers a load, sorts the cached list, and picks one of four bodies: loader, error,
 * empty message or list. Scrolling near the end calls for the next page, and only while the page
 * state reports more items, no fetch in flight and a non-null cursor. Each row comes from
 * NotificationRow, which tints unread items with an accent color looked up by notification type,
 * shows an avatar and badge, and formats the age through relativeTime.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.Notification
import com.sellara.valmevo.community.data.models.NotificationType
import com.sellara.valmevo.community.ui.components.CommunityAvatar
import com.sellara.valmevo.community.ui.components.CommunityErrorState
import com.sellara.valmevo.community.ui.components.CommunityTopBar
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Spacing
import com.sellara.valmevo.utils.CommonAppLoader

import java.time.Duration
import java.time.Instant

// ═══════════════════════════════════════════════════════════════════════════════
// Notifications All Screen
// ═══════════════════════════════════════════════════════════════════════════════

/**
 * Full-page notifications inbox.
 * Lists all notifications (unread first, then most recent first).
 * Tapping a notification marks it read then navigates to the post or community.
 * Includes: loading state, error state, and empty state.
 */
@Composable
fun NotificationsScreen(
    viewModel: CommunityViewModel,
    onBack: () -> Unit,
    onNavigateToThread: (String) -> Unit,
    onNavigateByDeepLink: (String) -> Unit,
) {
    val colors    = LocalCommunityColors.current
    // Every new uiState emission recomposes the screen, so all the state reads below always see
    // one consistent snapshot.
    val state     by viewModel.uiState.collectAsState()
    val listState = rememberLazyListState()
    val notificationPageState = state.notificationPageState
    val isRefreshing = notificationPageState.isRefreshing
    // The pull gesture always forces a reload, and the spinner follows the view model's
    // isRefreshing flag rather than a local flag, so it stays visible until the view model clears
    // it.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { viewModel.loadNotifications(forceRefresh = true) },
    )

    // Load on first composition; force a fresh load when nothing is cached yet.
    LaunchedEffect(Unit) { viewModel.loadNotifications(forceRefresh = state.notifications.isEmpty()) }
    // Keyed on the list, so sorting reruns only when a new list arrives. Sorting on isRead puts
    // false first, so unread comes first. createdAt is a String, so the newest-first order is a
    // string comparison. Example: read A at 10:00, unread B at 09:00 and unread C at 11:00 sort as
    // C, B, A.
    val sortedNotifications = remember(state.notifications) {
        derivedStateOf {
            state.notifications.sortedWith(
                compareBy<Notification> { it.isRead }.thenByDescending { it.createdAt }
            )
        }
    }
    // Derived from the list layout, so it changes only when crossing the threshold and not on
    // every scrolled pixel. Example: with 20 items and the last visible index at 17, 17 >= 20 - 3
    // is true. The pagination spinner item also counts toward totalItemsCount.
    val shouldLoadMore by remember {
        androidx.compose.runtime.derivedStateOf {
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val total = listState.layoutInfo.totalItemsCount
            total > 0 && lastVisible >= total - 3
        }
    }
    // The keys restart the effect whenever a gate changes. So after a page lands and isPaginating
    // turns false, the next page is requested again if the user is still near the end. The
    // isPaginating check blocks a second request while one is in flight.
    LaunchedEffect(shouldLoadMore, notificationPageState.hasMore, notificationPageState.isPaginating, notificationPageState.cursor) {
        if (shouldLoadMore && notificationPageState.hasMore && !notificationPageState.isPaginating && notificationPageState.cursor != null) {
            viewModel.loadMoreNotifications()
        }
    }

    // The pull-refresh modifier sits on the outer Box, so the indicator can overlay whichever body
    // branch is showing.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundPrimary)
            .pullRefresh(pullRefreshState)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {

            // ── Top bar ───────────────────────────────────────────────────────
            CommunityTopBar(
                title    = stringResource(R.string.community_notifications),
                onBackClick = onBack,
                modifier = Modifier.statusBarsPadding(),
            )

            Divider(thickness = 1.dp, color = colors.divider)

            // Branch order matters. Each of the first three branches requires an empty list, so
            // cached items stay on screen during a refresh or after a failed reload. Loading is
            // checked before error, so an empty list that is loading shows the loader even if an
            // old error message is still set.
            when {
                // ── Loading (only before first load completes) ────────────
                (notificationPageState.isLoading || !notificationPageState.hasCompletedInitialLoad) && sortedNotifications.value.isEmpty() -> {
                    Box(
                        modifier         = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CommonAppLoader()
                    }
                }

                // ── Error ─────────────────────────────────────────────────
                notificationPageState.errorMessage != null && sortedNotifications.value.isEmpty() -> {
                    Box(
                        modifier         = Modifier.fillMaxSize().padding(horizontal = Spacing.xl),
                        contentAlignment = Alignment.Center,
                    ) {
                        CommunityErrorState(
                            onRetry = { viewModel.loadNotifications(forceRefresh = true) },
                        )
                    }
                }

                // ── Empty ─────────────────────────────────────────────────
                sortedNotifications.value.isEmpty() -> {
                    Box(
                        modifier         = Modifier.fillMaxSize().padding(horizontal = Spacing.xl),
                        contentAlignment = Alignment.Center,
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text      = stringResource(R.string.community_no_notifications_yet),
                                style     = CommunityTypography.postText,
                                color     = colors.textSecondary,
                                textAlign = TextAlign.Center,
                            )
                            Spacer(Modifier.height(Spacing.sm))
                            Text(
                                text      = stringResource(R.string.community_notifications_empty_description),
                                style     = CommunityTypography.caption,
                                color     = colors.textTertiary,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }

                // ── List ──────────────────────────────────────────────────
                else -> {
                    LazyColumn(
                        modifier            = Modifier.fillMaxSize(),
                        state               = listState,
                        contentPadding      = PaddingValues(bottom = 32.dp),
                    ) {
                        // Shadows the outer remembered state with its current value, read once for
                        // the items block.
                        val sortedNotifications = sortedNotifications.value

                        // Keys by id keep each row's state tied to its notification when sorting
                        // reorders the list. LazyColumn throws if two items share a key, so ids
                        // must be unique. A type missing from NOTIF_COLOR_KEY falls back to
                        // textSecondary. On press, the row is marked read first. A deep link takes
                        // precedence over relatedPostId, and if both are null the press only marks
                        // it read.
                        items(sortedNotifications, key = { it.id }) { notification ->
                            NotificationRow(
                                notification = notification,
                                accentColor  = NOTIF_COLOR_KEY[notification.type]?.let { key ->
                                    when (key) {
                                        NotifColorKey.PRIMARY -> colors.accentPrimary
                                        NotifColorKey.WARM    -> colors.accentWarm
                                    }
                                } ?: colors.textSecondary,
                                onPress      = {
                                    viewModel.markNotificationRead(notification.id)
                                    val deepLink = notification.deepLink
                                    if (deepLink != null) onNavigateByDeepLink(deepLink)
                                    else notification.relatedPostId?.let { onNavigateToThread(it) }
                                },
                            )
                        }

                        // The spinner is appended as the last list item only while a page is being
                        // fetched.
                        if (notificationPageState.isPaginating) {
                            item {
                                Box(
                                    modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.lg),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    CircularProgressIndicator(modifier = Modifier.size(22.dp), color = colors.accentPrimary, strokeWidth = 2.dp)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Declared after the Column, so it draws on top at the top center of the screen.
        PullRefreshIndicator(
            refreshing = notificationPageState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

// ── Notification color keys ───────────────────────────────────────────────────

internal val NOTIF_COLOR_KEY = mapOf(
    NotificationType.FELT_THIS     to NotifColorKey.WARM,
    NotificationType.COMMENT_REPLY to NotifColorKey.PRIMARY,
    NotificationType.POST_TAGGED to NotifColorKey.PRIMARY,
    NotificationType.COMMENT_TAGGED to NotifColorKey.PRIMARY,
    NotificationType.ROOM_ACTIVITY to NotifColorKey.PRIMARY,
    NotificationType.SAME_TRANSIT  to NotifColorKey.WARM,
)

// ── NotificationRow ───────────────────────────────────────────────────────────

@Composable
internal fun NotificationRow(
    notification: Notification,
    accentColor: Color,
    onPress: () -> Unit,
) {
    // Unread rows get a faint wash of the accent color at 0.04 alpha, while read rows blend into
    // the screen background.
    val colors = LocalCommunityColors.current
    // A remembered interaction source with a null indication makes the whole row tappable without
    // a ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (notification.isRead) colors.backgroundPrimary else accentColor.copy(alpha = 0.04f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { onPress() })
            .padding(horizontal = Spacing.xl, vertical = Spacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier.size(40.dp)
        ) {
            // The fallback text uses the body, or the title when the body is blank. Seeding the
            // fallback color with the id keeps it stable for each notification.
            CommunityAvatar(
                imageUrl = notification.profileUrl,
                fallbackText = notification.body.ifBlank { notification.title },
                modifier = Modifier.fillMaxSize(),
                backgroundColor = accentColor.copy(alpha = 0.09f),
                textColor = accentColor,
                fallbackColorSeed = notification.id,
            )
            // The unread badge is an 8dp dot centred in a 14dp circle at the avatar's top-end
            // corner. Both use fixed colors that do not follow the community theme.
            if (!notification.isRead) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(14.dp)
                        .clip(CircleShape)
                        .background(Color(0xFFFFD0D0)),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(Color(0xFFC62828)),
                    )
                }
            }
        }
        Spacer(Modifier.width(Spacing.md))
        // The weighted column takes all the width left between the avatar and the timestamp, so
        // the timestamp keeps its natural width at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            // Bold weight is the only text cue for unread state, alongside the tint and badge.
            Text(
                text = notification.title,
                style = CommunityTypography.handle,
                color = colors.textPrimary,
                fontWeight = if (notification.isRead) FontWeight.Normal else FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = notification.body,
                style = CommunityTypography.caption,
                color = colors.textSecondary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Spacer(Modifier.width(Spacing.sm))
        // The age is computed only during composition, so it does not tick forward on its own
        // while the row stays on screen.
        Text(
            text = relativeTime(notification.createdAt),
            style = CommunityTypography.caption,
            color = colors.textTertiary,
            maxLines = 1,
        )
    }
}

/**
 * Turns an ISO-8601 instant string into a short English age label. Any parse failure, or any other
 * exception, yields an empty string, so the row still renders.
 */
private fun relativeTime(isoString: String): String {
    return try {
        val instant = Instant.parse(isoString)
        // A timestamp later than the device clock gives a negative duration. Its negative minutes
        // fall into the "Just now" case.
        val duration = Duration.between(instant, Instant.now())
        // toMinutes truncates, so 119 seconds counts as 1 minute.
        val minutes = duration.toMinutes()
        // Integer division floors each unit. Traced: 59 minutes gives "59m ago", 90 gives "1h
        // ago", 1439 gives "23h ago", and 2900 gives "2d ago". These labels are hardcoded rather
        // than string resources, so they are not localized.
        when {
            minutes < 1 -> "Just now"
            minutes < 60 -> "${minutes}m ago"
            minutes < 1440 -> "${minutes / 60}h ago"
            else -> "${minutes / 1440}d ago"
        }
    } catch (e: Exception) {
        ""
    }
}
