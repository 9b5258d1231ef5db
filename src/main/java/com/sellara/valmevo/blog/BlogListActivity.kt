/*
 * Shows a paged list of blog posts with Jetpack Compose. The activity creates a view model,
 * collects its state and passes it, along with callbacks, to BlogListScreen. The screen shows a
 * skeleton, a full-screen error or a LazyColumn, depending on that state. A scroll effect calls
 * onLoadMore when the list nears its end, and the footer shows a spinner, a retry label or nothing
 * for the next page. The first post is drawn as a hero card and the rest as rows with dividers;
 * back finishes the activity, and tapping a post opens its detail through BlogNavigation.
 */
package com.sellara.valmevo.blog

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.getValue
import com.sellara.valmevo.R
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeColors
import kotlinx.coroutines.flow.distinctUntilChanged

/* How many items before the end of the list the next page is requested. */
private const val LOAD_MORE_PREFETCH = 3

/**
 * The screen holds no paging state of its own: everything it draws comes from state, and every
 * action goes back out through a callback, so loading and retry rules live in the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BlogListScreen(
    state: BlogListUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onOpenBlog : (currentBlog: BlogListItem) -> Unit
) {
    // The theme colors are read once here and passed explicitly to each child composable rather
    // than re-read inside them.
    val colors     = localCustomThemeColors.current
    // The same remembered listState is given to the LazyColumn and to the scroll effect, so the
    // effect watches the exact scroll position the list uses.
    val listState = rememberLazyListState()

    // Infinite scroll: when the last visible item is within
    // LOAD_MORE_PREFETCH of the end and another page exists, request it.
    LaunchedEffect(
        listState,
        state.currentPage,
        state.isInitialLoading,
        state.isLoadingMore,
        state.loadMoreFailed,
    ) {
        // While a page is loading, after a failed page, or once there are no more pages, no
        // collector runs, so scrolling cannot start a second request. When loading finishes,
        // currentPage or the flags change, the effect restarts and collecting resumes.
        if (state.isInitialLoading || state.isLoadingMore || state.loadMoreFailed || !state.hasMore) {
            return@LaunchedEffect
        }
        // snapshotFlow re-runs this block whenever layoutInfo changes. For example, with 20 items
        // and a prefetch of 3, the block turns true once the item at index 17 is visible. With
        // only 2 items the threshold is -1, so the first layout already counts as near the end.
        snapshotFlow {
            // An empty layout gives -1, which keeps the block false until something is actually
            // laid out.
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            state.items.isNotEmpty() && lastVisible >= state.items.size - LOAD_MORE_PREFETCH
        }
            .distinctUntilChanged()
            .collect { nearEnd -> if (nearEnd) onLoadMore() }
    }

    // The Scaffold's inner padding is applied to the content Box so the list starts below the top
    // bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(
                        verticalAlignment = Alignment.Top
                    ) {
                        // This spacer only offsets the title from the navigation icon.
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text  = stringResource(R.string.blogs),
                            style = TextStyle(
                                color      = colors.textColor,
                                fontSize   = 20.sp,
                                fontFamily = BlogSemiBold,
                            )
                        )

                    }
                },
                modifier = Modifier.background(colors.backgroundColor),
                navigationIcon = {
                    Row(
                        modifier          = Modifier.padding(start = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The border and background share the 8dp shape, and clickable comes after
                        // clip, so the press ripple stays inside the rounded corners.
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .border(1.dp, colors.borderColor, RoundedCornerShape(8.dp))
                                .background(
                                    color = colors.cardBackgroundColor, shape = RoundedCornerShape(8.dp)
                                )
                                .clip(RoundedCornerShape(8.dp))
                                .clickable(onClick = onBack),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector        = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                                contentDescription = stringResource(R.string.blog_back),
                                tint               = colors.textColor,
                                modifier           = Modifier.size(20.dp),
                            )
                        }
                    }
                },
                colors = TopAppBarColors(
                    containerColor = colors.backgroundColor,
                    titleContentColor = colors.backgroundColor,
                    navigationIconContentColor = colors.backgroundColor,
                    actionIconContentColor = colors.backgroundColor,
                    scrolledContainerColor = colors.backgroundColor
                )
            )
        },
        containerColor = colors.backgroundColor,
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            // Branch order matters. Initial loading wins over everything, and the full-screen
            // error only appears when there are no items. A failure that leaves items in place
            // still falls through to the list.
            when {
                state.isInitialLoading -> BlogListSkeleton(colors)

                state.initialError != null && state.items.isEmpty() -> BlogErrorState(
                    message = stringResource(R.string.blog_load_error),
                    colors  = colors,
                    onRetry = onRetry,
                )

                else -> LazyColumn(
                    modifier            = Modifier.fillMaxSize(),
                    state   = listState,
                    contentPadding      = PaddingValues(bottom = 32.dp),
                ) {
                    // With no items, a single "empty" message item is shown, but the footer below
                    // is still added.
                    if (state.items.isEmpty()) {
                        item(key = "empty") {
                            BlogEmptyState(colors = colors)
                        }
                    } else {
                        // First blog: hero card.
                        val hero = state.items.first()
                        // Row items use the raw post id as their key, while the hero uses a
                        // prefixed string. LazyColumn requires all keys to be unique, so the same
                        // id appearing twice in items is not allowed.
                        item(key = "hero-${hero.id}") {
                            BlogHeroCard(
                                item     = hero,
                                colors   = colors,
                                onClick  = { onOpenBlog(hero) },
                                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                            )
                        }

                        // Remaining blogs: rows separated by dividers.
                        val rest = state.items.drop(1)
                        // Each row draws its divider above itself. This separates the hero from
                        // the first row and leaves no divider after the last row.
                        items(rest, key = { it.id }) { item ->
                            HorizontalDivider(
                                thickness = 1.dp,
                                color     = colors.dividerColor.copy(alpha = 0.4f),
                            )
                            // The rows get horizontal padding only; the hero card gets vertical
                            // padding as well.
                            BlogRow(
                                item     = item,
                                colors   = colors,
                                onClick  = { onOpenBlog(item) },
                                modifier = Modifier.padding(horizontal = 20.dp),
                            )
                        }
                    }

                    // Footer: load-more spinner or retry label.
                    item(key = "footer") {
                        // The footer is always emitted as an item. When hasMore is false it
                        // composes nothing and takes no space.
                        BlogListFooter(
                            state      = state,
                            colors     = colors,
                            onLoadMore = onLoadMore,
                        )
                    }
                }
            }
        }

    }
}

/**
 * Renders the area below the last post, reflecting the state of the next-page request.
 */
