/*
 * Renders one blog article from BlogDetailUiState. A fixed header shows a back arrow and the
 * title. A reading-progress bar appears once the reader scrolls, followed by a skeleton, an error
 * with retry, or a LazyColumn of the article. A snapshotFlow of the list's first visible item and
 * offset feeds BlogReadingProgressCollector, which updates hasScrolled and progress. The article's
 * paragraphs and conclusion are flattened into BlogBlock values, and BlogBlockContent draws each
 * kind.
 */
package com.sellara.valmevo.blog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeColors

/**
 * One blog article: header with back, a reading-progress bar, the hero image, title, date and
 * reading time, the post's tags, the introduction's lines (a label over its value), then the
 * article's blocks (paragraphs, conclusion) and a link to the full post. Loading shows the
 * skeleton; an error shows the retry state.
 */
@Composable
internal fun BlogDetailScreen(
    state: BlogDetailUiState,
    title: String,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onOpenLink: (String) -> Unit,
) {
    val colors = localCustomThemeColors.current
    // Remembered even while the skeleton or error is shown, and attached only to the article's
    // LazyColumn.
    val listState = rememberLazyListState()
    val hasScrolled = remember { mutableStateOf(false) }
    val progress = remember { mutableStateOf(0f) }
    // Keyed on the remembered listState, so one collector runs for the screen's lifetime. Pairing
    // the index with the offset makes every scroll step emit, not just changes of the first item.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .collect(BlogReadingProgressCollector(listState, hasScrolled, progress))
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .statusBarsPadding()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "\u2190",
                color = colors.textColor,
                fontSize = 22.sp,
                modifier = Modifier.clickable(onClick = onBack)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Shows the title passed in until detail loads, then the loaded title, kept to one
            // ellipsized line.
            Text(
                text = state.detail?.title ?: title,
                style = TextStyle(color = colors.textColor, fontSize = 18.sp, fontFamily = BlogSemiBold),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The bar appears only after the collector flags a scroll. Progress is read through a
        // lambda, so progress changes redraw the bar without recomposing this screen.
        if (hasScrolled.value) {
            LinearProgressIndicator(
                progress = { progress.value },
                modifier = Modifier.fillMaxWidth(),
                color = colors.buttonBackgroundColor
            )
        }

        val detail = state.detail
        when {
            // Detail takes priority over the flags: once detail exists it is shown even while
            // isLoading or error are set. The skeleton appears only when there is no detail and
            // loading is in progress.
            detail == null && state.isLoading -> BlogDetailSkeleton(colors)
            // With no detail and no loading, the error state shows even when error is null, using
            // the fallback string.
            detail == null -> BlogErrorState(
                message = state.error ?: stringResource(R.string.blog_unavailable),
                colors = colors,
                onRetry = onRetry
            )
            else -> LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // body may be null. The image then gets a null reference and alt text, and the
                // post sections below come out empty.
                val body = detail.body
                item {
                    BlogImage(
                        imageReference = body?.postImage,
                        colors = colors,
                        contentDescription = body?.imageAltText,
                        modifier = Modifier.fillMaxWidth().height(200.dp).clip(RoundedCornerShape(16.dp))
                    )
                }
                // Title order: the detail's title, then the body's post title, then the title
                // passed in.
                item {
                    Text(
                        text = detail.title ?: body?.postTitle ?: title,
                        style = TextStyle(color = colors.textColor, fontSize = 24.sp, fontFamily = BlogBold)
                    )
                }
                item {
                    // Blank parts are dropped before joining with a middle dot. A blank date, or
                    // readMinutes of 0 or less, removes that part, and with neither the text is
                    // empty.
                    val meta = listOf(formatBlogDate(detail.createdAt), if (state.readMinutes > 0) "${state.readMinutes} min" else "")
                        .filter { it.isNotBlank() }
                        .joinToString(" \u00B7 ")
                    BlogMetaText(text = meta, color = colors.textColorLight)
                }
                // Blank tags are removed, and the whole chip row is skipped when none remain.
                val tags = detail.tags.orEmpty().filter { it.isNotBlank() }
                if (tags.isNotEmpty()) {
                    item {
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            tags.forEach { tag -> BlogChip(text = tag, colors = colors) }
                        }
                    }
                }
                val post = body?.post
                // Null intro lines are dropped, and each remaining line becomes its own lazy item.
                items(post?.introduction.orEmpty().filterNotNull()) { line -> BlogIntroLine(line, colors) }
                // Keeps paragraph order: each paragraph's subheading, with HTML stripped, comes
                // before its sub-paragraphs, and each sub-paragraph may parse into several blocks.
                // The conclusion's entries follow after all paragraphs.
                val blocks = buildList {
                    post?.paragraphs.orEmpty().filterNotNull().forEach { paragraph ->
                        paragraph.subHeading?.let { add(BlogBlock.Heading(stripHtml(it))) }
                        paragraph.subPara.orEmpty().filterNotNull().forEach { addAll(parseBlogBlocks(it)) }
                    }
                    post?.conclusion.orEmpty().filterNotNull().forEach { addAll(parseBlogBlocks(it)) }
                }
                items(blocks) { block -> BlogBlockContent(block, colors) }
                val link = body?.postUrl
                // The read-more button appears only for a non-blank URL, which is handed to
                // onOpenLink as it is.
                if (!link.isNullOrBlank()) {
                    item {
                        BlogOutlinedButton(
                            text = stringResource(R.string.read_more),
                            colors = colors,
                            onClick = { onOpenLink(link) }
                        )
                    }
                }
            }
        }
    }
}

