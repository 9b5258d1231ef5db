/*
 * Builds the chat tab around three view models. The listing is fetched once on entry. The wallet
 * balance is fetched on every resume. The list is filtered by role tabs that are derived from the
 * astrologers themselves. Chat works as a round trip: startChat records the pending astrologer,
 * marks its card as loading and asks the detail view model to create a session. One effect then
 * reacts to the new sessionId by opening ChattingScreen and clearing the id. Another effect reacts
 * to errorMessage by clearing every loading mark and the pending astrologer. A live offer window,
 * checked against elapsed realtime, decides which cards show the free-chat state.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import android.content.Intent
import android.os.SystemClock
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroProfile
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstrologerDetailScreen
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChattingScreen
import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.newDashBoard.fragment.astroChat.history.ChatHistoryScreen
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletV2
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.launch

/**
 * The chat tab: wallet chip and history, the free-chat offer banner, role filter tabs and one
 * card per astrologer. Tapping a card opens the astrologer's detail page; Chat starts a session
 * for the default profile and opens the chat.
 */
@Composable
fun AstrologersListScreenContent(
    viewModel: AstroDetailViewModel,
    walletViewModel: WalletViewModel,
    listingViewModel: AstrologerListingViewModelV2
) {
    val colors = localCustomThemeColors.current
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The scope belongs to this composition, so a wallet fetch still running is cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    val bold = FontFamily(Font(R.font.josefbold))
    // The location check runs once when the screen enters composition. It is not repeated if the
    // location changes while the screen stays shown.
    val isIndia = remember { LocationHelper().isUserInIndia() }

    // The listing is collected as state, while the wallet values are observed as LiveData.
    // walletFetched starts as false, so the chip shows a placeholder until the first success.
    val listing by listingViewModel.listingResponse.collectAsState()
    val walletBalance by walletViewModel.walletBalance.observeAsState()
    val walletFetched by walletViewModel.walletFetchSuccess.observeAsState(false)
    // These two values are the only way the result of createChatSession reaches this screen. The
    // effects below react to them.
    val sessionId by viewModel.sessionId.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()

    // The filter holds a role title. "All" must match the first tab title built below, or no tab
    // would appear selected.
    var selectedFilter by remember { mutableStateOf("All") }
    // Loading marks are keyed by the astrologer id as a string. A present true entry disables that
    // card's button and shows its spinner.
    val loadingStates = remember { mutableStateMapOf<String, Boolean>() }
    // Holds the astrologer whose session is being created, so the sessionId effect knows which
    // chat to open. pendingProfileName travels into the chat intent.
    var pendingAstrologer by remember { mutableStateOf<AstroProfile?>(null) }
    var pendingProfileName by remember { mutableStateOf<String?>(null) }

    // The Unit key makes this fetch run once per entry into composition. After that, only the Try
    // Again button fetches again.
    LaunchedEffect(Unit) { listingViewModel.fetchAstrologerListing() }

    // The wallet balance is fetched again every time the tab resumes.
    DisposableEffect(lifecycleOwner) {
        // ON_RESUME also arrives when the observer is first added to a resumed owner, so the
        // balance is fetched on entry as well.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) scope.launch { walletViewModel.getWalletBalance() }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // This value becomes the effect's disposal result, which Compose runs when lifecycleOwner
        // changes or the screen leaves composition.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    // A created session opens the chat once; the id is cleared so returning does not reopen it.
    LaunchedEffect(sessionId) {
        // Both values are required. A session id that arrives without a pending astrologer is
        // ignored and left set.
        val id = sessionId ?: return@LaunchedEffect
        val astrologer = pendingAstrologer ?: return@LaunchedEffect
        // The spinner is removed before the chat opens, so the card is enabled when the user comes
        // back.
        loadingStates.remove(astrologer.id.toString())
        context.startActivity(
            Intent(context, ChattingScreen::class.java).apply {
                putExtra("chatSessionId", id)
                putExtra("SELECTED_PROFILE_NAME", pendingProfileName)
                putExtra("ASTROLOGER_TYPE", astrologer.type)
                putExtra("ASTROLOGER_NAME", astrologer.fullName)
                putExtra("question", "NO_QUES")
            }
        )
        // Clearing the pending astrologer and the id stops the chat from reopening. Setting the id
        // to null restarts this effect, which then returns at the first guard.
        pendingAstrologer = null
        viewModel._sessionId.value = null
    }

    // Any new error clears every spinner, not just the pending one. It also drops the pending
    // astrologer, so a session id arriving later opens nothing. The same message twice in a row
    // does not run this block again, because the key has not changed.
    LaunchedEffect(errorMessage) {
        val message = errorMessage ?: return@LaunchedEffect
        loadingStates.clear()
        pendingAstrologer = null
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    // Picks the profile whose id matches the default id, then falls back to the first profile.
    // With no profiles at all, it opens NewAddProfile and marks nothing as loading.
    fun startChat(astrologer: AstroProfile) {
        val profiles = ProfileListManager.getUserProfiles(context)
        val defaultId = ProfileListManager.getOrSetDefaultProfileId(context, profiles)
        val profile = profiles.find { it.id == defaultId } ?: profiles.firstOrNull()
        if (profile == null) {
            context.startActivity(Intent(context, NewAddProfile::class.java))
            return
        }
        // The pending astrologer and the spinner are set before createChatSession, so both are in
        // place by the time the sessionId effect sees the new id.
        pendingAstrologer = astrologer
        pendingProfileName = profile.name
        loadingStates[astrologer.id.toString()] = true
        viewModel.setSelectedAstrologer(astrologer)
        viewModel.setSelectedProfile(
            profile.id, profile.name, profile.gender, profile.birthDate, profile.birthMonth,
            profile.birthYear, profile.birthHour, profile.birthMin, profile.birthLat, profile.birthLon,
            profile.birthPlace, profile.birthTimezone, ""
        )
        // The outcome comes back through sessionId or errorMessage, not as a return value.
        viewModel.createChatSession()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .statusBarsPadding()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "Chat with Astrologer",
                color = colors.textColor,
                fontFamily = bold,
                fontSize = 20.sp,
                modifier = Modifier.weight(1f)
            )
            // The chip shows "…" until a wallet fetch succeeds. After that, a null balance shows
            // as empty text. Tapping the chip opens WalletV2.
            Text(
                text = if (walletFetched) walletBalance.orEmpty() else "…",
                color = colors.textColor,
                fontFamily = bold,
                fontSize = 14.sp,
                modifier = Modifier
                    .border(1.dp, colors.borderColor, RoundedCornerShape(16.dp))
                    .clickable { context.startActivity(Intent(context, WalletV2::class.java)) }
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            )
            Text(
                text = "History",
                color = colors.textColor,
                fontSize = 14.sp,
                modifier = Modifier
                    .clickable { context.startActivity(Intent(context, ChatHistoryScreen::class.java)) }
                    .padding(6.dp)
            )
        }

        // Each state of the listing result replaces the whole area below the header: a spinner, an
        // error with retry, or the list.
        when (val result = listing) {
            is NetworkResult.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.buttonBackgroundColor)
            }
            is NetworkResult.Error -> Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null error message falls back to a generic text. Try Again calls the same
                // fetch used on entry.
                Text(result.message ?: "Something went wrong", color = colors.textColor)
                Button(
                    onClick = { listingViewModel.fetchAstrologerListing() },
                    colors = ButtonDefaults.buttonColors(containerColor = colors.buttonBackgroundColor),
                    modifier = Modifier.padding(top = 12.dp)
                ) { Text("Try Again", color = Color.White, fontFamily = bold) }
            }
            is NetworkResult.Success -> {
                // Null data is treated as an empty default state, so the list shows only the tabs
                // and the empty message.
                val state = result.data ?: AstrologerListingUiState()
                // The tabs are rebuilt only when the astrologer list changes. "All" comes first,
                // followed by distinct non-blank roles in first-seen order. For example, roles
                // Vedic, Tarot, Vedic and null give All, Vedic, Tarot.
                val tabs = remember(state.astrologers) {
                    listOf(AstroFilterTab("All")) + state.astrologers
                        .mapNotNull { it.profile.role?.takeIf(String::isNotBlank) }
                        .distinct()
                        .map { AstroFilterTab(it) }
                }
                // Roles are compared by exact string. If a refresh drops the selected role,
                // nothing matches and the empty message shows.
                val shown = state.astrologers.filter {
                    selectedFilter == "All" || it.profile.role == selectedFilter
                }
                // The offer counts as unlocked only while its live window lasts.
                val offer = state.freeChatOffer
                // A missing start counts as already started, and a missing end as never ending.
                // For example, start 1000, end 5000 and now 3000 make the offer live. The clock is
                // time since boot, so wall-clock changes do not affect it. The check is made only
                // when this block recomposes.
                val offerLive = offer != null &&
                    (state.offerStartsAtElapsedRealtime ?: 0L) <= SystemClock.elapsedRealtime() &&
                    (state.offerEndsAtElapsedRealtime ?: Long.MAX_VALUE) > SystemClock.elapsedRealtime()

                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    contentPadding = PaddingValues(bottom = 24.dp)
                ) {
                    // The banner appears whenever an offer exists, even outside its live window.
                    if (offer != null) {
                        item(key = "offer") {
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                                    .background(Color(0xFFFFC83D), RoundedCornerShape(16.dp))
                                    .padding(16.dp)
                            ) {
                                Text(offer.badgeText.orEmpty(), color = FreeChatBadgeTextColor, fontSize = 12.sp, fontFamily = bold)
                                Text(
                                    "${offer.title.orEmpty()} ${offer.highlightText.orEmpty()}",
                                    color = FreeChatBadgeTextColor, fontSize = 22.sp, fontFamily = bold
                                )
                                Text(offer.subtitle.orEmpty(), color = FreeChatBadgeTextColor, fontSize = 14.sp)
                            }
                        }
                    }
                    item(key = "tabs") {
                        LazyRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            contentPadding = PaddingValues(horizontal = 16.dp)
                        ) {
                            // The callback writes the chosen value into selectedFilter, which
                            // recomposes the screen and refilters shown.
                            items(tabs.size) { index ->
                                FilterChipItem(
                                    items = tabs,
                                    index = index,
                                    selectedFilter = selectedFilter,
                                    onFilterSelected = { selectedFilter = it },
                                    colors = colors,
                                    selectedTextColor = Color.White
                                )
                            }
                        }
                    }
                    // This message shows when the listing is empty or when the selected role
                    // matches no astrologer.
                    if (shown.isEmpty()) {
                        item(key = "empty") {
                            Text(
                                "No astrologers available right now",
                                color = colors.textColorLight,
                                modifier = Modifier.fillMaxWidth().padding(24.dp)
                            )
                        }
                    }
                    // Lazy list keys must be unique, so each profile id can appear only once in
                    // the list.
                    itemsIndexed(shown, key = { _, item -> item.profile.id }) { index, item ->
                        val unlocked = offerLive && item.offer.isFreeChat == true
                        AstrologerListingCard(
                            listingItem = item,
                            index = index,
                            freeChatOffer = offer,
                            isFreeChatUnlocked = unlocked,
                            isLoggedInUserAnIndian = isIndia,
                            colors = colors,
                            isChatLoading = loadingStates[item.profile.id.toString()] ?: false,
                            onCardClick = {
                                context.startActivity(
                                    Intent(context, AstrologerDetailScreen::class.java).apply {
                                        // The detail screen gets the same unlocked value that this
                                        // card displays.
                                        putExtra("ASTROLOGER_ID", item.profile.id)
                                        putExtra("IS_FREE_CHAT", unlocked)
                                    }
                                )
                            },
                            onChatClick = { startChat(item.profile) }
                        )
                    }
                }
            }
        }
    }
}