@Composable
private fun BlogListFooter(
    state: BlogListUiState,
    colors: CustomThemeColors,
    onLoadMore: () -> Unit,
) {
    // No footer once every page has been loaded.
    if (!state.hasMore) return

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp, horizontal = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        // loadMoreFailed is checked before isLoadingMore, so the retry label wins if both are set.
        // Tapping it calls onLoadMore directly, because the scroll effect stays stopped while
        // loadMoreFailed is true.
        when {
            // Loading the next page failed: retry label, tapping it loads again.
            state.loadMoreFailed -> Text(
                text     = stringResource(R.string.blog_retry),
                style    = TextStyle(
                    color      = colors.buttonBackgroundColor,
                    fontSize   = 15.sp,
                    fontFamily = BlogSemiBold,
                ),
                modifier  = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication        = null,
                        onClick           = onLoadMore,
                    )
                    .padding(8.dp),
            )

            // A next page is in flight: small spinner while it loads.
            state.isLoadingMore -> CircularProgressIndicator(
                modifier    = Modifier.size(26.dp),
                color       = colors.buttonBackgroundColor,
                strokeWidth = 2.dp,
            )

            // Otherwise nothing is shown.
            else -> Unit
        }
    }
}

/**
 * Shown inside the list, not full screen, so the footer can still appear beneath it.
 */
@Composable
private fun BlogEmptyState(
    colors: CustomThemeColors,
) {
    Column(
        modifier            = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 56.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text      = stringResource(R.string.blog_none_yet),
            style     = TextStyle(
                color      = colors.textColor,
                fontSize   = 16.sp,
                fontFamily = BlogSemiBold,
            ),
            textAlign = TextAlign.Center,
        )
    }
}


/**
 * Full-screen centered spinner.
 */
@Composable
fun BlogCenteredLoader(colors: CustomThemeColors) {
    // Fills all available space and centers a 32dp spinner in the button color.
    Box(
        modifier         = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier    = Modifier.size(32.dp),
            color       = colors.buttonBackgroundColor,
            strokeWidth = 2.dp,
        )
    }
}

/**
 * Full-size column that centers the message and a retry button vertically; the button takes 60% of
 * the width.
 */
@Composable
fun BlogErrorState(
    message: String,
    colors: CustomThemeColors,
    onRetry: () -> Unit,
) {
    // The message uses the lighter text color and a 22sp line height so longer messages wrap
    // readably.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text       = message,
            style      = TextStyle(
                color      = colors.textColorLight,
                fontSize   = 15.sp,
                lineHeight = 22.sp,
                fontFamily = BlogRegular,
            ),
            textAlign  = TextAlign.Center,
        )
        // Fixed 16dp gap between the message and the button.
        Spacer(modifier = Modifier.height(16.dp))
        BlogOutlinedButton(
            text    = stringResource(R.string.blog_retry),
            colors  = colors,
            onClick = onRetry,
            modifier = Modifier.fillMaxWidth(0.6f),
        )
    }
}

/**
 * The paged blog list (GET user/blogs). A tapped post opens BlogDetailActivity. Open, because the
 * legacy BlogPage screen is this activity under its old name.
 */
open class BlogListActivity : BaseActivity() {

    /**
     * viewModels creates the view model lazily on first access, using this factory and the
     * repository. It then keeps the same instance across configuration changes, so the loaded
     * pages survive a rotation.
     */
    private val viewModel: BlogListViewModel by viewModels {
        BlogListViewModelFactory(defaultBlogRepository())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Any selected theme value other than the exact string "light" renders the dark theme.
            ValmeVoTheme(darkTheme = ThemePreference.getSelectedTheme(this) != "light") {
                // collectAsStateWithLifecycle only collects while the activity is at least
                // started; each new state recomposes the screen.
                val state by viewModel.state.collectAsStateWithLifecycle()
                // Back finishes this activity, retry refreshes, and load-more requests the next
                // page from the view model. Opening a post passes this activity together with the
                // post's id and title.
                BlogListScreen(
                    state = state,
                    onBack = { finish() },
                    onRetry = viewModel::refresh,
                    onLoadMore = viewModel::loadMore,
                    onOpenBlog = { blog -> BlogNavigation.openDetail(this, blog.id, blog.title) },
                )
            }
        }
    }
}
