/*
 * Shows a dashboard section with the newest few blog posts and switches its layout on the load
 * state. rememberLatestBlogs loads the posts inside produceState, keyed on the repository and a
 * retry counter, and maps the outcome to Loading, Empty, Ready or Unavailable.
 * DashboardBlogSection renders that state. Its retry button bumps the counter, which restarts the
 * load. When posts are ready, the first one goes in a hero card and the rest in divider-separated
 * rows, followed by a read-more button that opens the full list.
 */
package com.sellara.valmevo.blog

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.concurrent.CancellationException

/**
 * Cap on posts shown: a page of 25 is fetched and only the first 3 are kept.
 */
private const val DASHBOARD_BLOG_COUNT = 3

@Composable
fun DashboardBlogSection(
    dynamicColors: CustomThemeColors,
    modifier: Modifier = Modifier,
    title: String? = null,
    readMoreText: String? = null
) {
    val context = LocalContext.current
    // Remembered so the same repository instance is reused across recompositions, keeping
    // produceState's key1 stable so it does not reload every time.
    val repository = remember { defaultBlogRepository() }
    // Incrementing this changes key2 of produceState, which cancels any running load and starts a
    // fresh one.
    var retryAttempt by remember { mutableStateOf(0) }
    val state by rememberLatestBlogs(repository, retryAttempt)

    when (val currentState = state) {
        DashboardBlogState.Loading -> {
            DashboardBlogSkeleton(dynamicColors, modifier)
        }

        // Both failure and no-content share one layout with retry and read-more buttons; only the
        // message text differs.
        DashboardBlogState.Unavailable,
        DashboardBlogState.Empty -> {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.blogs),
                    color = dynamicColors.textColor,
                    fontSize = 20.sp,
                    fontFamily = BlogSemiBold
                )
                Text(
                    text = stringResource(
                        if (currentState == DashboardBlogState.Empty) {
                            R.string.blog_none_yet
                        } else {
                            R.string.blog_load_error
                        }
                    ),
                    color = dynamicColors.textColorLight,
                    fontFamily = BlogRegular
                )
                BlogOutlinedButton(
                    text = stringResource(R.string.blog_retry),
                    colors = dynamicColors,
                    onClick = { retryAttempt += 1 }
                )
                BlogOutlinedButton(
                    text = stringResource(R.string.blog_read_more),
                    colors = dynamicColors,
                    onClick = { BlogNavigation.openList(context) }
                )
            }
        }

        is DashboardBlogState.Ready -> {
            val blogs = currentState.items
            // first() cannot throw here because Ready is only built from a non-empty list in
            // rememberLatestBlogs.
            val featured = blogs.first()

            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .background(dynamicColors.backgroundColor)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A caller title is passed through plainBlogText and falls back to the default
                // heading when null or blank after that, e.g. a title of "  " shows
                // R.string.blogs.
                val sectionTitle = title?.let(::plainBlogText)?.takeIf { it.isNotBlank() }
                    ?: stringResource(R.string.blogs)
                Text(
                    text = sectionTitle,
                    style = TextStyle(
                        color = dynamicColors.textColor,
                        fontSize = 20.sp,
                        fontFamily = BlogSemiBold
                    )
                )

                BlogHeroCard(
                    item = featured,
                    colors = dynamicColors,
                    onClick = {
                        BlogNavigation.openDetail(
                            context = context,
                            blogId = blogs.first().id,
                            title = blogs.first().title
                        )
                    }
                )

                // Skips the featured post; with 3 posts this draws 2 rows, each preceded by a
                // divider, so a divider also separates the hero card from the first row.
                blogs.drop(1).forEach { item ->
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = dynamicColors.dividerColor.copy(alpha = 0.4f)
                    )
                    BlogRow(
                        item = item,
                        colors = dynamicColors,
                        onClick = {
                            BlogNavigation.openDetail(
                                context = context,
                                blogId = item.id,
                                title = item.title
                            )
                        },
                        thumbnailSize = 68.dp
                    )
                }

                // A blank or null readMoreText falls back to the localized default label.
                BlogOutlinedButton(
                    text = readMoreText?.takeIf { it.isNotBlank() }
                        ?: stringResource(R.string.blog_read_more),
                    colors = dynamicColors,
                    onClick = { BlogNavigation.openList(context) }
                )
            }
        }
    }
}

/**
 * Returns a State that starts as Loading and is filled by a coroutine that reruns whenever the
 * repository or retryAttempt changes.
 */
@Composable
private fun rememberLatestBlogs(
    repository: BlogRepository,
    retryAttempt: Int
): androidx.compose.runtime.State<DashboardBlogState> {
    return produceState<DashboardBlogState>(
        initialValue = DashboardBlogState.Loading,
        key1 = repository,
        key2 = retryAttempt
    ) {
        // The state value persists across key changes, so this reset is what shows the skeleton
        // again on retry instead of the old error.
        value = DashboardBlogState.Loading
        value = try {
            // Fetches page 1 with 25 items, although only DASHBOARD_BLOG_COUNT of them are shown.
            val page = repository.loadPage(page = 1, pageSize = 25)
            val top = page.items.take(DASHBOARD_BLOG_COUNT)
            if (top.isEmpty()) {
                DashboardBlogState.Empty
            } else {
                DashboardBlogState.Ready(top)
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (exception: Exception) {
            DashboardBlogState.Unavailable
        }
    }
}
