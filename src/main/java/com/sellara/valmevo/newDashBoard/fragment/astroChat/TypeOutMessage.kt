/*
 * Runs the typing animation for one bot message and then marks it as displayed. Each step grows
 * displayedText and copies a prefix of the same length from markdownText into the TextView. It
 * waits 30 ms between steps and requests a scroll to the bottom each time. At the end it sets the
 * flags that HandleBotMessage and the factory check. Because it touches the TextView,
 * HandleBotMessage runs it on the main dispatcher.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.noties.markwon.Markwon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Types out the first 100 characters one by one, then renders the whole message as markdown.
suspend fun typeOutMessage(
    message: Message,
    textViewState: MutableState<TextView?>,
    viewModel: ChattingViewModel,
    index: Int,
    scrollScope: CoroutineScope,
    displayedText: MutableState<String>,
    markdownText: MutableState<Spanned>,
    listState: LazyListState,
    messageHistory: State<List<Message>>,
    markwon: Markwon,
    isAnimationCompleted: MutableState<Boolean>,
    isAnyBotAnimationRunning: MutableState<Boolean>
) {
    val ch = message.messageContent ?: ""
    displayedText.value = ""

    // A 250-character message takes 100 steps, about 3 s of delays; a 40-character one takes 40
    // steps.
    val minEffectTypeLength = 100.coerceAtMost(ch.length)
    ch.take(minEffectTypeLength).forEachIndexed { charIndex, _ ->
        displayedText.value = ch.take(charIndex + 1)
        textViewState.value?.let { textView ->
            val spannableBuilder = SpannableStringBuilder()
            // The prefix is clipped to markdownText's length. With 10 characters typed and a
            // 6-character markdownText, only 6 are copied; if markdownText is empty, the view is
            // set blank.
            val endIndex = minOf(displayedText.value.length, markdownText.value.length)
            if (endIndex > 0) {
                spannableBuilder.append(markdownText.value, 0, endIndex)
            }
            textView.text = spannableBuilder

            scrollScope.launch {
                scrollToLatestItem(listState, messageHistory)
            }
        }
        delay(30)
    }

    // Messages of 100 characters or fewer get no markdown pass here and keep the typed prefix.
    if (ch.length > 100) {
        displayedText.value = ch
        textViewState.value?.let { textView ->
            markwon.setMarkdown(textView, ch)

            scrollScope.launch {
                scrollToLatestItem(listState, messageHistory)
            }
        }
    }

    // Set after typing, so a recreated view gets the full markdown from the factory.
    isAnimationCompleted.value = true
    viewModel.markMessageAsDisplayed(index)

    scrollScope.launch {
        scrollToLatestItem(listState, messageHistory)
    }

    isAnyBotAnimationRunning.value = false
}
