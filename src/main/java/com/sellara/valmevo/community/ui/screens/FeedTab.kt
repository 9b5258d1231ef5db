/*
 * Draws the community feed tab from the view model's UI state. Posts are rebuilt in server order
 * from the cache, minus hidden and removed ones, with an optional guide post pinned on top. The
 * screen shows either a full-screen retry state or a lazy list: filter chip, room banner, room
 * strip, blocked notice, posts or placeholders, and a pagination spinner. Scrolling near the end
 * calls loadMoreFeed through a keyed effect, while pull-to-refresh and the retry button call
 * refreshFeed. Two nullable post-id states drive the action sheet and the report dialog, and
 * reporting hands the id from the first to the second.
 */
package com.sellara.valmevo.community.ui.screens

import com.sellara.valmevo.community.data.CommunityUiState
import com.sellara.valmevo.community.data.models.ReactionType
import com.sellara.valmevo.community.ui.components.PostCard
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.ModerationStatus
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.data.models.isOwnedBy
import com.sellara.valmevo.community.ui.components.PostActionSheet
import com.sellara.valmevo.community.ui.components.ReportDialog
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.Spacing
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Divider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.community.ui.theme.CommunityColors
import kotlin.Pair
import androidx.compose.ui.graphics.Color
import com.sellara.valmevo.community.ui.components.RoomRemoteImage
import com.sellara.valmevo.community.ui.theme.parseHexColor
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.ui.draw.alpha

/**
 * Optional callbacks are simply skipped when null, except onRoomPress, which falls back to a
 * no-op. The five first-post bounds callbacks are passed unchanged to PostItemContent for each
 * item, together with guidePost.
 */
