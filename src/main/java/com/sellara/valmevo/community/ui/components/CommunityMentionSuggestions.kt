/*
 * Shows a popup of user suggestions for the @-mention being typed, and a line summarising how many
 * users are tagged. The suggestion composable gets the active mention range from the text and
 * cursor, then takes the query after the range's first character. State is keyed on that query, so
 * a new query resets the results, loading, error and retry counter. A keyed effect debounces and
 * runs the search, and the popup shows a loading, retry, empty or list state; picking a user hands
 * it and the range back to the caller.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.models.activeMention
import com.sellara.valmevo.community.network.CommunityMentionUser
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay

@Composable
fun CommunityMentionSuggestions(
    text: String,
    cursor: Int,
    enabled: Boolean,
    search: suspend (String) -> List<CommunityMentionUser>,
    onSelect: (CommunityMentionUser, IntRange) -> Unit,
) {
    // When disabled, the range and query are null, so the effect does nothing and no popup is
    // drawn.
    val range = if (enabled) activeMention(text, cursor) else null
    // The query skips the character at range.first and includes range.last: for "hey @bob" with
    // range 4..7 it is "bob".
    val query = range?.let { text.substring(it.first + 1, it.last + 1) }
    var results by remember(query) { mutableStateOf(emptyList<CommunityMentionUser>()) }
    // Loading starts true whenever there is a query, so the first frame shows the searching text
    // rather than "no users".
    var loading by remember(query) { mutableStateOf(query != null) }
    var error by remember(query) { mutableStateOf(false) }
    // Only the retry button changes attempt, and bumping it reruns the effect with the same query.
    var attempt by remember(query) { mutableIntStateOf(0) }
    val colors = LocalCommunityColors.current
    // A new query or attempt cancels the running block, even during the delay, so only a query
    // left unchanged for 300 ms is searched.
    LaunchedEffect(query, attempt) {
        if (query == null) return@LaunchedEffect
        loading = true; error = false
        try {
            // Debounce typing before searching
            delay(300)
            results = search(query)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation caused by a key change is not shown as a search error.
            throw e
        } catch (_: Exception) {
            error = true
        } finally {
            // Loading is cleared even on cancellation, and the next run sets it again.
            loading = false
        }
    }
    // The state and effect are declared before this early return, so they stay in the same place
    // on every composition.
    if (range == null) return
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 12.dp),
        shape = RoundedCornerShape(8.dp),
        color = colors.backgroundTertiary.compositeOver(
            colors.backgroundPrimary.copy(alpha = 1f)
        ),
        border = BorderStroke(1.dp, colors.borderLight),
        shadowElevation = 2.dp,
    ) {
        // The order sets priority: loading beats error, and error beats an empty result list.
        when {
            loading -> Text(
                stringResource(R.string.community_searching_users),
                modifier = Modifier.padding(12.dp),
                color = colors.textSecondary,
            )
            error -> TextButton(onClick = { attempt++ }) {
                Text(stringResource(R.string.community_retry))
            }
            results.isEmpty() -> Text(
                stringResource(R.string.community_no_users),
                modifier = Modifier.padding(12.dp),
                color = colors.textSecondary,
            )
            else -> LazyColumn(Modifier.fillMaxWidth().heightIn(max = 240.dp)) {
                // Each result's user_id must be present and unique, because it is the list key.
                itemsIndexed(results, key = { _, user -> user.user_id!! }) { index, user ->
                    Column {
                        // The divider only goes between rows, never above the first.
                        if (index > 0) {
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = 12.dp),
                                color = colors.borderLight,
                            )
                        }
                        Text(
                            "@${user.anonymous_handle}",
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onSelect(user, range) }
                                .padding(horizontal = 12.dp, vertical = 14.dp),
                            style = CommunityTypography.postText,
                            color = colors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun CommunityTaggedSummary(ids: List<Long>) {
    // Only positive ids are counted: [3, 0, -1, 8] gives 2.
    val count = ids.count { it > 0 }
    // Nothing is shown when no id is positive.
    if (count == 0) return
    Text(
        pluralStringResource(R.plurals.community_tagged_users, count, count),
        color = LocalCommunityColors.current.textSecondary,
    )
}
