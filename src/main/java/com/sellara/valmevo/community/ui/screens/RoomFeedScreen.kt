/*
 * Builds one room's page from the view model's shared state. The room's details come from the
 * loaded room list, and its feed comes from that room's page state, whose post ids are resolved
 * against the shared post list. On entry it loads the room list if none is loaded yet, then the
 * room feed; scrolling to within two items of the end asks for the next page. Joining, reactions
 * and saves go straight to the view model, and their results come back through the same ui state.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.ReactionType
import com.sellara.valmevo.community.ui.components.CommunityTopBar
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors

/**
 * One room: its description, the join or leave button, the composer that posts into the room and
 * the room's posts, paged as the list nears its end.
 */
@Composable
fun RoomFeedScreen(
    viewModel: CommunityViewModel,
    roomId: String,
    onBackClick: () -> Unit,
    onOpenThread: (String) -> Unit,
    onOpenProfile: () -> Unit,
) {
    val colors = LocalCommunityColors.current
    val uiState by viewModel.uiState.collectAsState()
    // Null until the room list holds this id; the title then falls back to "Room" and the member
    // count to 0.
    val room = uiState.rooms.firstOrNull { it.id == roomId }
    val pageState = uiState.roomFeedPageState[roomId]
    // Keeps the page's order, drops ids with no loaded post, then drops posts the user has hidden.
    val posts = pageState?.postIds.orEmpty().mapNotNull { id -> uiState.posts.firstOrNull { it.id == id } }
        .filter { it.id !in uiState.hiddenPostIds }
    val listState = rememberLazyListState()
    // derivedStateOf means scrolling recomposes readers only when the true or false answer
    // changes.
    val nearEnd by remember {
        derivedStateOf {
            // With nothing laid out, the last index counts as 0, so an empty list reads as near
            // the end; the isNotEmpty check below stops that case from paging. For example,
            // header, composer and ten posts make 12 items, and seeing index 10 is enough.
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            last >= listState.layoutInfo.totalItemsCount - 2
        }
    }

    // Runs again when the screen shows another room id; the rooms check reads the state captured
    // at launch.
    LaunchedEffect(roomId) {
        if (uiState.rooms.isEmpty()) viewModel.loadRooms()
        viewModel.loadRoomFeed(roomId)
    }
    // Also keyed on the post count, so when a page arrives while the end is still in view, the
    // effect runs again and asks for the next page.
    LaunchedEffect(nearEnd, posts.size) {
        if (nearEnd && posts.isNotEmpty()) viewModel.loadMoreRoomFeed(roomId)
    }

    Column(Modifier.fillMaxSize().background(colors.backgroundPrimary).navigationBarsPadding()) {
        CommunityTopBar(
            title = room?.name ?: "Room",
            onBackClick = onBackClick,
            modifier = Modifier.statusBarsPadding(),
        )
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            item(key = "header") {
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(room?.description.orEmpty(), color = colors.textSecondary)
                    Text("${room?.memberCount ?: 0} members", color = colors.textTertiary, modifier = Modifier.padding(top = 4.dp))
                    // The label follows joinedRooms, so it flips once the view model records the
                    // change.
                    Button(onClick = { viewModel.toggleRoomMembership(roomId) }, modifier = Modifier.padding(top = 8.dp)) {
                        Text(if (roomId in uiState.joinedRooms) "Leave room" else "Join room")
                    }
                }
            }
            item(key = "composer") { PostComposer(viewModel, roomId) }
            items(posts.size, key = { posts[it].id }) { index ->
                RoomPostItemContent(
                    posts,
                    viewModel.currentUser.transitKey.orEmpty(),
                    uiState.feltThisIds,
                    uiState.sameTransitIds,
                    uiState.savedPostIds,
                    uiState.isBlocked,
                    { id -> viewModel.addReaction(id, ReactionType.FELT_THIS) },
                    { id -> viewModel.addReaction(id, ReactionType.SAME_TRANSIT) },
                    onOpenThread,
                    { id -> viewModel.toggleSave(id) },
                    {},
                    viewModel.currentUser.id,
                    viewModel.currentUser.anonymousHandle,
                    onOpenProfile,
                ).invoke(this, index)
            }
            // One spinner covers both the first load and later pages. The empty text shows only
            // when neither is running and no post survives the filtering, and it prefers the
            // page's error message.
            if (pageState?.isLoading == true || pageState?.isPaginating == true) {
                item(key = "loading") {
                    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = colors.accentPrimary)
                    }
                }
            } else if (posts.isEmpty()) {
                item(key = "empty") {
                    Text(
                        pageState?.errorMessage ?: "No posts in this room yet",
                        color = colors.textSecondary,
                        modifier = Modifier.padding(24.dp)
                    )
                }
            }
        }
    }
}
