/*
 * Shows the user's saved posts as a paginated, pull-to-refresh list built from the shared
 * CommunityViewModel state. The view model keeps an ordered list of saved post ids in
 * savedPostsPageState, and the screen joins those ids against the loaded posts while dropping
 * hidden ones. A forced reload runs when the screen first composes and again on each pull, and
 * scrolling near the end requests further pages. A long-press stores the chosen post in local
 * state to open an action sheet, whose report action passes the id on to a report dialog.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.ReactionType
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.data.models.ReportReason
import com.sellara.valmevo.community.data.models.isOwnedBy
import com.sellara.valmevo.community.ui.components.CommunityErrorState
import com.sellara.valmevo.community.ui.components.CommunityTopBar
import com.sellara.valmevo.community.ui.components.PostActionSheet
import com.sellara.valmevo.community.ui.components.PostCard
import com.sellara.valmevo.community.ui.components.ReportDialog
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Spacing

@Composable
fun SavedPostsScreen(
    viewModel: CommunityViewModel,
    onBack: () -> Unit,
    onCommentPress: (String) -> Unit,
    onOpenProfile: () -> Unit,
) {
    val colors = LocalCommunityColors.current
    // Every emission of uiState recomposes the screen, so all flags and sets below are read from
    // the latest snapshot.
    val uiState by viewModel.uiState.collectAsState()
    val pageState = uiState.savedPostsPageState
    val listState = rememberLazyListState()
    // Holds the post found at long-press time. While it is null the action sheet is hidden.
    var actionSheetPost by remember { mutableStateOf<Post?>(null) }
    // Holds the id of the post being reported. While it is non-null the report dialog is visible.
    var reportTarget by remember { mutableStateOf<String?>(null) }

    // The keys rebuild the derived list whenever posts, hidden ids or page ids change. Example:
    // postIds [a, b, c], loaded posts a and c, hidden {c} gives [a]. Order follows postIds, and
    // ids with no loaded post are skipped.
    val displayedPosts by remember(uiState.posts, uiState.hiddenPostIds, pageState.postIds) {
        derivedStateOf {
            // If two posts share an id, associateBy keeps the last one.
            val postsById = uiState.posts.associateBy { it.id }
            pageState.postIds
                .mapNotNull(postsById::get)
                .filter { it.id !in uiState.hiddenPostIds }
        }
    }
    // Request the next page once the last visible item is within three of the end
    val shouldLoadMore by remember {
        // layoutInfo is snapshot state, so this recomputes on scroll without remember keys.
        // Example: 20 items with last visible index 17 gives 17 >= 17, which is true. The
        // paginating spinner row also counts toward totalItemsCount.
        derivedStateOf {
            // With nothing visible the index falls back to 0. The totalItemCount > 0 check keeps
            // an empty list from triggering a load.
            val lastVisibleItemIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val totalItemCount = listState.layoutInfo.totalItemsCount
            totalItemCount > 0 && lastVisibleItemIndex >= totalItemCount - 3
        }
    }
    // The refreshing flag comes from the page state, so the indicator stops only when the view
    // model clears isRefreshing.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = pageState.isRefreshing,
        onRefresh = { viewModel.loadSavedPosts(forceRefresh = true) },
    )

    // The Unit key runs this once each time the screen enters composition. It always forces a
    // refresh rather than reusing cached pages.
    LaunchedEffect(Unit) {
        viewModel.loadSavedPosts(forceRefresh = true)
    }

    // The effect restarts whenever any key changes. When a page arrives, the new cursor re-runs
    // the check, so loading chains until the list extends past the threshold or hasMore turns
    // false.
    LaunchedEffect(
        shouldLoadMore,
        pageState.hasMore,
        pageState.isPaginating,
        pageState.cursor,
    ) {
        // A null cursor means there is no position to continue from, so no page is requested even
        // when hasMore is true.
        if (
            shouldLoadMore &&
            pageState.hasMore &&
            !pageState.isPaginating &&
            pageState.cursor != null
        ) {
            viewModel.loadMoreSavedPosts()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
    ) {
        CommunityTopBar(
            title = stringResource(R.string.community_saved_posts),
            onBackClick = onBack,
            modifier = Modifier.statusBarsPadding(),
        )
        Divider(thickness = 1.dp, color = colors.divider)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
        ) {
            // The spinner appears only when there is nothing to show. During a refresh with posts
            // already displayed, the list stays visible. Loading is checked before error and error
            // before empty.
            if ((pageState.isLoading || !pageState.hasCompletedInitialLoad) && displayedPosts.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = colors.accentPrimary)
                }
            } else if (pageState.errorMessage != null && displayedPosts.isEmpty()) {
                // The error view replaces only an empty list. When posts are already displayed, a
                // failed load leaves them on screen without showing the error.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = Spacing.xl),
                    contentAlignment = Alignment.Center,
                ) {
                    CommunityErrorState(
                        onRetry = { viewModel.loadSavedPosts(forceRefresh = true) },
                    )
                }
            } else if (displayedPosts.isEmpty()) {
                // This branch is reached after a completed load with no error and no displayable
                // posts. That includes the case where every saved post is hidden.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = Spacing.xl, vertical = 80.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.community_no_saved_posts_yet),
                            color = colors.textSecondary,
                            style = CommunityTypography.postText,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(Modifier.height(Spacing.sm))
                        Text(
                            text = stringResource(R.string.community_saved_posts_empty_description),
                            color = colors.textTertiary,
                            style = CommunityTypography.caption,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp,
                        )
                    }
                }
            } else {
                // listState is attached only here. In the other branches totalItemsCount stays 0,
                // so shouldLoadMore cannot fire.
                LazyColumn(
                    state = listState,
                    contentPadding = PaddingValues(bottom = 90.dp),
                ) {
                    // Post ids serve as keys, so they must be unique within displayedPosts, as
                    // LazyColumn requires.
                    items(displayedPosts, key = { it.id }) { post ->
                        PostCard(
                            post = post,
                            userTransitKey = viewModel.currentUser.transitKey,
                            isLiked = post.id in uiState.feltThisIds,
                            isSameTransitLiked = post.id in uiState.sameTransitIds,
                            isSaved = post.id in uiState.savedPostIds,
                            onFeltThis = if (!uiState.isBlocked) {
                                // The remember keyed on viewModel reuses one lambda across
                                // recompositions. Passing null while blocked removes the reaction
                                // handler entirely.
                                remember(viewModel) { { id: String -> viewModel.addReaction(id, ReactionType.FELT_THIS) } }
                            } else {
                                null
                            },
                            onSameTransit = if (!uiState.isBlocked) {
                                remember(viewModel) { { id: String -> viewModel.addReaction(id, ReactionType.SAME_TRANSIT) } }
                            } else {
                                null
                            },
                            onCommentPress = onCommentPress,
                            onSave = remember(viewModel) { { id: String -> viewModel.toggleSave(id) } },
                            onLongPress = { id: String -> actionSheetPost = uiState.posts.find { it.id == id } },
                            currentUserId = viewModel.currentUser.id,
                            currentAnonymousHandle = viewModel.currentUser.anonymousHandle,
                            onOpenProfile = onOpenProfile,
                            isReactionsDisabled = uiState.isBlocked,
                        )
                    }
                    // This extra row exists only while a page is loading, and it adds one to the
                    // item count used by shouldLoadMore.
                    if (pageState.isPaginating) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = Spacing.lg),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator(
                                    color = colors.accentPrimary,
                                    modifier = Modifier.height(22.dp),
                                    strokeWidth = 2.5.dp,
                                )
                            }
                        }
                    }
                }
            }

            // It is drawn last in the Box so that it overlays whichever branch is shown.
            PullRefreshIndicator(
                refreshing = pageState.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }

    // The delegated var is copied into a local value so the null checks below apply to one stable
    // value.
    val selectedPost = actionSheetPost
    // When no post is selected this is false.
    val isOwn = selectedPost?.isOwnedBy(
        currentUserId = viewModel.currentUser.id,
        currentAnonymousHandle = viewModel.currentUser.anonymousHandle,
    ) ?: false
    // The sheet is always composed and toggled by visible. Each action reads actionSheetPost at
    // call time and then clears it, which closes the sheet.
    PostActionSheet(
        visible = selectedPost != null,
        post = selectedPost,
        isOwnPost = isOwn,
        isSaved = selectedPost?.id in uiState.savedPostIds,
        onClose = remember { { actionSheetPost = null } },
        onSave = remember(viewModel) { { actionSheetPost?.let { viewModel.toggleSave(it.id) }; actionSheetPost = null } },
        onHide = remember(viewModel) { { actionSheetPost?.let { viewModel.hidePost(it.id) }; actionSheetPost = null } },
        onReport = remember { { id: String -> reportTarget = id; actionSheetPost = null } },
        onDelete = remember(viewModel) { { actionSheetPost?.let { viewModel.deletePost(it.id) }; actionSheetPost = null } },
    )

    // Like the sheet, the dialog stays composed and is shown only while reportTarget is set.
    ReportDialog(
        visible = reportTarget != null,
        contentType = "post",
        contentId = reportTarget ?: "",
        onClose = remember { { reportTarget = null } },
        onSubmit = remember(viewModel) {
            { contentType: String, contentId: String, reason: ReportReason ->
                viewModel.submitReport(contentType, contentId, reason)
                // Clearing the target after submitting closes the dialog.
                reportTarget = null
            }
        },
    )
}