@Composable
fun FeedTab(
    viewModel: CommunityViewModel,
    onCommentPress: (String) -> Unit,
    onOpenProfile: () -> Unit,
    onHashtagPress: ((String) -> Unit)? = null,
    onRoomPress: ((String) -> Unit)? = null,
    hashtagFilter: String? = null,
    onClearFilter: (() -> Unit)? = null,
    onRoomBannerPress: ((String) -> Unit)? = null,
    guidePost: Post? = null,
    onRoomStripBoundsChanged: ((Rect?) -> Unit)? = null,
    onFirstPostBoundsChanged: ((Rect?) -> Unit)? = null,
    onFirstPostHashtagBoundsChanged: ((Rect?) -> Unit)? = null,
    onFirstPostLikeBoundsChanged: ((Rect?) -> Unit)? = null,
    onFirstPostSameTransitBoundsChanged: ((Rect?) -> Unit)? = null,
    onFirstPostCommentBoundsChanged: ((Rect?) -> Unit)? = null,
) {
    val colors = LocalCommunityColors.current
    val uiState by viewModel.uiState.collectAsState()
    // The MutableState object is kept so the same state can be given to PostItemContent while
    // selectedPostId delegates to it. Both sides read and write one value, so setting it from a
    // post item opens the action sheet below.
    val actionSheetPostId = remember { mutableStateOf<String?>(null) }
    var selectedPostId by actionSheetPostId
    // A non-null value shows ReportDialog for that post id, and closing or submitting resets it to
    // null.
    var reportTargetPostId by remember { mutableStateOf<String?>(null) }
    // Which room-strip tooltip is shown. First value = header, second = subtitle.
    // Null when no popup is open.
    var roomsInfoResIds by remember { mutableStateOf<Pair<Int, Int>?>(null) }
    // This list state is shared by the LazyColumn and by shouldLoadMore, which reads its layout
    // info to decide when to paginate.
    val listState = rememberLazyListState()
    // Feed posts in server order, without hidden and removed ones.
    val feedPosts by remember(
        uiState.posts, uiState.feedPostIds, uiState.hiddenPostIds
    ) {
        // This is recomputed whenever one of the three remember keys changes. Ids with no cached
        // post are dropped. For example, feedPostIds [a, b, c] with only a and c cached and c
        // hidden gives [a].
        derivedStateOf {
            val postsById = uiState.posts.associateBy { it.id }
            uiState.feedPostIds
                .mapNotNull { postsById[it] }
                .filter { it.id !in uiState.hiddenPostIds }
                .filter { it.moderationStatus != ModerationStatus.REMOVED }
        }
    }
    // Pin the guide post to the top of the unfiltered feed.
    val visiblePosts by remember(
        feedPosts, guidePost, hashtagFilter
    ) {
        derivedStateOf {
            if (guidePost != null && hashtagFilter == null) {
                // The guide post goes first, and any copy with the same id is removed from the
                // feed. Feed [a, g, b] with guide g becomes [g, a, b], which keeps the item keys
                // below unique. While a hashtag filter is set, the guide is not pinned.
                listOf(guidePost) + feedPosts.filter { it.id != guidePost.id }
            } else feedPosts
        }
    }
    // Build room banner data from uiState.rooms.
    val roomsByTag = remember(uiState.rooms) {
        // Keys are normalized hashtags, so "#Bus" and "bus" map to the same key. If two rooms
        // normalize to the same key, associateBy keeps the later room.
        uiState.rooms.associateBy({ it.hashtag.normalizeHashtagKey() }) { r ->
            RoomBannerData(
                id = r.id,
                name = r.name,
                hashtag = r.hashtag,
                imageUrl = r.imageUrl,
                memberCount = r.memberCount,
                pastelColor = r.pastelColor
            )
        }
    }
    // The filter is normalized the same way before lookup, so a filter of " #BUS" finds the room
    // tagged "bus". When there is no filter or no matching room, the result is null and the banner
    // is not shown.
    val roomData: RoomBannerData? = hashtagFilter?.let { roomsByTag[it.normalizeHashtagKey()] }

    // Resolve the selected post from the live cache on every recompose so the
    // action sheet always shows the current copy of the post.
    val selectedPost = uiState.posts.firstOrNull { it.id == selectedPostId }
    // Only this exact error message can trigger the full-screen retry state; any other
    // feedErrorMessage leaves the normal list in place.
    val feedErrorPostId = "feed_unavailable"

    // Blocking error: the feed failed and there is nothing to show.
    val feedUnavailable = (uiState.feedErrorMessage == feedErrorPostId &&
            feedPosts.isEmpty())

    // Pull-to-refresh state.
    val isRefreshing = uiState.isFeedRefreshing
    // The refreshing flag comes from the view model, so the indicator stays up until
    // isFeedRefreshing turns false again.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { viewModel.refreshFeed() },
    )

    // Track when the user is near the end so we can fire a single load-more call.
    val shouldLoadMore by remember { derivedStateOf {
        // An empty layout falls back to index 0. The condition holds once the last visible index
        // is within three of the end. With 20 items, seeing index 17 is enough, because 17 >= 20 -
        // 3. The total counts every list item, including the room strip, blocked notice and
        // spinner, not only posts.
        val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        val total = listState.layoutInfo.totalItemsCount
        total > 0 && lastVisible >= total - 3
    } }
    // The effect restarts whenever one of its four keys changes, so it fires at most once per
    // change. When loadMoreFeed sets isFeedPaginating, the check fails. When the cursor advances
    // and paginating clears, the check runs again, which loads another page if the user is still
    // near the end.
    LaunchedEffect(shouldLoadMore, uiState.hasMoreFeed, uiState.isFeedPaginating, uiState.feedCursor) {
        if (shouldLoadMore && uiState.hasMoreFeed && !uiState.isFeedPaginating && uiState.feedCursor != null) {
            viewModel.loadMoreFeed()
        }
    }

    // Box wrapper lets the PullRefreshIndicator float above the column.
    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        // Feed could not be loaded: full-screen retry state.
        if (feedUnavailable) {
            // This branch replaces the whole column, including the filter chip and room banner.
            // The pullRefresh modifier on the outer Box stays active here.
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = Spacing.xl),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        painter = painterResource(R.drawable.add_profile_list_vector_icon),
                        contentDescription = null,
                        modifier = Modifier.size(132.dp)
                    )
                    Spacer(Modifier.height(Spacing.lg))
                    Text(
                        text = stringResource(R.string.community_feed_unavailable_title),
                        color = colors.textPrimary,
                        style = CommunityTypography.screenTitle,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.community_feed_unavailable_description),
                        color = colors.textSecondary,
                        style = CommunityTypography.postText,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(Spacing.lg))
                    // The Surface is clickable with no ripple, and tapping it runs refreshFeed,
                    // the same call that pull-to-refresh makes.
                    Surface(
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) { viewModel.refreshFeed() },
                        shape = RoundedCornerShape(18.dp),
                        color = colors.backgroundPrimary,
                        border = BorderStroke(1.dp, colors.accentPrimary.copy(alpha = 0.4f)),
                        tonalElevation = 0.dp,
                    ) {
                        Text(
                            text = stringResource(R.string.community_retry),
                            color = colors.accentPrimary,
                            style = CommunityTypography.button,
                            modifier = Modifier.padding(horizontal = 24.dp, vertical = 14.dp)
                        )
                    }
                }
            }
        } else {
            Column(Modifier.fillMaxSize()) {
                // Active hashtag filter chip
                if (hashtagFilter != null && onClearFilter != null) {
                    Row(
                        modifier = Modifier.padding(horizontal = Spacing.xl, vertical = Spacing.md),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = hashtagFilter,
                            style = CommunityTypography.hashtag,
                            color = colors.accentTransit,
                            modifier = Modifier
                                .background(
                                    colors.accentTransit.copy(alpha = 0.10f),
                                    RoundedCornerShape(Radius.pill)
                                )
                                .padding(horizontal = Spacing.md, vertical = Spacing.xs)
                        )
                        Spacer(Modifier.width(Spacing.sm))
                        // Tapping the cross only calls onClearFilter. Resetting hashtagFilter is
                        // up to the caller.
                        Text(
                            "✕", style = CommunityTypography.caption, color = colors.textTertiary,
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) { onClearFilter() }
                        )
                    }
                }

                // ── Filtered room banner ──────────────────────────────────
                if (hashtagFilter != null && roomData != null && onRoomBannerPress != null) {
                    // The banner needs a filter, a room whose normalized hashtag matches it, and a
                    // press callback. A press passes the room's id.
                    FilteredRoomBanner(
                        data = roomData,
                        onPress = { onRoomBannerPress(roomData.id) }
                    )
                }

                // The 90dp of bottom padding is scrollable space after the last item, not an item,
                // so it does not change totalItemsCount.
                LazyColumn(
                    Modifier.fillMaxSize(),
                    state = listState,
                    // Extra space below the last item.
                    contentPadding = PaddingValues(bottom = 90.dp),
                ) {
                    // ── 3. Rooms status row (hidden while filtered) ─────────────
                    if (hashtagFilter == null && (uiState.isRoomStripLoading || uiState.roomStrip.isNotEmpty())) {
                        // The strip is shown only in the unfiltered feed, and only while it loads
                        // or has rooms. Its info callback stores a pair of string resource ids,
                        // which opens RoomsInfoBottomSheet below until it is dismissed.
                        item {
                            RoomStripSection(
                                rooms = uiState.roomStrip,
                                isLoading = uiState.isRoomStripLoading,
                                onRingClick = onRoomPress ?: {},
                                onRoomInfoClick = { headerRes, subRes ->
                                    roomsInfoResIds = headerRes to subRes
                                },
                                onBoundsChanged = onRoomStripBoundsChanged,
                            )
                        }
                    }

                    // ── Blocked banner ──────────────────────────────────────────
                    if (uiState.isBlocked) {
                        item {
                            // When the state gives no reason, a default resource string is used.
                            val blockedReason = uiState.blockedReason
                                ?: stringResource(R.string.community_blocked_default_message)
                            Box(
                                Modifier
                                    .padding(horizontal = Spacing.xl, vertical = Spacing.md)
                                    .fillMaxWidth()
                                    .background(
                                        colors.error.copy(alpha = 0.08f),
                                        RoundedCornerShape(8.dp)
                                    )
                                    .padding(Spacing.md)
                            ) {
                                Text(
                                    blockedReason,
                                    color = colors.error,
                                    style = CommunityTypography.caption,
                                    modifier = Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }

                    // ── 4. Feed posts — or starter empty state ─────────────────
                    // Three states for the list body:
                    //  • Initial load in flight → placeholder cards.
                    //  • Load finished with posts → render them.
                    //  • Load finished and the feed is empty → "first to share"
                    //    empty state.
                    if (!uiState.isFeedLoading && uiState.hasCompletedInitialFeedLoad || visiblePosts.isNotEmpty()) {
                        // ── Empty feed ──────────────────────────────────────
                        if (visiblePosts.isEmpty()) {
                            // Because && binds tighter than ||, the outer test reads "(not loading
                            // and initial load done) or posts exist". Posts therefore stay visible
                            // during a reload, and this empty state is reached only after a
                            // finished load with nothing to show. Without posts and before that
                            // point, the else branch shows four shimmer cards.
                            item {
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = Spacing.xl,
                                            top = 80.dp,
                                            end = Spacing.xl
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        stringResource(R.string.community_no_posts_first_share),
                                        style = CommunityTypography.postText,
                                        color = colors.textTertiary,
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                        } else {
                            // Items are keyed by post id, so item state follows a post when the
                            // list reorders. Keys must be unique, which the guide-post filter
                            // above helps to keep.
                            items(visiblePosts, key = { it.id }) { post ->
                                PostItemContent(
                                    post, guidePost, viewModel, visiblePosts,
                                    uiState.feltThisIds, uiState.sameTransitIds, uiState.savedPostIds, uiState.isBlocked,
                                    actionSheetPostId, onCommentPress, onHashtagPress, onOpenProfile,
                                    onFirstPostBoundsChanged, onFirstPostHashtagBoundsChanged, onFirstPostLikeBoundsChanged,
                                    onFirstPostSameTransitBoundsChanged, onFirstPostCommentBoundsChanged,
                                )
                            }
                        }
                    } else {
                        // Initial load in flight — show placeholders.
                        items(4) { index -> FeedPostShimmerCard(index) }
                    }

                    // Pagination loading indicator
                    if (uiState.isFeedPaginating) {
                        // The spinner is added as the last list item, so it also counts toward the
                        // three-item threshold in shouldLoadMore.
                        item {
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = Spacing.lg),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(color = colors.accentPrimary)
                            }
                        }
                    }

                }
            }

        }

        // ── Pull-to-refresh indicator — only once the initial feed load has
        // completed. ──────────────────────────────────────────────────────────
        if (uiState.hasCompletedInitialFeedLoad) {
            // Before the initial load completes, a pull still triggers refreshFeed through the
            // modifier, but no indicator is drawn over the shimmer cards.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }

    // ── Rooms info sheet ──
    roomsInfoResIds?.let { (titleRes, bodyRes) ->
        RoomsInfoBottomSheet(
            title = stringResource(titleRes),
            description = stringResource(bodyRes),
            onDismiss = { roomsInfoResIds = null }
        )
    }

    // The sheet is always composed and only toggled by visible, so it can run its own show and
    // hide handling.
    val showOptions = selectedPostId != null
    // Save, hide and delete act on selectedPostId, not on selectedPost, so they work even after
    // the post has left the cache. Each one then clears the id, which closes the sheet. Report
    // clears the sheet and sets reportTargetPostId in the same handler, so the dialog takes over
    // when the next composition runs. The dialog's submit calls submitReport with the type "post"
    // and then clears the target.
    PostActionSheet(
        visible = showOptions,
        post = selectedPost,
        isOwnPost = selectedPost?.isOwnedBy(
            currentUserId = viewModel.currentUser.id,
            currentAnonymousHandle = viewModel.currentUser.anonymousHandle
        ) == true,
        isSaved = selectedPostId?.let { it in uiState.savedPostIds } == true,
        onClose = { selectedPostId = null },
        onSave = {
            selectedPostId?.let { viewModel.toggleSave(it) }
            selectedPostId = null
        },
        onHide = {
            selectedPostId?.let { viewModel.hidePost(it) }
            selectedPostId = null
        },
        onReport = { postId ->
            selectedPostId = null
            reportTargetPostId = postId
        },
        onDelete = {
            selectedPostId?.let { viewModel.deletePost(it) }
            selectedPostId = null
        }
    )

    // ── Report dialog ─────────────────────────────────────────────────────────
    ReportDialog(
        visible = reportTargetPostId != null,
        contentType = "post",
        contentId = reportTargetPostId ?: "",
        onClose = { reportTargetPostId = null },
        onSubmit = { contentType, contentId, reason ->
            viewModel.submitReport(contentType, contentId, reason)
            reportTargetPostId = null
        }
    )
}

