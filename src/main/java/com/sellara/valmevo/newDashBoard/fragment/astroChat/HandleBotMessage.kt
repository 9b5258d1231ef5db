/*
 * Decides how a bot message first appears on screen. Only messages flagged new, with role "BOT"
 * and an animation not yet completed, are handled. Those without a table are typed out in a
 * coroutine. Those with a table are shown whole at once. Everything else is left as is.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.text.Spanned
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import io.noties.markwon.Markwon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun HandleBotMessage(
    message: Message,
    lifecycleOwner: LifecycleOwner,
    viewModel: ChattingViewModel,
    index: Int,
    textViewState: MutableState<TextView?>,
    isAnimationCompleted: MutableState<Boolean>,
    containsTable: MutableState<Boolean>,
    isAnyBotAnimationRunning: MutableState<Boolean>,
    animationScrollCoroutineScope: CoroutineScope,
    displayedText: MutableState<String>,
    markdownText: MutableState<Spanned>,
    listState: LazyListState,
    messageHistory: State<List<Message>>,
    markwon: Markwon
) {
    if (message.isNewBotMessage && message.messageRole == "BOT" &&
        !isAnimationCompleted.value &&
        !containsTable.value
    ) {
        // Set before launching; typeOutMessage clears it when it finishes.
        isAnyBotAnimationRunning.value = true
        // lifecycleScope is cancelled when the owner is destroyed, so the typing stops with it.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            typeOutMessage(
                message,
                textViewState,
                viewModel,
                index,
                animationScrollCoroutineScope,
                displayedText,
                markdownText,
                listState,
                messageHistory,
                markwon,
                isAnimationCompleted,
                isAnyBotAnimationRunning
            )
        }
    } else if (message.isNewBotMessage && message.messageRole == "BOT" &&
        !isAnimationCompleted.value
    ) {
        // Messages with tables skip the typing effect and are shown at once.
        displayedText.value = message.messageContent ?: ""
        // With the flag true, a later call for this message matches neither branch.
        isAnimationCompleted.value = true
        viewModel.markMessageAsDisplayed(index)
        // If the TextView is not built yet, only the state changes. The factory then renders the
        // markdown itself because isAnimationCompleted is now true.
        textViewState.value?.let { textView ->
            markwon.setMarkdown(textView, message.messageContent ?: "No Data Found")
            animationScrollCoroutineScope.launch {
                scrollToLatestItem(listState, messageHistory)
            }
        }
    }
}
