/*
 * Runs the astrologer chat page. The activity reads the session id, astrologer type, names and
 * place from its intent and builds one Markwon renderer, then hands all of it to a Compose page
 * backed by a ChattingViewModel. The page collects the view model's loading, error, suggestion and
 * message flows, and uses LaunchedEffects to drive scrolling, read marking, older-page loading and
 * a deep-link question. Typed, suggested and deep-linked questions all pass through one
 * eligibility check before sendMessage, and a failed check shows a popup card that opens the
 * wallet screen instead. The helpers below draw suggestion cards, bubble shapes, a typing
 * animation, formatted dates and a Prashna Kundli detail sheet.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.fortuneJourney.acg.AcgJourneyTracking
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin
import android.app.Activity
import android.widget.TextView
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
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
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.content.res.ResourcesCompat
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletV2
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.HorizontalDivider
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * The place values are Compose state fields on the activity, so the callback given to the page can
 * change them and recompose it. The profile and astrologer names are plain fields that the page
 * header and every send read directly.
 */
class ChattingScreen : BaseActivity() {

    /**
     * Built once in onCreate before setContent and shared with the consent card, each message row
     * and the greeting view. Being lateinit, it must be assigned before any composition reads it,
     * and onCreate keeps that order.
     */
    private lateinit var markwon: Markwon

    /**
     * Null when the intent has no ASTROLOGER_TYPE. A send then checks eligibility as
     * PRINCIPAL_ASTROLOGER but passes an empty type to sendMessage.
     */
    private val selectedAstrologerType = mutableStateOf<String?>(null)

    /**
     * Used as the header title and inside the greeting text, and sent with every message; a null
     * value becomes an empty string in both places.
     */
    var selectedProfileName: String? = null


    /**
     * Shown as the header subtitle and sent with every message, as an empty string when null.
     */
    var selectedAstrologerName: String? = null

    /**
     * The place fields start from the intent and can be replaced through the page's place
     * callback. Only PRASHNA_KUNDLI shows the place on screen, but all four values go into every
     * sendMessage call whatever the astrologer type.
     */
    private val selectedPlace = mutableStateOf<String>("")

    private val selectedPlaceLat = mutableDoubleStateOf(0.0)

    private val selectedPlaceLon = mutableDoubleStateOf(0.0)

    /**
     * onCreate first fills this from the intent, then a non-zero CURRENT_TIMEZONE from preferences
     * replaces it. A stored 0.0 counts as unset.
     */
    private val selectedPlaceTzone = mutableDoubleStateOf(0.0)

    /**
     * Marks the screen as foreground in app_prefs. onPause writes false to the same key, so the
     * key is true only between these two callbacks.
     */
    override fun onResume() {
        super.onResume()
        val sharedPrefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so readers in this process see the new flag immediately.
        sharedPrefs.edit().putBoolean("is_chatting_screen_foreground", true).apply()
        android.util.Log.d("CHATTING_LOG", "ChattingScreen resumed, set is_chatting_screen_foreground=true")
    }

    override fun onPause() {
        super.onPause()
        val sharedPrefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        sharedPrefs.edit().putBoolean("is_chatting_screen_foreground", false).apply()
        android.util.Log.d("CHATTING_LOG", "ChattingScreen paused, set is_chatting_screen_foreground=false")
    }

