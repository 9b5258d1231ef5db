/*
 * Shows the rooms the user has joined, read from the view model's shared uiState, and offers
 * pull-to-refresh and paging that loads more rooms as the list nears its end. On entry and on
 * every pull or retry the screen asks the view model to reload from the start. Paging is requested
 * only while the page state says more rooms exist, a cursor is set and no page is already loading.
 * The content area shows exactly one of four states: a full-screen spinner, an error with retry,
 * an empty message, or the list of JoinedRoomCard rows.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.Room
import com.sellara.valmevo.community.ui.components.CommunityErrorState
import com.sellara.valmevo.community.ui.components.CommunityTopBar
import com.sellara.valmevo.community.ui.components.RoomRemoteImage
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.Spacing
import com.sellara.valmevo.community.ui.theme.parseHexColor

/**
 * onRoomPress receives the id of the tapped room, not the Room itself.
 */
@Composable
fun JoinedRoomsScreen(
    viewModel: CommunityViewModel,
    onBack: () -> Unit,
    onRoomPress: (String) -> Unit,
) {
    val colors = LocalCommunityColors.current
    val uiState by viewModel.uiState.collectAsState()
    val joinedRoomsPageState = uiState.joinedRoomsPageState
    val listState = rememberLazyListState()
    // Joined rooms in the order given by the page state's room ids.
    val orderedRooms by remember(uiState.rooms, joinedRoomsPageState.roomIds) {
        derivedStateOf {
            // associateBy keeps the last room for a repeated id, and mapNotNull drops ids with no
            // loaded room. For example, roomIds [a, b, c] with rooms only for a and c yields [a,
            // c].
            val roomsById = uiState.rooms.associateBy { it.id }
            joinedRoomsPageState.roomIds.mapNotNull(roomsById::get)
        }
    }
    // True once the last visible item is within three items of the end of the list.
    val shouldLoadMore by remember {
        derivedStateOf {
            // With 10 items the threshold is index 7. With 2 items the threshold is -1, so any
            // non-empty list counts as near the end. The count includes the paging spinner item
            // when it is shown.
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val totalItems = listState.layoutInfo.totalItemsCount
            totalItems > 0 && lastVisibleIndex >= totalItems - 3
        }
    }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = joinedRoomsPageState.isRefreshing,
        onRefresh = { viewModel.loadJoinedRooms(forceRefresh = true) },
    )

    // The Unit key runs this once each time the screen enters composition. Cached rooms are
    // therefore always refreshed on arrival.
    LaunchedEffect(Unit) {
        viewModel.loadJoinedRooms(forceRefresh = true)
    }

    // The effect restarts whenever a key changes. When a page arrives, the cursor and isPaginating
    // change, so if the list is still near its end the next page is requested without any further
    // scrolling.
    LaunchedEffect(
        shouldLoadMore,
        joinedRoomsPageState.hasMore,
        joinedRoomsPageState.isPaginating,
        joinedRoomsPageState.cursor,
    ) {
        // The condition is checked again inside the effect because the effect also restarts on
        // changes that should not load a page, such as isPaginating turning true.
        if (
            shouldLoadMore &&
            joinedRoomsPageState.hasMore &&
            !joinedRoomsPageState.isPaginating &&
            joinedRoomsPageState.cursor != null
        ) {
            viewModel.loadMoreJoinedRooms()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
    ) {
        CommunityTopBar(
            title = stringResource(R.string.community_joined_rooms),
            onBackClick = onBack,
            modifier = Modifier.statusBarsPadding(),
        )
        Divider(thickness = 1.dp, color = colors.divider)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
        ) {
            // The spinner and the two states below it appear only while there are no rooms to
            // show. A reload, or an error, that happens while rooms are already listed keeps the
            // list on screen.
            if ((joinedRoomsPageState.isLoading || !joinedRoomsPageState.hasCompletedInitialLoad) && orderedRooms.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = colors.accentPrimary)
                }
            } else if (joinedRoomsPageState.errorMessage != null && orderedRooms.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = Spacing.xl),
                    contentAlignment = Alignment.Center,
                ) {
                    // Retry uses the same forced reload as pull-to-refresh, so it starts again
                    // from the first page.
                    CommunityErrorState(onRetry = { viewModel.loadJoinedRooms(forceRefresh = true) })
                }
            } else if (orderedRooms.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = Spacing.xl, vertical = 80.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = stringResource(R.string.community_no_joined_rooms_yet),
                            style = CommunityTypography.postText,
                            color = colors.textSecondary,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(Spacing.sm))
                        Text(
                            text = stringResource(R.string.community_join_room_from_rooms_tab),
                            style = CommunityTypography.caption,
                            color = colors.textTertiary,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp,
                        )
                    }
                }
            } else {
                // The list must be built from this listState, because shouldLoadMore reads its
                // layout info. With another state, paging would never trigger.
                LazyColumn(
                    state = listState,
                    contentPadding = PaddingValues(
                        start = Spacing.xl,
                        end = Spacing.xl,
                        top = Spacing.lg,
                        bottom = 90.dp,
                    ),
                ) {
                    // Keys are room ids, so roomIds must not repeat an id. LazyColumn rejects
                    // duplicate keys.
                    items(orderedRooms, key = { it.id }) { room ->
                        JoinedRoomCard(room = room, onPress = { onRoomPress(room.id) })
                    }
                    // The footer spinner is an extra list item, so it raises totalItemsCount by
                    // one while a page loads.
                    if (joinedRoomsPageState.isPaginating) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = Spacing.lg),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.height(22.dp),
                                    strokeWidth = 2.5.dp,
                                    color = colors.accentPrimary,
                                )
                            }
                        }
                    }
                }
            }
            // The indicator is declared after the content so it draws on top of it. It tracks only
            // isRefreshing, so the first load shows the centred spinner instead.
            PullRefreshIndicator(
                refreshing = joinedRoomsPageState.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}

