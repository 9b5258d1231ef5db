/*
 * Shows the page of posts held in the view model's myPostsPageState as a pull-to-refresh list that
 * loads more pages as the user nears its end. When there are no posts to show, it shows a loader,
 * an error with retry, or an empty message instead. State flows one way: uiState is collected,
 * filtered into myPosts, and drawn. Effects watch that state to start loads and, through the
 * pendingScrollAfterRefresh and observedRefreshing flags, to scroll back to the top once a refresh
 * has finished. Items write selectedPost to open PostActionSheet, and its report action moves the
 * id into reportingPostId, which opens ReportDialog.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.ModerationStatus
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.data.models.ReportReason
import com.sellara.valmevo.community.ui.components.CommunityErrorState
import com.sellara.valmevo.community.ui.components.CommunityTopBar
import com.sellara.valmevo.community.ui.components.PostActionSheet
import com.sellara.valmevo.community.ui.components.ReportDialog
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.Spacing
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors

/**
 * Screen for the user's own posts; onCommentPress and onOpenProfile are only forwarded to each
 * MyPostItem, and onBack only to the top bar.
 */
@Composable
fun MyPostsScreen(
    viewModel: CommunityViewModel,
    onBack: () -> Unit,
    onCommentPress: (String) -> Unit,
    onOpenProfile: () -> Unit
) {
    val colors = LocalCommunityColors.current
    val state by viewModel.uiState.collectAsState()
    val pageState = state.myPostsPageState
    val listState = rememberLazyListState()
    // Handed to every MyPostItem as a MutableState so an item can select itself; any non-null
    // value makes the action sheet visible.
    val selectedPost = remember { mutableStateOf<Post?>(null) }
    // Set only by the sheet's report action and cleared by the dialog's close or submit; non-null
    // means the report dialog is shown.
    val reportingPostId = remember { mutableStateOf<String?>(null) }
    // Remains true after a failed refresh, so a later successful load still scrolls to the top.
    val pendingScrollAfterRefresh = remember { mutableStateOf(false) }
    // Becomes true only once loading or refreshing has been seen after the pending flag was set.
    val observedRefreshing = remember { mutableStateOf(false) }

    // The user's posts in page order, without hidden or moderation-removed
    // posts, newest first.
    val myPosts by remember(state.posts, state.hiddenPostIds, pageState.postIds) {
        derivedStateOf {
            // If two posts share an id, associateBy keeps the last one; page ids with no matching
            // post are dropped by mapNotNull.
            val postsById = state.posts.associateBy { it.id }
            pageState.postIds
                .mapNotNull { postsById[it] }
                .filter { it.id !in state.hiddenPostIds && it.moderationStatus != ModerationStatus.REMOVED }
                .sortedByDescending { it.createdAt }
        }
    }

    // Infinite-scroll trigger: true when the last visible item is within 3
    // items of the end of the list.
    val shouldPaginate by remember {
        derivedStateOf {
            val info = listState.layoutInfo
            // With nothing laid out, the index falls back to 0.
            val lastVisible = info.visibleItemsInfo.lastOrNull()?.index ?: 0
            val total = info.totalItemsCount
            // For 10 items, the check is true once index 7 is visible. The total > 0 test stops an
            // empty list from counting, since 0 >= -3 would otherwise hold.
            total > 0 && lastVisible >= total - 3
        }
    }

    // Pull-to-refresh reloads the posts and marks a scroll back to the top as
    // pending; the scroll happens once the refresh has been seen in progress
    // and has finished.
    val onRefresh = remember(viewModel) {
        {
            pendingScrollAfterRefresh.value = true
            observedRefreshing.value = false
            viewModel.loadMyPosts(forceRefresh = true)
            // Explicit Unit makes the lambda return Unit whatever loadMyPosts returns, matching
            // onRefresh.
            Unit
        }
    }
    // Refreshing follows the page state, so the indicator stays up until the view model clears
    // isRefreshing.
    val refreshState = androidx.compose.material.pullrefresh.rememberPullRefreshState(
        refreshing = pageState.isRefreshing,
        onRefresh = onRefresh
    )

    // First entry — kick off the initial load.
    LaunchedEffect(Unit) {
        // Uses the same flag reset as onRefresh, so the first load also ends with a scroll to the
        // top.
        pendingScrollAfterRefresh.value = true
        observedRefreshing.value = false
        viewModel.loadMyPosts(forceRefresh = true)
    }

    // Scroll-to-top-after-refresh. Only fires when we're waiting for it AND
    // we've observed at least one active refresh transition.
    LaunchedEffect(
        pendingScrollAfterRefresh.value,
        observedRefreshing.value,
        pageState.isLoading,
        pageState.isRefreshing,
        pageState.errorMessage,
        myPosts.firstOrNull()?.id
    ) {
        // Trace: a refresh sets the pending flag, then isLoading or isRefreshing turns true and
        // marks observedRefreshing. When the load ends, the key change restarts this effect, which
        // scrolls and clears both flags.
        if (!pendingScrollAfterRefresh.value) return@LaunchedEffect
        if (pageState.isLoading || pageState.isRefreshing) {
            observedRefreshing.value = true
            return@LaunchedEffect
        }
        // Stops a scroll on state left over from before the load began, which would otherwise
        // count as already finished.
        if (!observedRefreshing.value) return@LaunchedEffect
        // On error the flags stay set, so a successful retry completes the pending scroll.
        if (pageState.errorMessage != null) return@LaunchedEffect
        // With nothing to show, the wait ends without scrolling, because the list is not composed.
        if (myPosts.isEmpty()) {
            pendingScrollAfterRefresh.value = false
            observedRefreshing.value = false
            return@LaunchedEffect
        }
        listState.scrollToItem(0)
        pendingScrollAfterRefresh.value = false
        observedRefreshing.value = false
    }

    // Cursor is a key so that after a page arrives while shouldPaginate stays true, the effect
    // runs again for the next cursor. A null cursor stops loading.
    LaunchedEffect(shouldPaginate, pageState.hasMore, pageState.isPaginating, pageState.cursor) {
        if (shouldPaginate && pageState.hasMore && !pageState.isPaginating && pageState.cursor != null) {
            viewModel.loadMoreMyPosts()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CommunityTopBar(
            title = stringResource(R.string.community_my_posts),
            onBackClick = onBack,
            modifier = Modifier.statusBarsPadding()
        )

        Divider(
            thickness = 1.dp,
            color = colors.divider
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(refreshState)
        ) {
            // Branch order matters: once myPosts has any post, loading and error states fall
            // through to the list.
            when {
                // Full-screen loader only while nothing can be shown yet.
                (pageState.isLoading || !pageState.hasCompletedInitialLoad) && myPosts.isEmpty() -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = colors.accentPrimary)
                    }
                }

                pageState.errorMessage != null && myPosts.isEmpty() -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = Spacing.xl),
                        contentAlignment = Alignment.Center
                    ) {
                        // Retry only reloads; the scroll flags keep whatever values they already
                        // have.
                        CommunityErrorState(onRetry = { viewModel.loadMyPosts(forceRefresh = true) })
                    }
                }

                myPosts.isEmpty() -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = Spacing.xl, vertical = 80.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = stringResource(R.string.community_no_posts_yet),
                                style = CommunityTypography.postText,
                                color = colors.textSecondary,
                                textAlign = TextAlign.Center
                            )
                            Spacer(Modifier.height(Spacing.sm))
                            Text(
                                text = stringResource(R.string.community_my_posts_empty_description),
                                style = CommunityTypography.caption,
                                color = colors.textTertiary,
                                textAlign = TextAlign.Center,
                                lineHeight = 20.sp
                            )
                        }
                    }
                }

                else -> {
                    LazyColumn(
                        state = listState,
                        contentPadding = PaddingValues(bottom = 90.dp)
                    ) {
                        items(
                            count = myPosts.size,
                            key = { index -> myPosts[index].id },
                            contentType = { null }
                        ) { index ->
                            MyPostItem(
                                posts = myPosts,
                                index = index,
                                store = viewModel,
                                onCommentPress = onCommentPress,
                                selectedPostForActionSheet = selectedPost,
                                onOpenProfile = onOpenProfile,
                            )
                        }

                        // The footer is a list item too, so while it is shown it counts in
                        // totalItemsCount for shouldPaginate.
                        if (pageState.isPaginating) {
                            item {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = Spacing.lg),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.height(22.dp),
                                        color = colors.accentPrimary,
                                        strokeWidth = 2.5.dp
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Placed after the content in the Box so it draws above the list at the top.
            PullRefreshIndicator(
                refreshing = pageState.isRefreshing,
                state = refreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }

    // Remembered handlers for the action sheet of the selected post.
    val onDismissActionSheet = remember {
        { selectedPost.value = null }
    }
    // Each sheet handler reads the selected post when called, acts on its id, then clears
    // selectedPost, which hides the sheet.
    val onSaveSelected = remember(viewModel) {
        {
            selectedPost.value?.let { viewModel.toggleSave(it.id) }
            selectedPost.value = null
        }
    }
    val onHideSelected = remember(viewModel) {
        {
            selectedPost.value?.let { viewModel.hidePost(it.id) }
            selectedPost.value = null
        }
    }
    // Takes the id from the sheet instead of selectedPost, then hides the sheet so only the dialog
    // is shown.
    val onReportSelected = remember {
        { postId: String ->
            reportingPostId.value = postId
            selectedPost.value = null
        }
    }
    val onDeleteSelected = remember(viewModel) {
        {
            selectedPost.value?.let { viewModel.deletePost(it.id) }
            selectedPost.value = null
        }
    }
    PostActionSheet(
        visible = selectedPost.value != null,
        post = selectedPost.value,
        isOwnPost = true,
        isSaved = selectedPost.value?.let { state.savedPostIds.containsKey(it.id) } ?: false,
        onClose = onDismissActionSheet,
        onSave = onSaveSelected,
        onHide = onHideSelected,
        onReport = onReportSelected,
        onDelete = onDeleteSelected
    )

    val onDismissReport = remember { { reportingPostId.value = null } }
    // Sends the report and closes the dialog at once, whatever submitReport does afterwards; the
    // explicit Unit fixes the lambda's return type.
    val onSubmitReport = remember(viewModel) {
        { contentType: String, contentId: String, reason: ReportReason ->
            viewModel.submitReport(contentType, contentId, reason)
            reportingPostId.value = null
            Unit
        }
    }
    // The dialog always reports a post, and its id only matters while reportingPostId is set and
    // the dialog is visible.
    ReportDialog(
        visible = reportingPostId.value != null,
        contentType = "post",
        contentId = reportingPostId.value.orEmpty(),
        onClose = onDismissReport,
        onSubmit = onSubmitReport
    )
}