/** An intro line: its label, when it has one, over its value. */
@Composable
private fun BlogIntroLine(line: String, colors: CustomThemeColors) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        // The first part of the parsed line is the label. When it is null only the value is shown,
        // and introValueText supplies that value.
        parseIntroLine(line).first?.let { label ->
            Text(text = label, style = TextStyle(color = colors.textColorLight, fontSize = 14.sp, fontFamily = BlogSemiBold))
        }
        Text(
            text = introValueText(line),
            style = TextStyle(color = colors.textColor, fontSize = 16.sp, lineHeight = 24.sp, fontFamily = BlogRegular)
        )
    }
}

/**
 * Draws one BlogBlock. Every kind except the headings and the callout title uses the shared 16 sp
 * body style.
 */
@Composable
private fun BlogBlockContent(block: BlogBlock, colors: CustomThemeColors) {
    val bodyStyle = TextStyle(color = colors.textColor, fontSize = 16.sp, lineHeight = 24.sp, fontFamily = BlogRegular)
    // A SignHeading uses its accent colour when one is set, otherwise the theme text colour.
    when (block) {
        is BlogBlock.Heading -> Text(
            text = block.text,
            style = TextStyle(color = colors.textColor, fontSize = 19.sp, fontFamily = BlogSemiBold)
        )
        is BlogBlock.SignHeading -> Text(
            text = "${block.symbol} ${block.name}",
            style = TextStyle(color = block.accent ?: colors.textColor, fontSize = 19.sp, fontFamily = BlogSemiBold)
        )
        is BlogBlock.Paragraph -> Text(text = block.text, style = bodyStyle)
        is BlogBlock.Callout -> Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(colors.cardBackgroundColor)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // A callout's title is optional, and its text always follows.
            block.title?.let { Text(it, style = TextStyle(color = colors.textColor, fontSize = 16.sp, fontFamily = BlogSemiBold)) }
            Text(text = block.text, style = bodyStyle)
        }
        is BlogBlock.Table -> Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            (listOf(block.headers) + block.rows).forEachIndexed { rowIndex, row ->
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The headers are prepended as row 0 and drawn semi-bold. Every cell takes
                    // weight 1, so three cells each get a third of the row, and rows of different
                    // lengths get different column widths.
                    row.forEach { cell ->
                        Box(modifier = Modifier.weight(1f).padding(4.dp)) {
                            Text(
                                text = cell,
                                style = if (rowIndex == 0) bodyStyle.copy(fontFamily = BlogSemiBold) else bodyStyle
                            )
                        }
                    }
                }
            }
        }
    }
}