/**
 * Draws one room as a tappable card on the room's own pastel background. The image appears only
 * when the room has a usable image URL.
 */
@Composable
internal fun JoinedRoomCard(room: Room, onPress: () -> Unit) {
    val colors = LocalCommunityColors.current
    // Both labels come from format strings filled with the room's counts, so their wording and
    // plural forms depend on the string resources.
    val membersLabel = stringResource(R.string.community_members_count, room.memberCount)
    val activeLabel = stringResource(R.string.community_astrologers_active_count, room.activeAstrologerCount)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(parseHexColor(room.pastelColor), RoundedCornerShape(Radius.card))
            .border(1.dp, colors.borderLight, RoundedCornerShape(Radius.card))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onPress,
            )
            .padding(Spacing.md),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        ) {
            // A null or blank URL omits the image entirely, and the text column then starts at the
            // card's left padding.
            room.imageUrl
                ?.takeIf { it.isNotBlank() }
                ?.let { imageUrl ->
                    RoomRemoteImage(
                        imageUrl = imageUrl,
                        modifier = Modifier
                            .size(82.dp),
                    )
                }
            // weight(1f) makes the column take all the width the image leaves, so long names wrap
            // within the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = room.name,
                    color = Color(0xFF1A1A1A),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 22.sp,
                )
                Spacer(modifier = Modifier.height(Spacing.xs))
                // The description is cut to one line with an ellipsis, so cards stay close to the
                // same height.
                Text(
                    text = room.description,
                    color = Color(0xFF6B6B6B),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(Spacing.sm))

                // The member and active labels sit side by side with no spacing set between them.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {

                Text(
                    text = membersLabel,
                    style = CommunityTypography.caption,
                    color = Color(0xFF6B6B6B),
                )
                    Text(
                        text = activeLabel,
                        style = CommunityTypography.caption,
                        color = Color(0xFF6B6B6B),
                    )
                }
            }
        }
    }
}