/**
 * These helpers only return the state's current value. A read made during composition is still
 * tracked by the snapshot system, even through a plain function like this.
 */
private fun stringStateValue(state: MutableState<String>): String = state.value

private fun secondStringValue(state: MutableState<String>): String = state.value

private fun pairStateValue(state: MutableState<Pair<Int, Int>>): Pair<Int, Int> = state.value

/**
 * Passes only the banner's room id to the click callback.
 */
private fun bannerClick(onClick: (String) -> Unit, data: RoomBannerData) = onClick(data.id)

/**
 * Builds the recommended rooms block as a lazy list item: a header row with a "how it works" link,
 * a horizontal row of rooms or placeholders, then a divider. The UI state comes in as a State and
 * is read inside the body, so reads happen where the rooms are drawn.
 */
@Composable
private fun LazyItemScope.recommendedRoomsItem(
    onBoundsChanged: ((Rect) -> Unit)?,
    colors: CommunityColors,
    state: State<CommunityUiState>,
    onRoomClick: (String) -> Unit,
    roomsInfoResIds: MutableState<Pair<Int, Int>>,
) {
    // Bounds in root coordinates are reported after every layout that moves this column. The
    // Divider below sits outside it, so the reported bounds exclude the divider.
    Column(
        modifier = Modifier
            .padding(top = Spacing.md)
            .onGloballyPositioned { coords ->
                onBoundsChanged?.invoke(coords.boundsInRoot())
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.xl),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.community_recommended_rooms),
                style = CommunityTypography.handle,
                color = colors.textPrimary,
            )
            // The interaction source is remembered so the clickable keeps the same instance across
            // recompositions, and indication is null, so there is no ripple.
            val infoInteractionSource = remember { MutableInteractionSource() }
            Text(
                text = stringResource(R.string.community_how_it_works),
                modifier = Modifier.clickable(interactionSource = infoInteractionSource, indication = null) {
                    // Hands roomsInfoResIds a pair of string resource ids, not resolved text.
                    setRecommendedPair(roomsInfoResIds, R.string.community_recommended_for_you to R.string.community_recommended_rooms_info)
                },
                style = CommunityTypography.caption.copy(fontSize = 12.sp),
                color = colors.textSecondary,
            )
        }
        Spacer(modifier = Modifier.height(Spacing.sm))

        LazyRow(
            contentPadding = PaddingValues(horizontal = Spacing.xl),
            horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        ) {
            // Placeholders show only while the strip loads with no rooms yet. A reload with rooms
            // already present keeps showing those rooms.
            if (feedTabState(state).isRoomStripLoading && feedTabState(state).roomStrip.isEmpty()) {
                items(4) { placeholderRoomItem() }
            } else {
                val roomStrip = feedTabState(state).roomStrip
                // Rooms are keyed by id, so a room's item keeps its identity if the strip
                // reorders.
                items(
                    roomStrip,
                    key = { room -> room.id }
                ) { room ->
                    roomStripItem(room, colors, onRoomClick)
                }
            }
        }
    }

    Divider(
        modifier = Modifier.padding(top = Spacing.md),
        color = colors.divider,
        thickness = 1.dp,
    )
}