    /**
     * The order of steps matters: Markwon is built and the place fields are filled before
     * setContent, so the first frame already sees them. The ACG tracking call runs on every
     * onCreate, including when the activity is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Build Markwon
        markwon = Markwon.builder(this)
            .usePlugin(HtmlPlugin.create())
            .usePlugin(ImagesPlugin.create())
            .usePlugin(TablePlugin.create(this))
            .usePlugin(StrikethroughPlugin.create())
            .build()

        // Extract intent data
        val chatSessionId = intent.getStringExtra("chatSessionId")
        selectedProfileName = intent.getStringExtra("SELECTED_PROFILE_NAME")
        selectedAstrologerName = intent.getStringExtra("ASTROLOGER_NAME")

        selectedAstrologerType.value = intent.getStringExtra("ASTROLOGER_TYPE")

        // ACG Expert Chat tracking (only for ACG experts)
        if (selectedAstrologerType.value == "ACG_EXPERT" && !chatSessionId.isNullOrBlank()) {
            AcgJourneyTracking.track(this, this, "ACG_EXPERT_CHAT")
        }
        
        selectedPlace.value = intent.getStringExtra("CURRENT_PLACE") ?: ""
        selectedPlaceLat.doubleValue =
            intent.getDoubleExtra("CURRENT_PLACE_LAT", 0.0)
        selectedPlaceLon.doubleValue =
            intent.getDoubleExtra("CURRENT_PLACE_LON", 0.0)
        val timeZone = intent.getDoubleExtra("CURRENT_PLACE_TZONE", 0.0)
        selectedPlaceTzone.doubleValue = timeZone
        // A stored time zone, when set, overrides the one from the intent
        val prefs = SharedPreferencesManager(this@ChattingScreen)
        // getFloat returns a Float that is widened to Double. With the default of 0f, a missing
        // key and a stored 0 both keep the intent's zone. Example: intent 5.5 and nothing stored
        // gives 5.5; intent 5.5 and stored -4.0 gives -4.0.
        val storedTimeZone = prefs.getFloat("CURRENT_TIMEZONE", 0.0f).toDouble()
        if (storedTimeZone != 0.0) {
            selectedPlaceTzone.doubleValue = storedTimeZone
        }
        Log.d("TimeZone_LOG", "Initial TimeZone from intent: ${intent.getDoubleExtra("CURRENT_PLACE_TZONE", 0.0)}, from SharedPreferences: ${storedTimeZone}, using: ${selectedPlaceTzone.doubleValue}")
        Log.d("SelectedPlace_LOG","Selected Place: Place: $selectedPlace")

        val loadChatHistory = intent.getBooleanExtra("loadChatHistory", false)
        val loadChatHistoryLoading = intent.getBooleanExtra("loadChatHistoryLoading", false)
        val questionFromIntent = intent.getStringExtra("question")?.trim()?.takeIf { it.isNotBlank() && it != "NO_QUES" }
        
        // Log chat session ID for debugging
        Log.d("CHATTING_LOG", "ChattingScreen chatSessionId: $chatSessionId")

        // Pass chatSessionId to the page
        val sessionId = chatSessionId.orEmpty()


        // The theme is forced dark. The status and navigation bar colours come from the custom
        // theme, and CommonFuctions.isLightTheme() decides whether the bar icons are dark.
        setContent {
            ValmeVoTheme(
                darkTheme = true
            ) {
                val customColors = localCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = CommonFuctions.isLightTheme()

                // SideEffect runs after each successful recomposition of this scope, so the bar
                // colours are applied again whenever the theme values it reads change.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                    systemUiController.setNavigationBarColor(
                        color = customColors.bottomSheetBackgroundColor,
                        darkIcons = isLightTheme
                    )
                }
                // The initializer runs only when the ViewModelStore has no ChattingViewModel yet.
                // Later recompositions and configuration changes reuse the same instance, together
                // with its message history.
                val chattingViewModel: ChattingViewModel = viewModel {
                    ChattingViewModel(RetroApiClient)
                }
                // Kept on the activity so that animateBotMessage, which runs outside this
                // composition, can mark a reply as displayed. The assignment repeats on each
                // recomposition of this block but always stores the same instance.
                activeChattingViewModel = chattingViewModel
                val navController = rememberNavController()
                // The Scaffold insets are applied as padding and also consumed, so imePadding and
                // navigationBarsPadding further down do not add the same insets again.
                Scaffold { paddingValues ->
                    val modifier = Modifier
                        .background(customColors.backgroundColor)
                        .consumeWindowInsets(paddingValues)
                        .padding(paddingValues)
                    // The activity's state fields are read here as arguments, so a place update
                    // through the final callback recomposes the page with the new values. The
                    // lambda replaces all four place fields together.
                    ChattingScreenPage(
                        modifier,
                        navController,
                        chattingViewModel,
                        sessionId,
                        loadChatHistory,
                        loadChatHistoryLoading,
                        questionFromIntent,
                        markwon,
                        selectedAstrologerType.value,
                        selectedPlace.value,
                        selectedPlaceLat.doubleValue,
                        selectedPlaceLon.doubleValue,
                        selectedPlaceTzone.doubleValue,
                        { place, lat, lon, tzone ->
                            selectedPlace.value = place
                            selectedPlaceLat.doubleValue = lat
                            selectedPlaceLon.doubleValue = lon
                            selectedPlaceTzone.doubleValue = tzone

                            Log.d("TimeZone_LOG", "Updated TimeZone: $tzone")

                        },
                    )
                }
            }
        }
    }

    /**
     * Draws the whole chat page. Short-lived UI state lives in remember and rememberSaveable,
     * while messages, loading and errors come from the view model. Every send path meets in
     * onSuggestionClick, which checks eligibility first and then either sends or shows the balance
     * popup.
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
        val isLoadingState = viewModel.isLoading.collectAsState()
        // Kept both as a State object and as a delegated value, because ChatListScrollCollector
        // needs the State itself to read the current loading flag.
        val isLoading by isLoadingState
        val errorMessage by viewModel.errorMessage.collectAsState()
        val chatSuggestions by viewModel.chatSuggestions.collectAsState()

        // Memoized random selection of suggestions – only changes when list changes
        val randomSuggestions = remember(chatSuggestions) {
            val shuffled = chatSuggestions.shuffled()
            val count = when {
                shuffled.size <= 3 -> shuffled.size
                else -> listOf(3, 4).random().coerceAtMost(shuffled.size)
            }
            shuffled.take(count)
        }

        var currentQuestion by remember { mutableStateOf("") }
        val questionErrorState = remember { mutableStateOf<String?>(null) }
        // Shown in red above the header only when the view model has no error of its own. The
        // state object itself is handed to loadInitialChatSession.
        var questionError by questionErrorState // error state for question
        // Kept as a State object because ChatListScrollCollector, ChattingMessageItem and
        // loadInitialChatSession read the history through it.
        val messageHistoryState = viewModel.messageHistory.collectAsState()
        val messages by messageHistoryState
        // Shared with every message row through ChattingMessageItem.
        val isAnyBotAnimationRunning = remember { mutableStateOf(false) }
        val selectedMessageIdForBottomSheet = remember { mutableStateOf<String?>(null) }
        // Becomes true the first time the list bottom is reached. It is remembered, not saved, so
        // leaving the composition or recreating the activity lets the next arrival at the bottom
        // mark the last message again.
        var hasMarkedRead by remember { mutableStateOf(false) }
        // Non-null from the first send onward, and from then on every change in message count
        // scrolls to the bottom.
        var lastSentQuestion by remember { mutableStateOf<String?>(null) }
        // Only read on this page, where it dims and disables the send button together with
        // isLoading.
        var isSending by remember { mutableStateOf(false) }
        //  Scroll state for LazyColumn
        val listState = rememberLazyListState()
        var showNoBalanceCard by remember { mutableStateOf(false) }
        var eligibilityMessage by remember { mutableStateOf("") }
        var requiredAmount by remember { mutableIntStateOf(0) }
        var walletBalance by remember { mutableIntStateOf(0) }
        var currency by remember { mutableStateOf("₹") }
        // Saved across recreation and keyed on the session and question, so a rotation does not
        // resend the deep-link question. A new session id or question starts again from false.
        var processedDeepLink by rememberSaveable(chatSessionId, initialQuestion) { mutableStateOf(false) }
        val showBottomSheetState = remember { mutableStateOf(false) }
        var showBottomSheet by showBottomSheetState
        val scope = rememberCoroutineScope()
        var selectedMessageId by remember { mutableStateOf<String?>(null) }
        // Saved per session. It becomes true when the user types, taps a suggestion or sends; it
        // hides the suggestion cards and stops the deep-link prefill from refilling the field.
        var isPrefillCommitted by rememberSaveable(chatSessionId) { mutableStateOf(false) }
        val keyboardController = LocalSoftwareKeyboardController.current
        // Starts from the intent's loadChatHistory flag (the loadChatHistoryLoading extra is
        // passed in separately). Once it turns false, nothing on this page sets it true again.
        var isChatSessionHistoryLoading by remember { mutableStateOf(chatSessionHistoryLoad) }

        // Manage loading state transitions
        LaunchedEffect(chatSessionId, isLoading, messages.size) {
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

        // Applies only when the screen was opened to show history. The last item is the bottom
        // spacer, because the consent card comes first and the spacer last. Example: 5 messages
        // make 7 items, so the list scrolls to index 6.
        LaunchedEffect(chatSessionHistoryLoad, messages.size) {
            if (chatSessionHistoryLoad) {

                if (messages.isNotEmpty()) {

                    listState.scrollToItem(index = listState.layoutInfo.totalItemsCount - 1)
                }
            }
        }

        // After the first send, each new message (whether the user's own bubble or a reply) moves
        // the list to the spacer below the newest one.
        LaunchedEffect(lastSentQuestion, messages.size) {
            if (!lastSentQuestion.isNullOrEmpty()) {

                if (messages.isNotEmpty()) {

                    listState.scrollToItem(index = listState.layoutInfo.totalItemsCount - 1)


                }
            }
        }

        // Emits whenever the item count or the visible items change. The first time the bottom
        // spacer is visible, loading is over and at least one message exists, the last message
        // index is marked. Example: 4 messages make 6 items; when index 5 is visible, message
        // index 3 is marked.
        LaunchedEffect(listState) {
            snapshotFlow { listState.layoutInfo.totalItemsCount to listState.layoutInfo.visibleItemsInfo }
                .collect { (total, visible) ->

                    val last = visible.lastOrNull()
                    if (last != null && last.index >= total - 1 && total > 0 && !isLoading && messages.isNotEmpty()) {
                        if (!hasMarkedRead) {
                            hasMarkedRead = true
                            viewModel.markMessageAsDisplayed(messages.lastIndex)
                        }
                    }
                }
        }

        // Older pages load as the list nears its top; the message read before stays in place.
        val isPaginating = remember { mutableStateOf(false) }
        // Keyed on the session as well, so a new session id restarts the collector with that id.
        // The loading and history State objects let it read current values inside the long-running
        // collect.
        LaunchedEffect(listState, chatSessionId) {
            snapshotFlow { listState.layoutInfo.visibleItemsInfo }
                .collect(
                    ChatListScrollCollector(
                        listState, viewModel, chatSessionId, isLoadingState, isPaginating, messageHistoryState
                    )
                )
        }

        // Load the suggestions and the chat session
        LaunchedEffect(chatSessionId, selectedAstrologerType) {
            // The load is skipped when messages are already present, so returning to this screen
            // with cached history does not refetch.
            if (messages.isEmpty()) {
                Log.d("CHATTING_LOG", "🔄 Loading chat history: $chatSessionId")
                // Gets questionErrorState and the history state as objects, so it can set the
                // page's question error and read the current messages while it runs.
                loadInitialChatSession(
                    viewModel, selectedAstrologerType, chatSessionId, chatSessionHistoryLoad,
                    questionErrorState, messageHistoryState
                )
            }
        }

        // Handle deep-link prefill for initial question
        LaunchedEffect(initialQuestion) {
            // Only a null question clears the commit flag, which lets the suggestion cards return.
            // A non-null question keeps whatever value was saved for the session.
            if (initialQuestion == null) {
                isPrefillCommitted = false
            }
        }

        // Handle deep-link initial question - pre-fill text field
        LaunchedEffect(messages.size, currentQuestion, initialQuestion) {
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
                if (!isPrefillCommitted) {
                    isPrefillCommitted = true
                }
                // Set before the eligibility check, so the scroll-to-bottom effect is armed even
                // when the popup appears instead of a send.
                lastSentQuestion = suggestion
                // The field is cleared at once, before the check finishes, so a refused question
                // survives only as the popup text.
                currentQuestion = ""
                // The question is sent only when the eligibility check allows it; otherwise the
                // balance card offers the wallet.
                scope.launch {
                    // A null result or a null response counts as eligible and sends with
                    // CHAT_TYPE_PAID. Only an explicit isEligible of false shows the popup.
                    val eligibility = viewModel.checkEligibility(selectedAstrologerType ?: "PRINCIPAL_ASTROLOGER")?.response
                    if (eligibility != null && !eligibility.isEligible) {
                        eligibilityMessage = suggestion
                        // The estimated question count travels as requiredAmount, then
                        // questionsLeft, then parsedFallbackAmount, and finally fills the
                        // questions_left header of the popup.
                        requiredAmount = eligibility.estimatedQuestionsCount
                        // The balance arrives as a string. "149.75" becomes 149.75 and then 149,
                        // because toInt truncates; unparseable text becomes 0. It ends up as
                        // fallbackAmount on the wallet button.
                        walletBalance = eligibility.walletBalance.toDoubleOrNull()?.toInt() ?: 0
                        // INR in any letter case gives ₹; every other code, blank included, gives
                        // $.
                        currency = if (eligibility.currency.equals("INR", ignoreCase = true)) "₹" else "$"
                        showNoBalanceCard = true
                    } else {
                        // The chat type from the response is used when present. The names and type
                        // are sent as empty strings when null, and the place values are the ones
                        // captured when this lambda was last rebuilt.
                        viewModel.sendMessage(
                            chatSessionId, suggestion, selectedProfileName.orEmpty(), selectedAstrologerType.orEmpty(),
                            selectedAstrologerName.orEmpty(), selectedPlace, selectedPlaceLat, selectedPlaceLon,
                            selectedPlaceTzone, eligibility?.chatType ?: CHAT_TYPE_PAID
                        )
                    }
                }
            }
        }

        // Sends the current field text through onSuggestionClick and does nothing when the field
        // is blank. The send button and the deep-link effect both call it.
        val hideSuggestions = remember(onSuggestionClick) {
            {
                if (currentQuestion.isNotBlank()) {
                    onSuggestionClick(currentQuestion)
                }
            }
        }

        // All six conditions must hold. Any typing, the balance popup, an existing message or a
        // deep-link question hides the cards.
        val showSuggestions = randomSuggestions.isNotEmpty() &&
                messages.isEmpty() &&
                currentQuestion.isBlank() &&
                !isPrefillCommitted &&
                !showNoBalanceCard &&
                initialQuestion.isNullOrBlank()

        // Send the deep-link question once, after loading has settled
        LaunchedEffect(chatSessionId, initialQuestion, isLoading, messages.size) {
            if (!processedDeepLink
                && !initialQuestion.isNullOrBlank()
                && !isLoading
                && messages.isEmpty()
                && currentQuestion == initialQuestion
            ) {
                processedDeepLink = true
                hideSuggestions()
            }
        }


        Column(
            modifier = Modifier
                .background(colors.backgroundColor)
                .fillMaxSize()
        ) {

            Column(
                modifier = modifier
                    .background(colors.backgroundColor)
                    .imePadding()
                    .fillMaxSize()
            ) {
                // The view model's error takes priority over the question error, and either one
                // replaces nothing else on the page; the header and list still draw below it.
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

                    // Both lines read the activity fields directly and show empty text when they
                    // are null. Only the title is limited to one line with an ellipsis.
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
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Uses getCustomShapeLeft for both clip and border, so the consent
                            // text looks like an astrologer bubble.
                            Card(
                                modifier = Modifier
                                    .widthIn(100.dp, 310.dp)
                                    .padding(horizontal = 4.dp)
                                    .clip(getCustomShapeLeft())
                                    .border(0.5.dp, colors.borderColor, getCustomShapeLeft()),
                                colors = CardDefaults.cardColors(colors.backgroundColor.copy(alpha = 0.2f))
                            ) {
                                Column(modifier = Modifier.padding(16.dp)) {
                                    // The markdown is rendered into a platform TextView because
                                    // Markwon writes Spanned text into a TextView. The factory
                                    // runs once, so a later change of colours does not restyle
                                    // this view.
                                    AndroidView(
                                        factory = { ctx ->
                                            TextView(ctx).apply {
                                                textSize = 14f
                                                setTextColor(colors.textColor.toArgb())
                                                // Set a clear default background for the TextView
                                                setBackgroundColor(android.graphics.Color.TRANSPARENT) // Use explicit Android Color
                                                // setPadding takes pixels, so this is 8 px on each
                                                // side whatever the screen density.
                                                setPadding(8, 8, 8, 8) // Add padding for content visibility
                                                // Adds 1 px to each line on top of 1.2 times the
                                                // normal line height.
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

                    // One row per message, drawn by ChattingMessageItem (user, bot and pending
                    // bubbles, the typing animation, feedback and the message details sheet).
                    val messageItem = ChattingMessageItem(
                        messages, listState, messageHistoryState, markwon, viewModel, colors,
                        this@ChattingScreen, isAnyBotAnimationRunning, chatSessionId,
                        selectedMessageIdForBottomSheet, context
                    )
                    // The key joins the message id and the index, so repeated ids still give
                    // unique keys. Inserting older messages at the top shifts every index, and so
                    // every key changes.
                    items(messages.size, key = { index -> "${messages[index].messageId}_$index" }) { index ->
                        messageItem.Item(index)
                    }

                    // Add some bottom padding for better scrolling experience
                    item {
                        // The last list item, and the one every scroll-to-bottom call targets.
                        androidx.compose.foundation.layout.Spacer(
                            modifier = Modifier.height(
                                16.dp
                            )
                        )
                    }
                }


                // Drawn between the list and the input. Closing it only hides it; the refused
                // question, already cleared from the field, is not sent again.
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
                            // Carries the session id, a history-load flag and a pref_source tag.
                            // This screen is not finished, so coming back from the wallet resumes
                            // it with its state intact.
                            val intent = android.content.Intent(context, com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletV2::class.java)
                            intent.putExtra("chatSessionId", chatSessionId)
                            intent.putExtra("chatSessionHistoryLoad", true)
                            intent.putExtra("pref_source", "NoEnergyPointsPopup")
                            context.startActivity(intent)
                        },
                        colors
                    )

                }

                // The sheet stays while showBottomSheet is true; both a swipe dismissal and the
                // sheet's own dismiss callback set it back to false.
                if (showBottomSheet) {
                    ModalBottomSheet(
                        onDismissRequest = { showBottomSheet = false },
                        containerColor = colors.bottomSheetBackgroundColor,
                        dragHandle = { BottomSheetDefaults.DragHandle() },
                        content = { disclaimerSheetContent(colors, showBottomSheetState) })

                }
                // Enhanced Suggestion Cards with animations
                if (showSuggestions) {
                    val suggestionTexts = randomSuggestions.map { it.title }
                    // A tap fills the field and commits the prefill, then sends. The send clears
                    // the field again, and the commit keeps the cards hidden afterwards.
                    SuggestionCardsSection(
                        suggestions = suggestionTexts,
                        dynamicColors = colors,
                        onSuggestionClick = { suggestion ->
                            currentQuestion = suggestion
                            isPrefillCommitted = true
                            // Auto-send when suggestion is selected
                            onSuggestionClick(suggestion)
                        }
                    )
                }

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
                        // Typing non-blank text commits the prefill. Clearing the field while the
                        // chat is still empty uncommits it, so the cards come back. The field is
                        // disabled while the view model is loading.
                        TextField(
                            value = currentQuestion,
                            onValueChange = {
                                currentQuestion = it
                                // Hide suggestions when user starts typing manually
                                if (it.isNotBlank()) {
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
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .size(24.dp)
                                        .align(Alignment.Center),
                                    color = colors.textColorLight
                                )
                            } else {
                                // The button sends through hideSuggestions and is disabled, with
                                // alpha 0.3, while loading or sending.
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
                        Text(
                            text = stringResource(R.string.disclaimer),
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Opens the ModalBottomSheet drawn earlier on this page.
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

    /**
     * This and the read and write helpers below only get or set the value of the state passed in.
     * Writing a MutableState recomposes whatever reads it, just like a direct assignment.
     */
    internal fun readMessageToSend(state: MutableState<String>): String {
        return state.value
    }

