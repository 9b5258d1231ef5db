/*
 * Renders the session transcript as a panel of chat bubbles, with user lines on the end side and
 * agent lines on the start side, each prefixed with a speaker label. TranscriptPanel reads colours
 * and type styles from composition locals and keeps a LazyListState, which a keyed effect scrolls
 * to the newest entry. Each bubble's text comes from displayText, which calls
 * stripLeadingSpeakerLabel when agent text already begins with its own label, so the label is not
 * shown twice.
 */
package com.valmevo.talk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valmevo.talk.domain.Speaker
import com.valmevo.talk.domain.TranscriptEntry
import com.valmevo.talk.ui.theme.Spacing
import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkTypeAccess

/**
 * Panel listing the session transcript. Auto-scrolls to the most recent entry
 * whenever the entries change; interim entries are shown in italics.
 */
@Composable
public fun TranscriptPanel(
    entries: List<TranscriptEntry>,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    astrologerName: String? = null,
) {
    val colors = TalkColorsAccess.current
    val type = TalkTypeAccess.current
    // The list state is remembered so that scroll position survives recomposition; the effect
    // below drives it.
    val listState = rememberLazyListState()

    // Keyed on the list, so a changed list cancels any running scroll and starts a new one; the
    // empty check avoids scrolling to lastIndex, which is -1.
    LaunchedEffect(entries) {
        if (entries.isNotEmpty()) listState.animateScrollToItem(entries.lastIndex)
    }

    // The panel takes 70% of the available height, with navigation-bar insets and extra bottom
    // spacing kept clear.
    Column(
        modifier = modifier
            .background(colors.paper)
            .fillMaxWidth()
            .fillMaxHeight(0.7f)
            .navigationBarsPadding()
            .padding(vertical = Spacing.m)
            .padding(bottom = Spacing.l),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Close button, aligned to the end
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
            IconButton(onClick = onDismiss) {
                Icon(Icons.Filled.Close, contentDescription = "Close", tint = colors.ink)
            }
        }
        // Weight 1 gives the list all height left below the close row, so it scrolls inside the
        // panel instead of pushing past it.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = Spacing.m),
            state = listState,
        ) {
            // Ids serve as item keys and must be unique within the list, since LazyColumn rejects
            // duplicate keys.
            items(entries, key = { it.id }) { entry ->
                val alignment = if (entry.from == Speaker.User) Arrangement.End else Arrangement.Start
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = alignment,
                ) {
                    // Bubbles are capped at 280dp so that long lines wrap instead of spanning the
                    // panel.
                    Card(
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .widthIn(max = 280.dp),
                        colors = CardDefaults.cardColors(containerColor = colors.rule),
                    ) {
                        Text(
                            text = entry.displayText(astrologerName),
                            modifier = Modifier.padding(8.dp),
                            style = type.body.copy(
                                color = colors.ink,
                                fontWeight = FontWeight.W400,
                                fontStyle = if (entry.interim) FontStyle.Italic else FontStyle.Normal,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Prefixes the entry with its speaker label ("You" for the user, otherwise the
 * astrologer name or "Astro"). For agent entries a leading copy of that same label
 * the text may already carry is stripped first, so it is not shown twice.
 */
private fun TranscriptEntry.displayText(astrologerName: String?): String {
    // A blank or null name falls back, so "  " gives "Astro"; the label is never empty.
    val who = if (from == Speaker.User) "You" else astrologerName?.takeIf(String::isNotBlank) ?: "Astro"
    // Without a colon, substringBefore returns "", which never matches the non-empty label. For
    // example, " Astro: hi" with label "Astro" matches and becomes "hi", while "Astrology: hi" is
    // kept.
    val rest = if (from == Speaker.Agent && text.trimStart().substringBefore(':', "").trim().equals(who, ignoreCase = true)) stripLeadingSpeakerLabel(text) else text
    return "$who: $rest"
}

/**
 * Removes leading whitespace, 1 to 40 characters that are neither colons nor newlines, the colon,
 * and any whitespace after it; text without such a prefix is returned unchanged.
 */
private fun stripLeadingSpeakerLabel(text: String): String =
    text.replace(Regex("^\\s*[^:\\n]{1,40}:\\s*"), "")