/**
 * Draws a tappable card for the room that matches the active hashtag filter. Its background is the
 * room's pastel hex colour, and its text uses fixed grey and near-black colours instead of the
 * theme palette.
 */
@Composable
private fun FilteredRoomBanner(data: RoomBannerData, onPress: () -> Unit) {
    val colors = LocalCommunityColors.current
    val interaction = remember { MutableInteractionSource() }

    // The clickable has no indication, so a press shows no ripple; onPress is the only feedback.
    Surface(
        modifier = Modifier
            .padding(horizontal = Spacing.xl, vertical = Spacing.sm)
            .fillMaxWidth()
            .clickable(interactionSource = interaction, indication = null, onClick = { onPress() }),
        shape = RoundedCornerShape(Radius.card),
        color = parseHexColor(data.pastelColor),
        tonalElevation = 0.dp,
        border = BorderStroke(1.dp, colors.borderLight),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.lg),
            horizontalArrangement = Arrangement.spacedBy(Spacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image slot is omitted for a null or blank URL, and the text column then starts
            // at the card's edge padding.
            data.imageUrl?.takeIf { it.isNotBlank() }?.let { url ->
                RoomRemoteImage(imageUrl = url, modifier = Modifier.size(54.dp))
            }

            // A weight of 1f lets the name and count column fill the width left after the image
            // and the "open" arrow. With maxLines = 1, a long room name is cut to one line.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = data.name,
                    style = CommunityTypography.sectionHeader.copy(fontSize = 17.sp),
                    color = Color(0xFF1A1A1A),
                    maxLines = 1,
                )
                // The member count is formatted into a string resource with a placeholder.
                Text(
                    text = stringResource(R.string.community_members_active_here_count, data.memberCount),
                    style = CommunityTypography.caption,
                    color = Color(0xFF6B6B6B),
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.community_open),
                    style = CommunityTypography.caption.copy(fontSize = 11.sp),
                    color = Color(0xFF6B6B6B),
                )
                Text(
                    "\u2192",
                    style = CommunityTypography.sectionHeader.copy(fontSize = 22.sp),
                    color = Color(0xFF6B6B6B),
                )
            }
        }
    }
}

