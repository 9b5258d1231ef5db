package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import io.noties.markwon.Markwon

// Content of the chat bubbles drawn by ChattingMessageItem.

/** The user's question: its text as Markdown. */
fun UserMessageContent(
    message: Message,
    screen: ChattingScreen,
    dynamicColors: CustomThemeColors,
    markwon: Markwon
): @Composable ColumnScope.() -> Unit = {
    MarkdownText(message.messageContent.orEmpty(), dynamicColors, markwon, Modifier.padding(12.dp))
    message.timestamp?.let {
        Text(it, color = dynamicColors.textColorLight, fontSize = 10.sp, modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 8.dp))
    }
}

/**
 * The astrologer's reply: the typed-out part while the animation runs, the whole Markdown after
 * it; then a copy action and, when the reply carries a chart, the link that opens it.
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
    val text = if (isAnimationCompleted) message.messageContent.orEmpty() else charQueue.orEmpty()
    MarkdownText(text, dynamicColors, markwon, Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp))
    if (isAnimationCompleted && !message.messageContent.isNullOrEmpty()) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 10.dp)) {
            val details = message.extraDetails
            if (details?.chart_url != null || details?.planets != null) {
                Text(
                    screen.getString(R.string.prashna_kundli),
                    color = dynamicColors.buttonBackgroundColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    modifier = Modifier.padding(end = 16.dp).clickable { selectedMessageIdForBottomSheet.value = message.messageId }
                )
            }
            Text(
                screen.getString(R.string.copy),
                color = dynamicColors.textColorLight,
                fontSize = 12.sp,
                modifier = Modifier.clickable {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", message.messageContent))
                    Toast.makeText(context, screen.getString(R.string.copied), Toast.LENGTH_SHORT).show()
                }
            )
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

/** Draws the rating badge at the top-right corner of the bubble. */
fun FeedbackIconDraw(
    dynamicColors: CustomThemeColors,
    feedbackPainter: Painter
): DrawScope.() -> Unit = {
    val badge = 20.dp.toPx()
    translate(left = size.width - badge, top = -badge / 3) {
        drawCircle(dynamicColors.cardBackgroundColor, radius = badge / 2, center = Offset(badge / 2, badge / 2))
        with(feedbackPainter) { draw(Size(badge, badge)) }
    }
}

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

@Composable
private fun MarkdownText(text: String, colors: CustomThemeColors, markwon: Markwon, modifier: Modifier) {
    AndroidView(
        factory = { ctx ->
            TextView(ctx).apply {
                textSize = 14f
                setLineSpacing(1.0f, 1.2f)
            }
        },
        update = { view ->
            view.setTextColor(colors.textColor.toArgb())
            markwon.setMarkdown(view, text)
        },
        modifier = modifier
    )
}
