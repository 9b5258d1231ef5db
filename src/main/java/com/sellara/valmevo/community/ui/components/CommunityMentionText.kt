/*
 * Renders post text in which each @handle becomes a blue, clickable link, and opens a profile
 * sheet for the handle the user taps. Tapping a link stores its handle in activeHandle. While
 * activeHandle is non-null, a keyed block loads that handle's mention profile from
 * CommunityRepository on the IO dispatcher and shows it in Big3BottomSheet, which supports retry
 * and dismiss. Dismissing the sheet clears activeHandle, which removes the sheet again.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import com.sellara.valmevo.community.network.CommunityMentionProfile
import com.sellara.valmevo.community.network.CommunityRepository
import com.sellara.valmevo.community.network.toDomainBig3
import com.sellara.valmevo.community.network.toDomainBig3Info
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

// An @handle that is not directly preceded by a word character or another '@'.
private val mentionPattern = Regex("""(?<![A-Za-z0-9_@])@([A-Za-z0-9_]+)""")

@Composable
fun CommunityMentionText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = CommunityTypography.postText,
) {
    val colors = LocalCommunityColors.current
    // Null means no sheet is shown. The value is recreated when text changes, so an open sheet
    // closes for new text.
    val activeHandle = remember(text) { mutableStateOf<String?>(null) }
    val annotated = remember(text) {
        buildAnnotatedString {
            // The cursor marks the end of the last consumed match, so the plain text between
            // mentions is copied unchanged.
            var cursor = 0
            mentionPattern.findAll(text).forEach { match ->
                val start = match.range.first
                if (start > cursor) {
                    append(text.substring(cursor, start))
                }
                // Group 1 is the handle without the '@'. For "hi @bob!", "hi " stays plain, "@bob"
                // becomes a link with handle "bob", and "!" is appended at the end.
                val handle = match.groupValues[1]
                pushLink(
                    LinkAnnotation.Clickable(
                        tag = handle,
                        styles = TextLinkStyles(style = SpanStyle(color = Color(0xFF2F9AF7))),
                        linkInteractionListener = { activeHandle.value = handle },
                    ),
                )
                // The whole match, including the '@', is shown inside the link span.
                append(match.value)
                pop()
                // range.last is inclusive, so the next plain text starts one character past it.
                cursor = match.range.last + 1
            }
            if (cursor < text.length) {
                append(text.substring(cursor))
            }
        }
    }

    Text(
        text = annotated,
        modifier = modifier,
        style = style,
        color = colors.textPrimary,
    )

    val handle = activeHandle.value
    if (handle != null) {
        // Keying on the handle discards the profile, flags and retry count when a different handle
        // is tapped.
        key(handle) {
            val context = LocalContext.current
            val repository = remember { CommunityRepository(context.applicationContext) }
            var mentionProfile by remember { mutableStateOf<CommunityMentionProfile?>(null) }
            var isLoading by remember { mutableStateOf(true) }
            var hasError by remember { mutableStateOf(false) }
            var retryCount by remember { mutableIntStateOf(0) }

            // onRetry increments retryCount, which restarts this effect.
            LaunchedEffect(handle, retryCount) {
                isLoading = true
                hasError = false
                try {
                    mentionProfile = withContext(Dispatchers.IO) {
                        repository.getMentionProfile(handle)
                    }
                } catch (error: CancellationException) {
                    // Cancellation is rethrown so that leaving composition or switching handle
                    // stops the load instead of showing an error.
                    throw error
                } catch (error: Exception) {
                    hasError = true
                } finally {
                    isLoading = false
                }
            }

            Big3BottomSheet(
                visible = true,
                handle = mentionProfile?.anonymous_handle?.ifBlank { handle } ?: handle,
                profileUrl = mentionProfile?.profile_url,
                big3 = mentionProfile?.placements?.toDomainBig3(),
                big3Info = mentionProfile?.big_3_info?.toDomainBig3Info(),
                isLoading = isLoading,
                loadFailed = hasError,
                onRetry = { retryCount++ },
                onDismiss = { activeHandle.value = null },
            )
        }
    }
}