// Lowercased tag without surrounding whitespace or a leading '#'.
private fun String.normalizeHashtagKey(): String =
    trim()
        .removePrefix("#")
        .lowercase()

/**
 * Adds a '#' only when it is missing: "bus" becomes "#bus" and "#bus" stays as is. Unlike
 * normalizeHashtagKey, it neither trims nor lowercases.
 */
private fun String.toDisplayHashtag(): String =
    if (startsWith("#")) this else "#$this"

// Shimmer placeholder card for a feed post: a pulsing alpha, staggered by index, over
// the avatar, text lines and pill shapes.
@Composable
internal fun FeedPostShimmerCard(index: Int) {
    // Colours come from the composition local, so the placeholders follow the community theme.
    val colors = LocalCommunityColors.current
    val transition = rememberInfiniteTransition(label = "feed_post_shimmer")
    // The alpha moves between 0.35 and 0.9 and back. The tween's delay is part of the repeated
    // animation, so each swing waits index * 120 ms: card 2 pauses 240 ms before each 900 ms
    // swing. This offsets neighbouring cards.
    val alpha by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(
            animation = tween(900, delayMillis = index * 120, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "feed_post_shimmer_alpha"
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.xl, vertical = Spacing.lg)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A 36dp box with an 18dp corner radius is drawn as a circle, the avatar placeholder.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .alpha(alpha)
                    .background(colors.borderLight, RoundedCornerShape(18.dp))
            )
            Column {
                Box(
                    modifier = Modifier
                        .width(112.dp)
                        .height(14.dp)
                        .alpha(alpha)
                        .background(colors.borderLight, RoundedCornerShape(8.dp))
                )
                Spacer(modifier = Modifier.height(6.dp))
                // Secondary shapes scale the shared alpha down a little. At the 0.9 peak, this
                // line reaches about 0.83, which keeps it fainter than the name line above.
                Box(
                    modifier = Modifier
                        .width(56.dp)
                        .height(12.dp)
                        .alpha(alpha * 0.92f)
                        .background(colors.borderLight, RoundedCornerShape(8.dp))
                )
            }
            // The weighted spacer pushes the last bar to the far end of the row, whatever the
            // row's width.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .width(72.dp)
                    .height(14.dp)
                    .alpha(alpha * 0.88f)
                    .background(colors.borderLight, RoundedCornerShape(8.dp))
            )
        }

        Spacer(modifier = Modifier.height(Spacing.md))

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Three pill placeholders, with the middle one (index 1) wider at 84dp against 74dp.
            repeat(3) {
                Box(
                    modifier = Modifier
                        .width(if (it == 1) 84.dp else 74.dp)
                        .height(24.dp)
                        .alpha(alpha * 0.9f)
                        .background(colors.backgroundSecondary, RoundedCornerShape(12.dp))
                        .border(1.dp, colors.borderLight, RoundedCornerShape(12.dp))
                )
            }
        }

        Spacer(modifier = Modifier.height(Spacing.md))

        // The two text lines use fractions of the width, 0.94 and 0.78, so they scale with the
        // screen and look like a wrapped paragraph.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .height(14.dp)
                .alpha(alpha)
                .background(colors.borderLight, RoundedCornerShape(8.dp))
        )
        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth(0.78f)
                .height(14.dp)
                .alpha(alpha * 0.94f)
                .background(colors.borderLight, RoundedCornerShape(8.dp))
        )
        Spacer(modifier = Modifier.height(Spacing.sm))
        Box(
            modifier = Modifier
                .width(108.dp)
                .height(12.dp)
                .alpha(alpha * 0.9f)
                .background(colors.borderLight, RoundedCornerShape(8.dp))
        )

        Spacer(modifier = Modifier.height(Spacing.md))

        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Three action pill placeholders, with the last one (index 2) narrower at 84dp against
            // 96dp.
            repeat(3) {
                Box(
                    modifier = Modifier
                        .width(if (it == 2) 84.dp else 96.dp)
                        .height(28.dp)
                        .alpha(alpha * 0.9f)
                        .background(colors.backgroundSecondary, RoundedCornerShape(14.dp))
                        .border(1.dp, colors.borderLight, RoundedCornerShape(14.dp))
                )
            }
        }
    }

    // The divider follows the card column, matching the separators between real posts.
    Divider(
        color = colors.borderLight,
        thickness = 1.dp
    )
}

