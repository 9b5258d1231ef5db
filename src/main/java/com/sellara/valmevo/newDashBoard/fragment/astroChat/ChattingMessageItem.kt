/*
 * Renders one entry of a chat list as a Compose item and picks its layout from the message role.
 * "USER" messages get a right-aligned card. "BOT" messages get a left-aligned card whose text is
 * revealed through screen.animateBotMessage, plus an optional rating icon overlay, a rating
 * control and a details bottom sheet. "BOT_PENDING" gets a placeholder card. Two states are shared
 * with the caller: isAnyBotAnimationRunning, which is set while a bot reveal is under way, and
 * selectedMessageIdForBottomSheet, which decides whose details sheet is open.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.Context
import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import io.noties.markwon.Markwon

/**
 * Holds everything one list row needs, so that Item(index) can be called from a lazy list with
 * just a position. items is the list being rendered. messageHistory is read separately, and only
 * to check whether a later entry follows this message.
 */
class ChattingMessageItem(
    private val items: List<Message>,
    private val listState: LazyListState,
    private val messageHistory: State<List<Message>?>,
    private val markwon: Markwon,
    private val viewModel: ChattingViewModel,
    private val dynamicColors: CustomThemeColors,
    private val screen: ChattingScreen, // Pass reference to use helper functions
    private val isAnyBotAnimationRunning: MutableState<Boolean>,
    private val chatSessionId: String,
    private val selectedMessageIdForBottomSheet: MutableState<String?>,
    private val context: Context
) {

    /**
     * Composes the row for items[index]. A message whose role is none of "USER", "BOT" or
     * "BOT_PENDING" composes nothing, because the when has no else branch.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Item(index: Int) {

        // An index outside items throws, so callers must pass positions from the same list that
        // was given to the constructor.
        val message = items[index]
        when {
            // Roles are compared as exact, case-sensitive strings, so "user" in lower case matches
            // no branch.
            message.messageRole == "USER" -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // The user bubble keeps three rounded corners and a square bottom-end corner.
                    // Its content is built by UserMessageContent from the same message, screen,
                    // colors and Markwon instance.
                    Card(
                        modifier = Modifier
                            .widthIn(min = 100.dp, max = 310.dp)
                            .padding(horizontal = 4.dp)
                            .border(
                                0.5.dp,
                                dynamicColors.borderColor,
                                screen.customShapeRight
                            ),
                        shape = RoundedCornerShape(
                            topStart = 12.dp,
                            topEnd = 12.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 12.dp
                        ),
                        colors = CardDefaults.cardColors(
                            containerColor = dynamicColors.cardBackgroundColor
                        ),
                        content = UserMessageContent(
                            message = message,
                            screen = screen,
                            dynamicColors = dynamicColors,
                            markwon = markwon
                        )
                    )
                }
            }

            message.messageRole == "BOT" -> {
                // The state is keyed by messageId plus index, so the same id at a new position
                // starts fresh: id m1 at position 3 gives the key "m1_3". A new bot message starts
                // with empty text so the reveal can build it up; any other message starts with its
                // full content, and null content becomes "".
                var displayedText by remember(message.messageId + "_" + index) {
                    mutableStateOf(if (message.isNewBotMessage && message.messageRole == "BOT") "" else message.messageContent ?: "")
                }
                // Starts false only for new bot messages. Every other message counts as already
                // finished, which later lets the rating control appear at once.
                var isAnimationCompleted by remember(message.messageId + "_" + index) {
                    mutableStateOf(
                        !(message.isNewBotMessage && message.messageRole == "BOT")
                    )
                }
                // A rough table check: content must contain both a pipe and a newline. "a|b\nc"
                // counts as a table, while "a|b" does not.
                val isTable by remember(message.messageContent) {
                    mutableStateOf(message.messageContent?.contains("|") == true && message.messageContent?.contains("\n") == true)
                }
                // Filled through the updateCharFlow callback during the reveal and passed to
                // BotMessageContent for rendering.
                var charQueue by remember(message.messageId + "_" + index) { mutableStateOf<String?>(null) }
                var markdownContent by remember(
                    message.messageId + "_" + index,
                    message.messageContent
                ) {
                    mutableStateOf(
                        markwon.toMarkdown(message.messageContent ?: "No content")
                    )
                }


// Handles the logic for displaying the text. If it's a new bot message, it animates the character-by-character appearance.
// If it's a regular message, it displays the full text instantly.


                val lifecycleOwner = LocalLifecycleOwner.current
                val coroutineScope =  rememberCoroutineScope()

                // Get rating from message
                val messageRating = remember(message.messageId + "_" + index) {
                    // Seeded from message.rating and held locally per key, so a rating picked
                    // through RatingChangeListener shows at once. A null rating becomes "", which
                    // hides the overlay icon.
                    mutableStateOf(message.rating ?: "")
                }

                // Runs again whenever the key, the new-message flag or the content changes, so
                // streamed content updates are re-evaluated.
                LaunchedEffect(message.messageId + "_" + index, message.isNewBotMessage, message.messageContent) {
                    val MESSAGE_EXPIRY_MS = 60_000L

                    // Parses createdAt as an ISO-8601 instant. A missing or unparsable value falls
                    // back to 0, which always counts as expired, so such a message is shown in
                    // full rather than animated.
                    fun isMessageExpiredByTime(message: Message): Boolean {
                        val created = message.createdAt?.let { runCatching { java.time.Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L
                        return System.currentTimeMillis() - created > MESSAGE_EXPIRY_MS
                    }

                    // True when the message is found in history and is not its last entry. With 5
                    // entries, position 2 gives true and position 4 gives false. A message not
                    // found gives -1, which is false. The local index here hides the row index.
                    fun hasBotReplyAfter(message: Message, history: List<Message>): Boolean {
                        val index = history.indexOf(message)
                        return index in 0 until history.size - 1
                    }

                    // Any one of these cases stops the reveal: not flagged as new, already
                    // finished, followed by another entry, or older than MESSAGE_EXPIRY_MS.
                    val shouldSkip =
                        message.messageRole == "BOT" && (
                                !message.isNewBotMessage ||
                                        isAnimationCompleted ||
                                        hasBotReplyAfter(message, messageHistory.value ?: emptyList()) ||
                                        isMessageExpiredByTime(message)
                                )

                    // Only animate if message is new and animation hasn't been completed
                    if (isTable) {
                        // Tables are shown in full without animation
                        displayedText = message.messageContent ?: ""
                        // Tables skip the reveal and show in full. The shared flag is cleared so
                        // other UI is not left waiting.
                        isAnimationCompleted = true
                        isAnyBotAnimationRunning.value = false
                    } else if (!shouldSkip && !isAnimationCompleted && isMessageInViewport(index, listState)) {
                        // The shared flag is set before the reveal starts. It goes back to false
                        // only through onAnimationCompleted.
                        isAnyBotAnimationRunning.value = true
                        // The reveal writes back only through these callbacks: partial text into
                        // displayedText, character data into charQueue, and completion into both
                        // the local and the shared flags.
                        screen.animateBotMessage(
                            originalMessage = message,
                            messageHistory = messageHistory,
                            index = index,
                            updateDisplaytext = { displayedText = it },
                            onAnimationCompleted = {
                                isAnimationCompleted = true
                                isAnyBotAnimationRunning.value = false
                            },
                            markwon = markwon,
                            updateCharFlow = { charQueue = it }
                        )
                    } else if (!isAnimationCompleted) {
                        // Reached when the reveal is skipped or the message lies outside the
                        // viewport. The full text is shown at once and the shared flag is reset.
                        displayedText = message.messageContent ?: ""
                        isAnimationCompleted = true
                        isAnyBotAnimationRunning.value = false
                    }
                }

                // Bot message
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = if(!message.messageContent.isNullOrEmpty()) 10.dp else 0.dp,
                            bottom = 10.dp,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The Box lets the rating Canvas use matchParentSize against the card, so
                        // the icon is drawn over the card's area.
                        Box {
                            Card(
                                colors = CardDefaults.cardColors(
                                    containerColor = dynamicColors.backgroundColor.copy(alpha = 0.2f)
                                ) ,
                                content = BotMessageContent(
                                    dynamicColors = dynamicColors,
                                    charQueue = charQueue,
                                    message = message,
                                    isAnimationCompleted = isAnimationCompleted,
                                    markwon = markwon,
                                    screen = screen,
                                    selectedMessageIdForBottomSheet = selectedMessageIdForBottomSheet,
                                    context = context
                                ),
                                modifier = Modifier
                                    .widthIn(min = 100.dp, max = 310.dp)
                                    .padding(horizontal = 4.dp)
                                    .clip(screen.customShapeLeft)
                                    .then(
                                        if (!message.messageContent.isNullOrEmpty()) {
                                            // The border, like the top padding above, is applied
                                            // only when there is content, so an empty bot message
                                            // shows no visible outline.
                                            Modifier.border(
                                                0.5.dp,
                                                dynamicColors.borderColor,
                                                screen.customShapeLeft
                                            )
                                        } else Modifier
                                    )
                            )

                            if (messageRating.value.isNotEmpty()) {
                                // Maps the stored rating to an icon. Any value other than BAD or
                                // NEUTRAL, including unknown strings, uses the same icon as GOOD.
                                val feedbackResId = when (messageRating.value) {
                                    "BAD" -> R.drawable.ic_two_feedback
                                    "NEUTRAL" -> R.drawable.ic_three_feedback
                                    "GOOD" -> R.drawable.ic_four_feedback
                                    else -> R.drawable.ic_four_feedback
                                }

                                // painterResource is itself composable, so it is resolved here,
                                // outside the remember block, and then used as one of that block's
                                // keys.
                                val feedbackPainter = painterResource(id = feedbackResId)

                                // Covers the card's bounds, shifted 8dp toward the end, and
                                // FeedbackIconDraw draws the icon onto it.
                                Canvas(
                                    modifier = Modifier
                                        .matchParentSize().offset(x = 8.dp, y = 0.dp) // Fill the size of the Card
                                    ,
                                    onDraw = remember(dynamicColors, feedbackPainter) {
                                        // Remembered on colors and painter, so the same draw
                                        // lambda is reused until the theme or the rating icon
                                        // changes.
                                        FeedbackIconDraw(
                                            dynamicColors = dynamicColors,
                                            feedbackPainter = feedbackPainter
                                        )
                                    }
                                )

                            }
                        }
                    }


                    // Chat rating component below the bot message
                    // Only show rating for messages with token count > 500
                    // Show immediately after animation completes
                    val isAnimationEnabled = (message.tokenCount ?: 0) > 500
                    // The rating control appears only after the reveal ends and when tokenCount is
                    // above 500. A tokenCount of 501 shows it, 500 does not, and null counts as 0.
                    if(isAnimationCompleted && isAnimationEnabled) {
                        // Debug logging for rating display
                        Log.d("RATING_LOG", "Showing ChatRating for messageId=${message.messageId}, tokenCount=${message.tokenCount}, rating=${message.rating}, isAnimationCompleted=$isAnimationCompleted")
                        ChatRating(
                            rating = messageRating.value,
                            onRatingSelected =  remember(message, messageRating, viewModel, chatSessionId) {
                                // Receives the local messageRating state, so a choice made here
                                // can update the overlay icon above. The remember keys rebuild the
                                // listener when the message, the view model or the session
                                // changes.
                                RatingChangeListener(
                                    message = message,
                                    messageRating = messageRating,
                                    viewModel = viewModel,
                                    chatSessionId = chatSessionId
                                )
                            },
                            dynamicColors = dynamicColors
                        )
                    }
                }

                val extraDetails = message.extraDetails;
                // Opens the sheet when this message is the selected one and its extra details hold
                // a chart URL or planet data. The selection state is also passed to
                // BotMessageContent and SelectedMessageDetails.
                if (selectedMessageIdForBottomSheet.value == message.messageId && (extraDetails?.chart_url != null || extraDetails?.planets != null)) {
                    // The dismiss handler is remembered with no keys, so one instance serves this
                    // call site. It receives the same selection state that controls whether the
                    // sheet is shown.
                    ModalBottomSheet(
                        onDismissRequest = remember { DismissBottomSheet(selectedMessageIdForBottomSheet) },
                        containerColor = dynamicColors.cardBackgroundColor,
                        dragHandle = { BottomSheetDefaults.DragHandle() },
                        content = SelectedMessageDetails(
                            message = message,
                            dynamicColors = dynamicColors,
                            selectedMessageIdForBottomSheet = selectedMessageIdForBottomSheet
                        )
                    )
                }

                Log.d("BOT_LOG_AI", "message.createdAt: ${message.rating}")
                Log.d("BOT_LOG_AI", "message.messageContent: ${message.tokenCount}")

            }

            // Pending/placeholder response
            message.messageRole == "BOT_PENDING" -> {
                // Placeholder shown while a bot reply is pending. It uses the bot-side alignment
                // and shape and adds larger vertical padding than user rows.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    Card(
                        colors = CardDefaults.cardColors(
                            containerColor = dynamicColors.backgroundColor.copy(alpha = 0.2f)
                        ),
                        content = PendingMessageContent(
                            screen = screen,
                            dynamicColors = dynamicColors
                        ),
                        modifier = Modifier
                            .widthIn(min = 100.dp, max = 310.dp)
                            .padding(horizontal = 4.dp)
                            .border(
                                0.5.dp,
                                dynamicColors.borderColor,
                                screen.customShapeLeft
                            )
                    )
                }
            }
        }


    }
}
