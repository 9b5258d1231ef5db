package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.app.Activity
import android.util.Log
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.LocalCustomThemeColors
import io.noties.markwon.Markwon

class ChattingScreen : BaseActivity() {

    /**
     * These are plain properties, not Compose state. Assigning them after the header has been
     * composed does not redraw it, and null shows as an empty name.
     */
    var selectedAstrologerName: String? = null
    var selectedProfileName: String? = null

    /**
     * This is a member of the activity, so finish() and getString() below act on this
     * ChattingScreen instance rather than on context.
     */
    @Composable
    fun ChattingScreenPage(
        modifier: Modifier,
        navController: NavController,
        viewModel: ChattingViewModel,
        chatSessionId: String,
        chatSessionHistoryLoad: Boolean,
        chatSessionHistoryLoading: Boolean,
        initialQuestion: String?,
        markwon: Markwon, // Accept Markwon instance
        selectedAstrologerType: String?,
        selectedPlace: String,
        selectedPlaceLat: Double,
        selectedPlaceLon: Double,
        selectedPlaceTzone: Double,
        onPlaceSelected: (String, Double, Double, Double) -> Unit
    ) {
        val context = LocalContext.current
        val activity = context as? Activity

        val prefsManager = remember { SharedPreferencesManager(context) }
        //  Add theme support
        val colors = LocalCustomThemeColors.current

        // Collect state
        val isLoading by viewModel.isLoading.collectAsState()
        val errorMessage by viewModel.errorMessage.collectAsState()
        val chatSuggestions by viewModel.chatSuggestions.collectAsState()

        // Memoized random selection of suggestions – only changes when list changes
        val randomSuggestions = remember(chatSuggestions) {
            // Lists of up to 3 are kept whole, so an empty list gives no suggestions. With 4 or
            // more, 3 or 4 are taken at random. The result is remembered per chatSuggestions
            // value, so recomposition does not reshuffle.
            val shuffled = chatSuggestions.shuffled()
            val count = when {
                shuffled.size <= 3 -> shuffled.size
                else -> listOf(3, 4).random().coerceAtMost(shuffled.size)
            }
            shuffled.take(count)
        }

        var currentQuestion by remember { mutableStateOf("") }
        var questionError by remember { mutableStateOf<String?>(null) } // error state for question
        val messages by viewModel.messageHistory.collectAsState()
        var hasMarkedRead by remember { mutableStateOf(false) }
        var lastSentQuestion by remember { mutableStateOf<String?>(null) }
        var isSending by remember { mutableStateOf(false) }
        //  Scroll state for LazyColumn
        val listState = rememberLazyListState()
        var showNoBalanceCard by remember { mutableStateOf(false) }
        var eligibilityMessage by remember { mutableStateOf("") }
        var requiredAmount by remember { mutableIntStateOf(0) }
        var walletBalance by remember { mutableIntStateOf(0) }
        var currency by remember { mutableStateOf("₹") }
        var processedDeepLink by rememberSaveable(chatSessionId, initialQuestion) { mutableStateOf(false) }
        var showBottomSheet by remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        var selectedMessageId by remember { mutableStateOf<String?>(null) }
        // Saved across configuration changes but reset per chatSessionId. currentQuestion uses
        // plain remember, so the text itself is lost on rotation while this flag is kept.
        var isPrefillCommitted by rememberSaveable(chatSessionId) { mutableStateOf(false) }
        val keyboardController = LocalSoftwareKeyboardController.current
        // Seeded from chatSessionHistoryLoad only on first composition. The remember has no key,
        // so later changes to that parameter are ignored.
        var isChatSessionHistoryLoading by remember { mutableStateOf(chatSessionHistoryLoad) }

        // Manage loading state transitions
        LaunchedEffect(chatSessionId, isLoading, messages.size) {
            // Once this flag is false, nothing here sets it back to true. It is cleared the first
            // time isLoading is seen as false, whether or not any messages arrived, and also if
            // this block throws.
            runCatching {
                if (!isChatSessionHistoryLoading) {
                    return@LaunchedEffect // Nothing to do if we're not in loading state
                }

                // CASE 1: Still fetching history
                if (isLoading) {
                    // We're actively fetching history, keep isChatSessionHistoryLoading = true
                }
                else if (messages.isNotEmpty()) {
                    isChatSessionHistoryLoading = false
                }
                else {
                    isChatSessionHistoryLoading = false
                }
            }.onFailure {
                // On error, assume empty chat
                isChatSessionHistoryLoading = false
            }
        }

        // Log current loading state
        Log.d("CHATTING_LOG_LOADER", "ChattingScreenPage chatSessionId: $chatSessionId, isChatSessionHistoryLoading: $isChatSessionHistoryLoading")

        LaunchedEffect(chatSessionHistoryLoad, messages.size) {
            if (chatSessionHistoryLoad) {

                if (messages.isNotEmpty()) {

                    // totalItemsCount counts the consent card and the trailing spacer as well as
                    // the messages. For example, 5 messages give 7 items, so this scrolls to index
                    // 6, the spacer.
                    listState.scrollToItem(index = listState.layoutInfo.totalItemsCount - 1)
                }
            }
        }

        LaunchedEffect(lastSentQuestion, messages.size) {
            if (!lastSentQuestion.isNullOrEmpty()) {

                if (messages.isNotEmpty()) {

                    // Runs after a question is handed to onSuggestionClick, which sets
                    // lastSentQuestion, and again each time the message count changes while
                    // lastSentQuestion is non-empty.
                    listState.scrollToItem(index = listState.layoutInfo.totalItemsCount - 1)


                }
            }
        }

        LaunchedEffect(listState) {
            snapshotFlow { listState.layoutInfo.totalItemsCount to listState.layoutInfo.visibleItemsInfo }
                .collect { (total, visible) ->

                    val last = visible.lastOrNull()
                    // The flow above re-emits only when the item count or the visible items
                    // change. isLoading and messages are read at that moment, so a change to them
                    // alone does not re-check this condition. The last index is the trailing
                    // spacer, so this passes once the bottom of the list is on screen.
                    if (last != null && last.index >= total - 1 && total > 0 && !isLoading && messages.isNotEmpty()) {
                        // hasMarkedRead is remembered without a key, so markConversationRead is
                        // called at most once while this composable stays in the composition, even
                        // if chatSessionId changes.
                        if (!hasMarkedRead) {
                            hasMarkedRead = true
                            viewModel.markConversationRead(chatSessionId)
                        }
                    }
                }
        }

        // Load chat session history
        LaunchedEffect(chatSessionId, selectedAstrologerType) {
            // The fetch is skipped when messages are already present, so returning to this screen
            // with cached history does not refetch. Any earlier question error is cleared first.
            if (chatSessionHistoryLoad && messages.isEmpty()) {
                Log.d("CHATTING_LOG", "🔄 Loading chat history: $chatSessionId")
                questionError = null
                viewModel.fetchMessageHistory(chatSessionId, selectedAstrologerType)
            }
        }

        // Handle deep-link prefill for initial question
        LaunchedEffect(initialQuestion) {
            // A null initialQuestion clears the commit flag, so suggestions can show again in this
            // session.
            if (initialQuestion == null) {
                isPrefillCommitted = false
            }
        }

        // Handle deep-link initial question - pre-fill text field
        LaunchedEffect(messages.size, currentQuestion, initialQuestion) {
            // Prefills only while the chat is empty, the field is blank and nothing has been
            // committed. Because this restarts on currentQuestion, clearing the field while there
            // are no messages refills it, since onValueChange also clears isPrefillCommitted.
            if (!initialQuestion.isNullOrBlank()
                && messages.isEmpty()
                && currentQuestion.isBlank()
                && !isPrefillCommitted
            ) {
                Log.d("CHATTING", "🔗 DeepLink: Pre-filling text field with initial question: $initialQuestion")
                currentQuestion = initialQuestion
            }
        }

        // Wrap onSuggestionClick in remember to avoid recompositions
        val onSuggestionClick: (String) -> Unit = remember(chatSessionId, scope, keyboardController, isPrefillCommitted, selectedAstrologerType, viewModel, selectedPlace, selectedPlaceLat, selectedPlaceLon, selectedPlaceTzone, context) {
            { suggestion: String ->
                keyboardController?.hide()
                // Setting the flag first hides the suggestion cards. The prefill effect also stops
                // refilling the field once this is set.
                if (!isPrefillCommitted) {
                    isPrefillCommitted = true
                }
                // Setting this drives the scroll-to-bottom effect. Clearing currentQuestion
                // afterwards leaves the field empty after a send.
                lastSentQuestion = suggestion
                currentQuestion = ""
            }
        }

        // currentQuestion is read when this is called, not when it is remembered. A blank question
        // does nothing. Both the send button and the deep-link effect go through here.
        val hideSuggestions = remember(onSuggestionClick) {
            {
                if (currentQuestion.isNotBlank()) {
                    onSuggestionClick(currentQuestion)
                }
            }
        }

        // Suggestions appear only for an empty chat with a blank field, no committed prefill, no
        // balance card and no deep-link question.
        val showSuggestions = randomSuggestions.isNotEmpty() &&
                messages.isEmpty() &&
                currentQuestion.isBlank() &&
                !isPrefillCommitted &&
                !showNoBalanceCard &&
                initialQuestion.isNullOrBlank()

        // Send the deep-link question once, after loading has settled
        LaunchedEffect(chatSessionId, initialQuestion, isLoading, messages.size) {
            // This reads currentQuestion but does not restart when it changes. It re-evaluates
            // only when the session, initialQuestion, isLoading or the message count change. It
            // proceeds only once the prefill has landed in the field and loading has settled.
            if (!processedDeepLink
                && !initialQuestion.isNullOrBlank()
                && !isLoading
                && messages.isEmpty()
                && currentQuestion == initialQuestion
            ) {
                // processedDeepLink is saved across configuration changes and keyed on
                // chatSessionId and initialQuestion, so a rotation does not resend the question. A
                // new session or a new question resets the flag.
                processedDeepLink = true
                hideSuggestions()
            }
        }


        Column(
            modifier = Modifier
                .background(colors.backgroundColor)
                .fillMaxSize()
        ) {

            // imePadding shrinks this column above the soft keyboard, keeping the input row
            // visible.
            Column(
                modifier = modifier
                    .background(colors.backgroundColor)
                    .imePadding()
                    .fillMaxSize()
            ) {
                if (errorMessage != null || questionError != null) {
                    Text(
                        text = errorMessage ?: questionError ?: stringResource(R.string.something_went_wrong),
                        color = androidx.compose.ui.graphics.Color.Red,
                        fontFamily = FontFamily(Font(R.font.josemedium)),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                            .padding(bottom = 16.dp)
                    )
                } else {
                    if (messages.isEmpty() && !isLoading) {
                        Log.d("CHATTING_LOG", "No messages yet. Start chatting!")
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Back Button
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .border(1.dp, colors.borderColor, RoundedCornerShape(8.dp))
                            .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
                            .clickable { finish() },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.KeyboardArrowLeft,
                            contentDescription = "Back",
                            modifier = Modifier.size(20.dp),
                            tint = colors.textColor
                        )
                    }

                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(14.dp))

                    Column {
                        Text(
                            text = selectedProfileName ?: "",
                            style = TextStyle(
                                color = colors.textColor,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold))
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = selectedAstrologerName ?: "",
                            style = TextStyle(
                                color = colors.textColorLight,
                                fontSize = 11.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                        )
                    }
                }

                // Current place for PRASHNA mode
                if (selectedAstrologerType == "PRASHNA_KUNDLI") {
                    // The place row shows only when the type string exactly equals PRASHNA_KUNDLI.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 8.dp),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = "Your current place is $selectedPlace",
                                style = TextStyle(
                                    color = colors.textColorLight,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.josemedium))
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = 4.dp)
                            )

                        }

                    }
                }

                // Chat Message History
                LazyColumn(
                    state = listState,
                    modifier = Modifier
                        .weight(1f) // Take remaining space
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp),

                ) {
                    // Consent text card at the top of the list
                    item {
                        // The consent card is always item 0, so message positions in the list are
                        // shifted by one. The scroll and read checks rely on this and on the
                        // trailing spacer.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Card(
                                modifier = Modifier
                                    .widthIn(100.dp, 310.dp)
                                    .padding(horizontal = 4.dp)
                                    .clip(getCustomShapeLeft())
                                    .border(0.5.dp, colors.borderColor, getCustomShapeLeft()),
                                colors = CardDefaults.cardColors(colors.backgroundColor.copy(alpha = 0.2f))
                            ) {
                                Column(modifier = Modifier.padding(16.dp)) {
                                    // The factory runs once per view. With no update block, the
                                    // text colour captured here stays the same after a theme
                                    // change until the view is recreated.
                                    AndroidView(
                                        factory = { ctx ->
                                            TextView(ctx).apply {
                                                textSize = 14f
                                                setTextColor(colors.textColor.toArgb())
                                                // Set a clear default background for the TextView
                                                setBackgroundColor(android.graphics.Color.TRANSPARENT) // Use explicit Android Color
                                                // TextView padding is in pixels, not dp.
                                                setPadding(8, 8, 8, 8) // Add padding for content visibility
                                                setLineSpacing(1.0f, 1.2f)
                                                // Ensure text properly displays the compiled markdown
                                                markwon.setMarkdown(this, getString(R.string.chat_consent_legal_text))
                                            }
                                        },
                                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                                    )
                                }
                            }
                        }
                    }

                    // The key joins messageId with the position, so two messages sharing an id
                    // still get distinct keys; LazyColumn rejects duplicate keys. Inserting a
                    // message above others changes their keys, so those items are recreated.
                    itemsIndexed(
                        items = messages,
                        key = { index, it -> "${it.messageId}_$index" }
                    ) { index, message ->
                        val previousMessage = messages.getOrNull(index - 1)
                        // The avatar shows only on the first of a run of receiver messages. For
                        // types R, R, S, R the avatar shows at positions 0 and 3.
                        val showAvatar = message.messageType == MESSAGE_TYPE_RECEIVER && previousMessage?.messageType != MESSAGE_TYPE_RECEIVER
                        val showDateSeparator = shouldShowDateSeparator(
                            currentTimestamp = message.timestamp,
                            previousTimestamp = previousMessage?.timestamp
                        )

                        if (showDateSeparator && !message.timestamp.isNullOrBlank()) {
                            DateSeparator(timestamp = message.timestamp)
                        }

                        // Only receiver messages that are also isAstro use the astrologer bubble.
                        // Every other message, including a receiver message without isAstro, falls
                        // through to the client bubble.
                        if (message.messageType == MESSAGE_TYPE_RECEIVER && message.isAstro) {
                            AstrologerChatMessageBubble(
                                message = message,
                                markwon = markwon,
                                viewModel = viewModel,
                                showAvatar = showAvatar
                            )
                        } else {
                            ClientMessageBubble(
                                message = message,
                                viewModel = viewModel,
                                onViewOrder = {
                                    // Navigate to OrderDetailsActivity
                                    val intent = android.content.Intent(
                                        context,
                                        CartOrderDetailsActivity::class.java
                                    ).apply {
                                        putExtra("ORDER_ID", getString(R.string.order_title, message.orderDetails?.orderSlug))
                                    }
                                    context.startActivity(intent)
                                },
                                onRetry = {
                                    if (message.text.isNotBlank() && !isSending) {
                                        // A retry only records which message was chosen. It is
                                        // ignored for blank text or while a send is in progress.
                                        selectedMessageId = message.messageId
                                    }
                                },
                                onDeliveryFailed = { failedMessageId ->
                                    // Update message acceptance state to denied
                                    viewModel.updateMessageAcceptanceState(failedMessageId, null)
                                },
                                useCardLayout = true
                            )
                        }
                    }




                    // Add some bottom padding for better scrolling experience
                    item {
                        // This spacer is always the last item. The scroll-to-bottom and mark-read
                        // logic target its index.
                        androidx.compose.foundation.layout.Spacer(
                            modifier = Modifier.height(
                                16.dp
                            )
                        )
                    }
                }


                if (showNoBalanceCard) {
                    EligibilityPopupCard(
                        {
                            showNoBalanceCard = false
                        },
                        eligibilityMessage,
                        requiredAmount,
                        walletBalance,
                        currency,
                        {
                            // Navigate to wallet screen
                            showNoBalanceCard = false
                            // The wallet screen is looked up by class name at run time.
                            // Class.forName throws ClassNotFoundException if no class has that
                            // name.
                            val intent = android.content.Intent(context, Class.forName("com.sellara.valmevo.WalletScreen"))
                            // The wallet screen is given the current session id and a history-load
                            // flag of true.
                            intent.putExtra("chatSessionId", chatSessionId)
                            intent.putExtra("chatSessionHistoryLoad", true)
                            intent.putExtra("pref_source", "NoEnergyPointsPopup")
                            context.startActivity(intent)
                        },
                        colors
                    )

                }

                if (showBottomSheet) {
                    ModalBottomSheet(
                        onDismissRequest = { showBottomSheet = false },
                        containerColor = colors.bottomSheetBackgroundColor,
                        dragHandle = { BottomSheetDefaults.DragHandle() },
                        content = {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp)
                                    .wrapContentHeight(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ) {
                                // Header
                                Text(
                                    text = stringResource(R.string.disclaimer),
                                    color = colors.textColor,
                                    fontFamily = FontFamily(Font(R.font.josefbold)),
                                    fontSize = 16.sp,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = 16.dp),
                                    textAlign = TextAlign.Center
                                )

                                TextButton(
                                    onClick = {
                                        showBottomSheet = false
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                ) {
                                    Text(
                                        text = stringResource(android.R.string.ok),
                                        color = colors.textColor,
                                        fontFamily = FontFamily(Font(R.font.josefbold)),
                                        fontSize = 14.sp
                                    )
                                }

                            }
                        })

                }
                // Enhanced Suggestion Cards with animations
                if (showSuggestions) {
                    // currentQuestion is set before the shared handler runs, and that handler then
                    // clears it. So after a tap the field ends up empty and lastSentQuestion holds
                    // the suggestion.
                    val suggestionTexts = randomSuggestions.map { it.title }
                    SuggestionCardsSection(
                        suggestions = suggestionTexts,
                        colors = colors,
                        onSuggestionClick = { suggestion ->
                            currentQuestion = suggestion
                            isPrefillCommitted = true
                            // Auto-send when suggestion is selected
                            onSuggestionClick(suggestion)
                        }
                    )
                }

                // background comes before navigationBarsPadding, so the rounded sheet colour
                // extends under the navigation bar while the content stays above it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            colors.bottomSheetBackgroundColor,
                            RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                        )
                        .navigationBarsPadding()
                        .padding(top = 14.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // Input Row
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp, bottom = 8.dp)
                            .size(56.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // The field cannot be edited while isLoading is true.
                        TextField(
                            value = currentQuestion,
                            onValueChange = {
                                currentQuestion = it
                                // Hide suggestions when user starts typing manually
                                if (it.isNotBlank()) {
                                    // Committing as soon as text is non-blank hides the suggestion
                                    // cards and stops the deep-link prefill from overwriting what
                                    // is typed. Clearing the field in an empty chat undoes that.
                                    isPrefillCommitted = true
                                } else if (messages.isEmpty()) {
                                    // Mark prefill as not committed
                                    isPrefillCommitted = false
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(56.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .border(1.dp, colors.borderColor, RoundedCornerShape(12.dp))
                                .background(colors.backgroundColor, RoundedCornerShape(12.dp)),
                            enabled = !isLoading,
                            textStyle = androidx.compose.ui.text.TextStyle(
                                color = colors.textColor,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            ),
                            placeholder = {
                                Text(
                                    text = stringResource(R.string.ask_me_anything),
                                    color = colors.textColorLight
                                )
                            },
                            singleLine = true,
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = colors.backgroundColor,
                                unfocusedContainerColor = colors.backgroundColor,
                                disabledContainerColor = colors.backgroundColor,
                                cursorColor = colors.textColor,
                                focusedIndicatorColor = androidx.compose.ui.graphics.Color.Transparent,
                                unfocusedIndicatorColor = androidx.compose.ui.graphics.Color.Transparent
                            )
                        )

                        Box(
                            modifier = Modifier.padding(start = 8.dp)
                                .size(56.dp),
                        ) {
                            // Show loading spinner while a message and the chat history are loading
                            if (isLoading && isChatSessionHistoryLoading) {
                                // The spinner replaces the send button only while both a fetch and
                                // the history load are active. Otherwise the button stays visible
                                // but disabled and dimmed.
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .size(24.dp)
                                        .align(Alignment.Center),
                                    color = colors.textColorLight
                                )
                            } else {
                                // The send button is disabled and drawn at 0.3 alpha while loading
                                // or sending.
                                IconButton(

                                    onClick = {
                                        // Send the current question
                                        hideSuggestions()
                                    },


                                    modifier = Modifier
                                        .size(56.dp)
                                        .background(
                                            colors.buttonBackgroundColor.copy(alpha = if (!isLoading && !isSending) 1.0f else 0.3f),
                                            RoundedCornerShape(12.dp)
                                        )
                                        .clip(RoundedCornerShape(12.dp)),
                                    enabled = !isLoading && !isSending
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.search_recent_icon),
                                        contentDescription = "Send",
                                        modifier = Modifier.size(24.dp),
                                        tint = androidx.compose.ui.graphics.Color.White.copy(
                                            alpha = if (!isLoading && !isSending) 1.0f else 0.3f
                                        )
                                    )
                                }
                            }
                        }

                    }

                    // Privacy note and disclaimer link
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 10.dp),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = stringResource(R.string.your_chats_are_100_secure_and_private),
                            color = colors.textColorLight,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            maxLines = 1
                        )
                        androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(2.dp))
                        // No indication is passed, so tapping the disclaimer link shows no ripple.
                        Text(
                            text = stringResource(R.string.disclaimer),
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                showBottomSheet = true
                            },
                            color = colors.textColorLight,
                            fontSize = 11.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            textDecoration = TextDecoration.Underline,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }


        }

    }

}