// Pulsing placeholder card shown while the room strip loads; each card's pulse is offset by its index.
@Composable
internal fun RoomStripShimmerCard(index: Int) {
    // Same pulse as the feed placeholder: the alpha goes from 0.35 to 0.9 over 900 ms, with a
    // delay of index * 120 ms inside each repeat.
    val colors = LocalCommunityColors.current
    val shimmer = rememberInfiniteTransition(label = "room_strip_shimmer")
    // The animated State is kept rather than delegated, so alpha.value is read inside each
    // modifier chain.
    val alpha = shimmer.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900, delayMillis = index * 120, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "room_strip_shimmer_alpha"
    )

    // The card outline uses the same Radius.card shape as real room cards, with two bars inside
    // for the name and the subtitle.
    Box(
        modifier = Modifier
            .background(colors.backgroundSecondary, RoundedCornerShape(Radius.card))
            .border(1.dp, colors.borderLight, RoundedCornerShape(Radius.card))
            .padding(horizontal = Spacing.lg, vertical = Spacing.md)
    ) {
        Column {
            Box(
                modifier = Modifier
                    .width(88.dp)
                    .height(16.dp)
                    .alpha(alpha.value)
                    .background(colors.borderLight, RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier = Modifier
                    .width(64.dp)
                    .height(12.dp)
                    .alpha(alpha.value * 0.9f)
                    .background(colors.borderLight, RoundedCornerShape(8.dp))
            )
        }
    }
}