    private fun readPageText19(state: MutableState<String>): String {
        return state.value
    }

    internal fun writeQuestions(state: MutableState<String>, value: String) {
        state.value = value
    }

    internal fun readPageFlag23(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writePageFlag24(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    internal fun readPageText26(state: MutableState<String>): String {
        return state.value
    }

    private fun readPageFlag29(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writePageFlag30(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun readPageFlag32(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writeShowWallet(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun readPageText35(state: MutableState<String>): String {
        return state.value
    }

    private fun readPageCount38(state: MutableIntState): Int {
        return state.intValue
    }

    internal fun readPageCount41(state: MutableIntState): Int {
        return state.intValue
    }

    internal fun readPageText44(state: MutableState<String>): String {
        return state.value
    }

    internal fun readPageFlag48(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writePageFlag49(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun readPageFlag51(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun writeShowDisclaimerSheet(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    internal fun readPageText54(state: MutableState<String>): String {
        return state.value
    }

    private fun readPageFlag58(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writeShowSuggestionSheet(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    internal fun readPageFlag61(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writePageFlag62(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Reads the text at call time, so the callback gets whatever the state holds at that moment.
     */
    private fun invokeWithText(onSendClick: (String) -> Unit, messageToSend: MutableState<String>) {
        onSendClick(readMessageToSend(messageToSend))
    }

    /**
     * Builds a TextView with the greeting rendered as markdown. setLineSpacing adds the difference
     * as extra pixels: at scaledDensity 3, 22 × 3 − 16 × 3 = 18 px is added to each line, with the
     * font size taken as the default line height.
     */
    private fun createGreetingView(colors: CustomThemeColors, markwon: Markwon, activity: ChattingScreen, context: Context): TextView {
        val greetingTextView = TextView(context).apply {
            setTextColor(colors.textColor.toArgb())
            textSize = 16f
            typeface = ResourcesCompat.getFont(context, R.font.josefregular)
            // Extra spacing so lines are 22sp apart for the 16sp text
            val defaultLineHeight = 16f * resources.displayMetrics.scaledDensity
            val desiredLineHeight = 22f * resources.displayMetrics.scaledDensity
            setLineSpacing(desiredLineHeight - defaultLineHeight, 1f)
        }
        // The profile name, or an empty string, is formatted into the string resource first, and
        // the result is then parsed as markdown.
        markwon.setMarkdown(
            greetingTextView,
            context.getString(
                R.string.hi_what_would_you_like_to_know_about_yourself_today,
                activity.selectedProfileName ?: ""
            )
        )
        return greetingTextView
    }

    internal fun readPageText92(state: MutableState<String>): String {
        return state.value
    }

    internal fun readPageFlag95(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writePageFlag96(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    internal fun readPageFlag98(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun readPageSpanned101(state: MutableState<Spanned>): Spanned {
        return state.value
    }

    internal fun readPageText103(state: MutableState<String>): String {
        return state.value
    }

    /**
     * Only the session id is added here, with no history or source extras. The wallet flag is
     * cleared after startActivity returns.
     */
    private fun openWallet(context: Context, activity: ChattingScreen, chatSessionId: String, showWallet: MutableState<Boolean>) {
        val intent = Intent(context, WalletV2::class.java)
        intent.putExtra("chatSessionId", chatSessionId)
        activity.startActivity(intent)
        writeShowWallet(showWallet, false)
    }

    /**
     * Declared on ColumnScope because ModalBottomSheet's content lambda runs in a ColumnScope.
     * Dismissing clears the flag, which removes the sheet on the next recomposition.
     */
    @Composable
    private fun ColumnScope.disclaimerSheetContent(colors: CustomThemeColors, showDisclaimerSheet: MutableState<Boolean>) {
        DisclaimerBottomSheetContent(
            onDismiss = {
                writeShowDisclaimerSheet(showDisclaimerSheet, false)
            },
            dynamicColors = colors
        )
    }

    /**
     * The order is: write the text, set the sheet flag to true, then send.
     */
    private fun suggestionSelected(
        onSendClick: (String) -> Unit,
        questions: MutableState<String>,
        showSuggessionSheet: MutableState<Boolean>,
        suggestion: String
    ) {
        writeQuestions(questions, suggestion)
        writeShowSuggestionSheet(showSuggessionSheet, true)
        onSendClick(suggestion)
    }




    /**
     * Colours come from LocalCustomThemeColors. Each string gets one clickable row that passes its
     * own text to onSuggestionClick.
     */
    @Composable
    fun SuggestionCardsSection(
        suggestions: List<String>,
        dynamicColors: CustomThemeColors,
        onSuggestionClick: (String) -> Unit
    ) {
        val themeColors = LocalCustomThemeColors.current
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 12.dp)
        ) {
            Text(
                "You can Ask",
                modifier = Modifier.padding(bottom = 12.dp),
                color = themeColors.textColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )


            val shape = RoundedCornerShape(18.dp)
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = themeColors.borderColor,
                        shape = RoundedCornerShape(18.dp)
                    ),
                shape = shape,
                colors = CardDefaults.cardColors(containerColor = themeColors.cardBackgroundColor),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    suggestions.forEachIndexed { index, s ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onSuggestionClick(s) }
                                .padding(horizontal = 18.dp, vertical = 20.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                s,
                                modifier = Modifier.weight(1f),
                                color = themeColors.textColor,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                lineHeight = 20.sp
                            )
                            Icon(
                                painterResource(R.drawable.search_recent_icon),
                                contentDescription = "Use suggestion",
                                modifier = Modifier
                                    .padding(start = 12.dp)
                                    .size(20.dp),
                                tint = Color(0xFFA4A4A4)
                            )
                        }
                        // Dividers go between rows, never after the last one: 3 suggestions give 2
                        // dividers, and 1 gives none.
                        if (index != suggestions.lastIndex) {
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = 18.dp),
                                thickness = 1.dp,
                                color = themeColors.borderColor
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Quadratic curves with a 12 dp reach round the top-left, top-right and bottom-left corners,
     * while the bottom-right corner stays square. The shape is remembered per density, and the
     * radius is converted to pixels each time the shape is laid out.
     */
    @Composable
    fun getCustomShapeRight(): GenericShape {
        val density = LocalDensity.current
        return remember(density) {
            GenericShape { size: Size, _: LayoutDirection ->
                val w = size.width
                val h = size.height
                val r = with(density) { 12.dp.toPx() }

                moveTo(0f, r)
                quadraticTo(0f, 0f, r, 0f)
                lineTo(w - r, 0f)
                quadraticTo(w, 0f, w, r)
                lineTo(w, h)
                lineTo(r, h)
                quadraticTo(0f, h, 0f, h - r)
                close()
            }
        }
    }

    /** The page's view model, kept so that the reply animation can mark its message displayed. */
    private var activeChattingViewModel: ChattingViewModel? = null

    /** The bubble shapes used outside composition: square at the user's and the astrologer's corner. */
    val customShapeRight: androidx.compose.ui.graphics.Shape =
        RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 12.dp)
    /**
     * In a left-to-right layout start means left, so this shape is square at the top-left, while
     * customShapeRight is square at the bottom-right.
     */
    val customShapeLeft: androidx.compose.ui.graphics.Shape =
        RoundedCornerShape(topStart = 0.dp, topEnd = 12.dp, bottomEnd = 12.dp, bottomStart = 12.dp)

    /**
     * Types a new reply out a few characters at a time, passing the shown part on, then marks the
     * message as displayed so it is not animated again.
     */
    suspend fun animateBotMessage(
        originalMessage: Message,
        messageHistory: androidx.compose.runtime.State<List<Message>?>,
        index: Int,
        updateDisplaytext: (String) -> Unit,
        onAnimationCompleted: () -> Unit,
        markwon: Markwon,
        updateCharFlow: (String) -> Unit
    ) {
        // Reveals three characters per 12 ms step. Example: 10 characters give the prefixes 3, 6,
        // 9 and 10, four updates of about 48 ms plus frame time. Empty or null content skips the
        // loop.
        val full = originalMessage.messageContent.orEmpty()
        var shown = 0
        while (shown < full.length) {
            shown = minOf(full.length, shown + 3)
            val part = full.substring(0, shown)
            // Both callbacks get the same prefix at each step, the char flow first.
            updateCharFlow(part)
            updateDisplaytext(part)
            kotlinx.coroutines.delay(12)
        }
        // Sets the full text even when the loop never ran.
        updateDisplaytext(full)
        // Finds the message by id in the current history, so the position is right even if the
        // list changed during the animation. When the id is not found, the position is -1 and
        // nothing is marked; a null view model also skips the mark.
        val position = messageHistory.value?.indexOfFirst { it.messageId == originalMessage.messageId } ?: -1
        if (position >= 0) activeChattingViewModel?.markMessageAsDisplayed(position)
        // Runs whether or not a mark happened. Cancelling the coroutine during a delay ends the
        // function early, so neither the mark nor this callback runs.
        onAnimationCompleted()
    }

    @Composable
    fun getCustomShapeLeft(): GenericShape {
        val density = LocalDensity.current
        return remember(density) {
            GenericShape { size: Size, _: LayoutDirection ->
                val w = size.width
                val h = size.height
                val r = with(density) { 12.dp.toPx() }

                moveTo(0f, r)
                quadraticTo(0f, 0f, r, 0f)
                lineTo(w - r, 0f)
                quadraticTo(w, 0f, w, r)
                lineTo(w, h - r)
                quadraticTo(w, h, w - r, h)
                lineTo(0f, h)
                close()
            }
        }
    }

    /**
     * Holds a string resource id, not text, so stringResource resolves the current language each
     * time it draws.
     */
    @Composable
    fun AnimatedTypingDots(textColor: Color) {
        var text by remember { mutableStateOf(R.string.please_wait) }

        // Moves through the three texts every 500 ms, so a full cycle takes 1.5 s. Any unexpected
        // id goes back to the first text, and the loop is cancelled when this composable leaves
        // composition.
        LaunchedEffect(Unit) {
            while (true) {
                delay(500)
                text = when (text) {
                    R.string.please_wait -> R.string.please_wait1
                    R.string.please_wait1 -> R.string.please_wait2
                    else -> R.string.please_wait

                }
            }
        }

        Row(verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = stringResource(id = text),
                color = textColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
            val infiniteTransition = rememberInfiniteTransition("")
            // Each dot fades in and out in turn over one 2400 ms cycle
            val dots = List(3) { index ->
                infiniteTransition.animateFloat(
                    initialValue = 0f,
                    targetValue = 1f,
                    animationSpec = infiniteRepeatable(
                        animation = keyframes {
                            // Dot 0 is hidden at 0 ms, fully shown at 400, holds until 800 and is
                            // gone at 1200. Dot 1 is shifted by 800 ms: it rises from 800 to 1200,
                            // holds until 1600 and is gone at 2000. The cycle restarts at 2400.
                            durationMillis = 2400
                            0f at 0
                            0f at 0 + index * 800
                            1f at 400 + index * 800
                            1f at 800 + index * 800
                            0f at 800 + 400 + index * 800
                        },
                        repeatMode = RepeatMode.Restart
                    ),
                    label = "dot$index"
                )
            }

            // Each dot is a 2 dp circle whose alpha follows its own animated value, lifted 4 dp to
            // sit near the text baseline.
            dots.forEach { alpha ->
                Box(
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .size(2.dp)
                        .alpha(alpha.value)
                        .background(textColor, CircleShape)
                )
            }
        }
    }


    // Popup row with a themed card telling the user about remaining questions and offering to buy more.
    @Composable
    fun EligibilityPopupCard(
        onDismiss: () -> Unit,
        message: String,
        questionsLeft: Int,
        amountToShow: Int,
        currencySymbol: String,
        onBuyMore: () -> Unit,
        dynamicColors: CustomThemeColors
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp).background(dynamicColors.cardBackgroundColor,
                    RoundedCornerShape(12.dp)),
                colors = CardDefaults.cardColors(containerColor = dynamicColors.cardBackgroundColor)
            ) {
                // Arguments are passed by position: questionsLeft lands in parsedFallbackAmount
                // and amountToShow in fallbackAmount. So the header shows the question count, and
                // the button shows the wallet balance with the currency symbol.
                EligibilityPopupCardContent(dynamicColors, message, keyboardController, onBuyMore, questionsLeft, onDismiss, currencySymbol, amountToShow)
            }
        }
    }


    // Body of the eligibility popup card: questions left, close button, the question and the wallet button.
    @Composable
    private fun EligibilityPopupCardContent(
        colors: CustomThemeColors,
        userQuestion: String,
        keyboardController: SoftwareKeyboardController?,
        openPayment: () -> Unit,
        parsedFallbackAmount: Int,
        onClose: () -> Unit,
        currencySymbol: String,
        fallbackAmount: Int
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The count is formatted into the questions_left string resource.
                Text(
                    text = stringResource(R.string.questions_left, parsedFallbackAmount),
                    fontFamily = FontFamily(
                        Font(
                            R.font.josefbold
                        )
                    ),
                    fontSize = 18.sp,
                    color = colors.textColor
                )

                Spacer(Modifier.width(4.dp))
                IconButton(
                    onClick = onClose,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close",
                        tint = colors.textColor
                    )
                }
            }
            Spacer(Modifier.width(4.dp))

            Text(
                text = userQuestion,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                fontSize = 16.sp,
                color = colors.textColor,
                lineHeight =  24.sp,
                modifier = Modifier.padding(bottom = 12.dp)
            )

            Spacer(Modifier.width(8.dp))
            // Hides the keyboard first, then calls openPayment, which on this page closes the
            // popup and starts the wallet screen.
            Button(
                onClick = {
                    keyboardController?.hide()
                    openPayment()
                },
                modifier = Modifier
                    .heightIn(min = 52.dp)
                    .align(Alignment.Start),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.buttonBackgroundColor
                )
            ) {
                Text(
                    text = stringResource(
                        R.string.add_to_wallet,
                        currencySymbol,
                        fallbackAmount
                    ),
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    color = Color.White,
                    fontSize = 18.sp,
                )
            }
        }
    }

    /**
     * Day without padding, a comma, short month, four-digit year, a bullet, then 12-hour hour and
     * minute with AM/PM. Month names and the AM/PM text follow the device locale. A new formatter
     * is made on each call, so no SimpleDateFormat is shared.
     */
    internal fun formatDateTime(date: Date): String {
        val formatter = SimpleDateFormat("d, MMM yyyy • hh:mm a", Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * The input must be year-month-day followed by a 12-hour time and the AM/PM marker in the
     * device locale, such as "07:30 PM". Input that cannot be parsed is logged and replaced by the
     * current time in the same output format.
     */
    internal fun formatBotDateTime(isoDate: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.getDefault())
            val date = inputFormat.parse(isoDate) ?: Date()

            val outputFormat = SimpleDateFormat("d, MMM yyyy • hh:mm a", Locale.getDefault())
            outputFormat.format(date)
        } catch (e: Exception) {
            Log.e("CHATTING_LOG", "Error parsing date: $isoDate", e)
            formatDateTime(Date())
        }
    }
}

/**
 * Lays out a header, a birth-detail line, an optional chart image and an optional planets table as
 * LazyColumn items. A null part of extraDetails drops its item or prints as null inside the detail
 * line.
 */
@Composable
fun PrashnaKundliBottomSheet(
    extraDetails: ExtraDetails?,
    onDismiss: () -> Unit,
    dynamicColors: CustomThemeColors
) {

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        item {
            Spacer(modifier = Modifier.height(12.dp))

            // Header
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val josefBoldFonts = FontFamily(Font(R.font.josefbold))
                Text(
                    text = "Prashna Kundali",
                    color = dynamicColors.textColor,
                    fontSize = 18.sp,
                    fontFamily = josefBoldFonts
                )

                IconButton(onClick = onDismiss) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Cancel",
                        tint = dynamicColors.textColor
                    )
                }
            }

        }

        item {

            // A month outside 1 to 12, or a missing profile, gives an empty month name.
            val formattedMonth = when (extraDetails?.profile?.month) {
                1 -> "Jan"
                2 -> "Feb"
                3 -> "Mar"
                4 -> "Apr"
                5 -> "May"
                6 -> "Jun"
                7 -> "Jul"
                8 -> "Aug"
                9 -> "Sep"
                10 -> "Oct"
                11 -> "Nov"
                12 -> "Dec"
                else -> ""
            }

            val day = extraDetails?.profile?.day
            val year = extraDetails?.profile?.year
            val hour = extraDetails?.profile?.hour
            val min = extraDetails?.profile?.min
            val place = extraDetails?.profile?.place

            // Values are printed as they are, without zero padding. Example: day 7, month 3, hour
            // 9 and min 5 give "7  Mar, …", with "• 9 : 5 •" before the place. Note the two spaces
            // after the day; a missing value prints as null.
            val text = "$day  $formattedMonth, $year • $hour : $min • $place"

            Log.d("APP_LOG_DATE_AND_TIME", "text: ${text}")
            Log.d("APP_LOG_DATE_AND_TIME", "extraDetails?.profile?.day: ${extraDetails?.profile?.day}")

            Log.d("APP_LOG_DATE_AND_TIME", "formattedMonth: $formattedMonth")

            Log.d("APP_LOG_DATE_AND_TIME", "extraDetails?.profile?.year: ${extraDetails?.profile?.year}")
            Log.d("APP_LOG_DATE_AND_TIME", "extraDetails?.profile?.hour: ${extraDetails?.profile?.hour}")
            Log.d("APP_LOG_DATE_AND_TIME", "extraDetails?.profile?.min: ${extraDetails?.profile?.min}")
            Log.d("APP_LOG_DATE_AND_TIME", "extraDetails?.profile?.place: ${extraDetails?.profile?.place}")

            val josefregularFonts = FontFamily(Font(R.font.josefregular))

            Text(
                text = text,
                modifier = Modifier.padding(bottom = 16.dp),
                color = dynamicColors.textColorLight,
                fontSize = 14.sp,
                fontFamily = josefregularFonts,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

        }
        // The item is added whenever the URL is non-null, even if it is empty.
        extraDetails?.chart_url?.let {
            item{
                val imageUrl = it
                val context = LocalContext.current
                val imageRequest = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(true)
                    .build()
                // Shown while Coil loads the image, which then appears with a crossfade.
                val painter = painterResource(id = R.drawable.loading)
                // The clip comes before the padding, so the 16 dp bottom padding sits inside the
                // clipped 400 dp box and the image draws in the remaining 384 dp.
                AsyncImage(
                    model = imageRequest,
                    contentDescription = "Prashna Kundali Chart",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(400.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .padding(bottom = 16.dp),
                    placeholder = painter
                )
            }
        }
        // The table header and rows appear only when planets is non-null.
        if (extraDetails?.planets != null) {
            // Table Header
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The column weights 0.8, 1.1 and 1.1 add up to 3.0, giving about 26.7%, 36.7%
                    // and 36.7% of the width. The planet rows use the same weights, so the columns
                    // line up.
                    val josefregularFonts = FontFamily(Font(R.font.josefregular))
                    Text(
                        text = "Planet", modifier = Modifier.weight(0.8f),
                        color = dynamicColors.textColor, fontSize = 14.sp, fontFamily = josefregularFonts
                    )
                    Text(
                        text = "Sign & Degree", modifier = Modifier.weight(1.1f),
                        color = dynamicColors.textColor, fontSize = 14.sp, fontFamily = josefregularFonts
                    )
                    Text(
                        text = "Nakshatra", modifier = Modifier.weight(1.1f),
                        color = dynamicColors.textColor, fontSize = 14.sp, fontFamily = josefregularFonts
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
            }
            // One row per planet under the same columns: name, sign with the degree in it, nakshatra.
            items(extraDetails.planets) { planet ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    val josefregularFonts = FontFamily(Font(R.font.josefregular))
                    Text(
                        text = planet.name, modifier = Modifier.weight(0.8f),
                        color = dynamicColors.textColorLight, fontSize = 14.sp, fontFamily = josefregularFonts
                    )
                    // The sign and the degree after convertToDMS share one cell, separated by a
                    // space.
                    Text(
                        text = "${planet.sign} ${convertToDMS(planet.normDegree)}", modifier = Modifier.weight(1.1f),
                        color = dynamicColors.textColorLight, fontSize = 14.sp, fontFamily = josefregularFonts
                    )
                    Text(
                        text = planet.nakshatra, modifier = Modifier.weight(1.1f),
                        color = dynamicColors.textColorLight, fontSize = 14.sp, fontFamily = josefregularFonts
                    )
                }
            }
        }


    }
}
