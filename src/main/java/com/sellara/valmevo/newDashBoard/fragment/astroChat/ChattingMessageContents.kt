package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import io.noties.markwon.Markwon

// Content of the chat bubbles drawn by ChattingMessageItem.

/** The user's question: the message bubble (its Markdown text and its time). */
fun UserMessageContent(
    message: Message,
    screen: ChattingScreen,
    dynamicColors: CustomThemeColors,
    markwon: Markwon
): @Composable ColumnScope.() -> Unit = {
    val bubble = remember(message, screen, dynamicColors, markwon) {
        MessageBubbleContent(message, screen, dynamicColors, markwon)
    }
    bubble(this)
}

/** The text view of a message bubble, built once per view. */
internal fun createViewFactory(colors: CustomThemeColors, markwon: Markwon, message: Message) =
    MessageViewFactory(colors, markwon, message)

/** Writes the message's Markdown into the bubble's text view. */
internal fun createViewUpdate(markwon: Markwon, message: Message) = MessageTextUpdater(markwon, message)

/**
 * The astrologer's reply: the typed-out part while the animation runs, the whole Markdown after
 * it; then, when the reply carries a chart, the link that opens it, and the copy row with the
 * reply's time.
 */
fun BotMessageContent(
    dynamicColors: CustomThemeColors,
    charQueue: String?,
    message: Message,
    isAnimationCompleted: Boolean,
    markwon: Markwon,
    screen: ChattingScreen,
    selectedMessageIdForBottomSheet: MutableState<String?>,
    context: Context
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 10.dp)) {
        val shown = if (isAnimationCompleted) message else message.copy(messageContent = charQueue.orEmpty())
        val viewFactory = remember(dynamicColors, markwon) { createViewFactory(dynamicColors, markwon, shown) }
        val viewUpdate = remember(markwon, shown) { createViewUpdate(markwon, shown) }
        AndroidView(factory = viewFactory, update = viewUpdate, modifier = Modifier.fillMaxWidth())
        if (isAnimationCompleted) {
            val regular = FontFamily(Font(R.font.josefregular))
            val details = message.extraDetails
            if (details?.chart_url != null || details?.planets != null) {
                Text(
                    text = stringResource(R.string.prashna_kundli),
                    modifier = Modifier
                        .clickable(onClick = remember(message) { ShowMessageBottomSheet(message, selectedMessageIdForBottomSheet) })
                        .padding(top = 16.dp, bottom = 12.dp),
                    color = dynamicColors.textColorLight,
                    fontSize = 14.sp,
                    fontFamily = regular,
                    textDecoration = TextDecoration.Underline
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // copy, then "Copied", then the check, then copy again
                val displayState = remember { mutableStateOf("copy") }
                LaunchedEffect(displayState.value) { copyStateEffect(displayState) }
                AnimatedContent(
                    targetState = displayState.value,
                    transitionSpec = CopiedTextTransition,
                    label = "CopyIconTransition"
                ) { state ->
                    CopyIconContent(state, dynamicColors, context, message, displayState)
                }
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = message.timestamp?.let { screen.formatBotDateTime(it) }.orEmpty(),
                    color = dynamicColors.textColorLight,
                    fontSize = 11.sp,
                    fontFamily = regular
                )
            }
        }
    }
}

/** The reply placeholder: the typing dots. */
fun PendingMessageContent(
    screen: ChattingScreen,
    dynamicColors: CustomThemeColors
): @Composable ColumnScope.() -> Unit = {
    Row(Modifier.padding(16.dp)) { screen.AnimatedTypingDots(dynamicColors.textColor) }
}

/** Draws the rating's feedback icon on its circle over the bubble's lower corner. */
fun FeedbackIconDraw(
    dynamicColors: CustomThemeColors,
    feedbackPainter: Painter
): DrawScope.() -> Unit = RatingPainterDrawer(dynamicColors, feedbackPainter)

/** Stores a new rating of a reply and sends it to the server. */
fun RatingChangeListener(
    message: Message,
    messageRating: MutableState<String>,
    viewModel: ChattingViewModel,
    chatSessionId: String
): (String) -> Unit = { rating ->
    messageRating.value = rating
    message.messageId?.let { viewModel.submitRating(chatSessionId, it, rating) }
}

/** Closes the message details sheet. */
fun DismissBottomSheet(selectedMessageIdForBottomSheet: MutableState<String?>): () -> Unit = {
    selectedMessageIdForBottomSheet.value = null
}

/** The details sheet of a reply: its Prashna kundli (chart and planets). */
fun SelectedMessageDetails(
    message: Message,
    dynamicColors: CustomThemeColors,
    selectedMessageIdForBottomSheet: MutableState<String?>
): @Composable ColumnScope.() -> Unit = {
    PrashnaKundliBottomSheet(
        extraDetails = message.extraDetails,
        onDismiss = { selectedMessageIdForBottomSheet.value = null },
        dynamicColors = dynamicColors
    )
}

/** True while the list shows the message at [index] (the list's first item is the consent card). */
fun isMessageInViewport(index: Int, listState: LazyListState): Boolean =
    listState.layoutInfo.visibleItemsInfo.any { it.index == index + 1 || it.index == index }
