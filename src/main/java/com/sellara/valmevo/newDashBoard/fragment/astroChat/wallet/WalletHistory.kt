/*
 * Shows the signed-in user's wallet transactions in a paged Compose list with three filter tabs
 * (all, credit and debit), reading every piece of data from LiveData on WalletViewModel. Picking a
 * tab cancels the screen's tracked request, clears the history, asks for page 1 of that type and
 * replays a 500 ms fade-in. Reaching the end of the list asks for `nextPage` until it turns null.
 * One shared `loadJob` keeps one tracked request at a time, and `lastLoadedIndex` plus
 * `noMoreTransactions` decide whether the pager runs. TransactionItem turns each row's timestamp
 * into local time and its amount into a signed, coloured figure.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import android.app.Activity
import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.ThemePreference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Hosts the screen. All transaction data lives in the view model, and this activity only draws it
 * and forwards tab and paging requests.
 */
class WalletHistory : BaseActivity() {
    /**
     * The `viewModels()` delegate scopes the view model to this activity, so loaded pages survive
     * configuration changes such as rotation.
     */
    private val walletViewModel: WalletViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge() // Keep for edge-to-edge support
        setContent {
            ValmeVoTheme {
                val systemUiController = rememberSystemUiController()
                // Read straight from preferences when this content composes, not from observable
                // state. The bar colours below follow whatever it returns at that time.
                val isLightTheme = ThemePreference.isLightTheme(this)
                val customThemeColors = LocalCustomThemeColors.current
                // SideEffect runs after every successful composition of this scope, so the bar
                // colours are applied again on each recomposition. Dark theme uses one fixed
                // colour for both bars, and dark icons are requested only for the light theme.
                SideEffect {
                    // Status bar
                    systemUiController.setStatusBarColor(
                        color = if (isLightTheme) {
                            customThemeColors.backgroundColor
                        } else {
                            Color(0xFF1F002B)
                        },
                        darkIcons = isLightTheme
                    )
                    // Navigation bar (back button area)
                    systemUiController.setNavigationBarColor(
                        color = if (isLightTheme) {
                            customThemeColors.cardBackgroundColor // Match card background for light theme
                        } else {
                            Color(0xFF1F002B)
                        },
                        darkIcons = isLightTheme // Match icon color with status bar
                    )
                }
                // Only the bottom inset from Scaffold is applied. The header handles the top with
                // its own fixed padding.
                Scaffold() { innerPadding: PaddingValues ->
                    WalletHistoryScreen(
                        modifier = Modifier
                            .background(customThemeColors.backgroundColor)
                            .padding(bottom = innerPadding.calculateBottomPadding()),
                        walletViewModel
                    )
                }
            }
        }
    }

    /**
     * Builds the screen from view model state plus local flags. Two effects keyed on the selected
     * tab drive reloading, a snapshotFlow-based pager asks for more pages, and a `when` chooses
     * between the loader, empty text, error text and list.
     */
    @Composable
    fun WalletHistoryScreen(modifier: Modifier, walletViewModel: WalletViewModel) {
        val customThemeColors = LocalCustomThemeColors.current
        val context = LocalContext.current
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        // The values passed to observeAsState are used until each LiveData first emits: an empty
        // list, no error, not loading, page 1 and no next page.
        val transactionHistory by walletViewModel.transactionHistory.observeAsState(emptyList())
        val error by walletViewModel.transactionError.observeAsState("")
        val loading by walletViewModel.isLoading.observeAsState(false)
        val currentPage by walletViewModel.currentPage.observeAsState(1)
        val nextPage by walletViewModel.nextPage.observeAsState(null)
        // These three flags gate, in order, the fade-in of the empty text, the error text and the
        // list. Each is false right after a tab change and true 500 ms later. When
        // `hideErrorState` is true, the error text is allowed to show.
        val isFirstLoad = remember { mutableStateOf(false) }
        val hideErrorState = remember { mutableStateOf(false) } // Start hidden state
        val pendingRevealState = remember { mutableStateOf(false) } // Start hidden state
        // Index into both `baseTabs` and `baseTrsactionTypes`. Changing it restarts every effect
        // keyed on it.
        val selectedIndex = remember { mutableIntStateOf(0) } // Track selected tab index
        val noMoreTransactions = remember { mutableStateOf(false) } // Track no more transactions
        // Starts at -1, so the pager block below stays out of composition until the tab effect has
        // run at least once.
        val lastLoadedIndex = remember { mutableIntStateOf(-1) } // Track last loaded tab
        // Trigger fade-in animation on first load
        LaunchedEffect(Unit) {
            isFirstLoad.value = true
            delay(500) // 0.5s delay for smoothness
            hideErrorState.value = true // Start fade-in
            pendingRevealState.value = true
        }
        // Reset visibility and paging state on every tab change
        LaunchedEffect(selectedIndex.intValue) {
            isFirstLoad.value = false
            hideErrorState.value = false
            pendingRevealState.value = false
            noMoreTransactions.value = false
            // Making this equal to `selectedIndex`, with `noMoreTransactions` just reset, brings
            // the pager block back into composition for the new tab.
            lastLoadedIndex.intValue = selectedIndex.intValue
            delay(500)
            isFirstLoad.value = true
            hideErrorState.value = true
            pendingRevealState.value = true
        }

        val locationHelper = LocationHelper()
        val isUserInIndia = locationHelper.isUserInIndia()
        // Track current tab
        val currentIndex = remember { mutableIntStateOf(0) }
        // Tab labels
        val baseTabs = listOf(
            stringResource(R.string.transaction_history_all),
            stringResource(R.string.transaction_history_credit),
            stringResource(R.string.transaction_history_debit)
        )
        // The transaction-type strings sent to the view model. Their order must match `baseTabs`,
        // so tab 1 requests "credit".
        val baseTrsactionTypes = listOf(
            "all",
            "credit",
            "debit"
        )

        // Currently running transaction request
        val loadJob = remember { mutableStateOf<Job?>(null) }
        // Records which tab's load was started last. The error text is shown only while this
        // equals `selectedIndex`, so right after a tap an error from the old tab stays hidden.
        val errorRecoveryIndex = remember { mutableIntStateOf(-1) } // Track error recovery index

        // Load transactions on tab change
        LaunchedEffect(selectedIndex.intValue) {
            val newIndex = selectedIndex.intValue
            if (newIndex != currentIndex.intValue) {
                currentIndex.intValue = newIndex // Update immediately on tab click
            }
            val transactionType = baseTrsactionTypes[newIndex]
            // Drop any request still running for the previous tab
            loadJob.value?.cancel()
            errorRecoveryIndex.intValue = newIndex
            // Launched in the composition-bound scope, not this effect's scope, so the job lives
            // past this effect's restart. It is cancelled only through `loadJob`, or when the
            // screen leaves composition.
            loadJob.value = coroutineScope.launch {
                // Reads the error value current when the coroutine starts. If an error is on
                // screen, the reload waits 500 ms first.
                if (error.isNotEmpty()) {
                    delay(500) // Retry delay for smoothness
                }
                walletViewModel.clearTransactionHistory()
                walletViewModel.getTransactionHistory(
                    1,
                    transactionType
                )
            }
        }

        // Load the next page when the end of the list is reached
        if (selectedIndex.intValue == lastLoadedIndex.intValue && !noMoreTransactions.value) {
            LaunchedEffect(listState) {
                // snapshotFlow re-runs this block whenever the list layout, `loading` or
                // `transactionHistory` changes, and emits only when the result differs. Collection
                // therefore reacts once each time the end of the list comes into view.
                snapshotFlow {
                    val lastVisibleItemIndex =
                        listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                    !loading && transactionHistory.isNotEmpty() &&
                        lastVisibleItemIndex >= listState.layoutInfo.totalItemsCount - 1
                }.collect { shouldLoad ->
                    if (!shouldLoad || loadJob.value?.isActive == true) {
                        return@collect
                    }
                    // Read when the signal arrives, not when the collector started, so it reflects
                    // the latest response.
                    val page = nextPage
                    if (page != null) {
                        val currentTabId =
                            baseTrsactionTypes.getOrNull(selectedIndex.intValue) ?: "all"
                        loadJob.value = coroutineScope.launch {
                            walletViewModel.getTransactionHistory(page, currentTabId)
                        }
                    } else {
                        // No more transactions to load for the current tab
                        noMoreTransactions.value = true
                    }
                }
            }
        }

        Column(modifier = modifier
            .fillMaxSize()
            .background(customThemeColors.backgroundColor)) {
            // Add top padding to avoid status bar overlap
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(
                    customThemeColors.backgroundColor,
                    shape = RoundedCornerShape(bottomEnd = 22.dp, bottomStart = 22.dp)
                )
                .padding(start = 16.dp, top = 45.dp, end = 16.dp, bottom = 24.dp)) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier
                        .size(40.dp)
                        .border(
                            1.dp,
                            customThemeColors.borderColor,
                            RoundedCornerShape(8.dp)
                        )
                        .background(
                            customThemeColors.cardBackgroundColor,
                            RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .clickable {
                            (context as? Activity)?.finish()
                        }, contentAlignment = Alignment.Center) {
                        Icon(imageVector = Icons.Rounded.KeyboardArrowLeft, contentDescription = "Back", modifier = Modifier.size(20.dp), tint = customThemeColors.textColor)
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(text = stringResource(R.string.transaction_history), style = TextStyle(color = customThemeColors.textColor, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.josefbold))))
                }
                Spacer(modifier = Modifier.height(14.dp))
                // Custom tab system
                Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .background(customThemeColors.cardBackgroundColor, RoundedCornerShape(12.dp))
                        .border(1.dp, customThemeColors.borderColor, RoundedCornerShape(12.dp)), contentAlignment = Alignment.TopStart) {
                    Row(modifier = Modifier.fillMaxSize().padding(6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                        // Each tab remembers its own interaction source, and `indication = null`
                        // turns off the ripple. The selected look comes only from the background
                        // below.
                        baseTabs.forEachIndexed { index, tab ->
                            val interactionSource = remember { MutableInteractionSource() }
                            Box(
                                modifier = Modifier
                                        .weight(1f)
                                        .fillMaxHeight()
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(
                                            if (selectedIndex.intValue == index) customThemeColors.selectedBarBackgroundColor else Color.Transparent,
                                            RoundedCornerShape(8.dp)
                                        )
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null
                                        ) {
                                            // Setting the same index as before changes no state,
                                            // so no effect restarts.
                                            selectedIndex.intValue = index
                                        },
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = tab,
                                    color = if (selectedIndex.intValue == index) Color.Black else customThemeColors.textColor,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josefbold)),
                                    letterSpacing = 0.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }
            when {
                loading && transactionHistory.isEmpty() -> {
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp), contentAlignment = Alignment.Center) {
                        CommonAppLoader()
                    }
                }
                transactionHistory.isEmpty() && error.isEmpty() -> {
                    // Visibility also requires `isFirstLoad`, so the empty text fades in 500 ms
                    // after a tab change and does not flash while the new request starts.
                    AnimatedVisibility(
                        visible = isFirstLoad.value && transactionHistory.isEmpty() && error.isEmpty(),
                        enter = fadeIn(animationSpec = tween(500)), // Explicit 0.5s fade-in
                        exit = fadeOut(animationSpec = tween(500)) // Smooth 0.5s fade-out
                    ) {
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp), contentAlignment = Alignment.Center) {
                            Text(text = stringResource(id = R.string.no_transactions_found), color = customThemeColors.textColor, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
                        }
                    }
                }
                else -> {
                    // Handle different states: error or transaction list
                    if (error.isNotEmpty() && !loading && errorRecoveryIndex.intValue == selectedIndex.intValue) {
                        AnimatedVisibility(
                            visible = hideErrorState.value && error.isNotEmpty() && !loading && errorRecoveryIndex.intValue == selectedIndex.intValue,
                            enter = fadeIn(animationSpec = tween(500)), // Explicit 0.5s fade-in
                            exit = fadeOut(animationSpec = tween(500)) // Smooth 0.5s fade-out
                        ) {
                            Box(modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp), contentAlignment = Alignment.Center) {
                                Text(text = error, color = customThemeColors.textColor, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josemedium)))
                            }
                        }
                    } else {
                        // The list waits for `pendingRevealState`, so after a tab change it fades
                        // in 500 ms later.
                        AnimatedVisibility(
                            visible = pendingRevealState.value && transactionHistory.isNotEmpty(),
                            enter = fadeIn(animationSpec = tween(500)), // Explicit 0.5s fade-in
                            exit = fadeOut(animationSpec = tween(500)) // Smooth 0.5s fade-out
                        ) {
                            // Show transaction list with LazyColumn for scrolling
                            LazyColumn(
                                modifier = Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp, bottom = 14.dp),
                                state = listState
                            ) {
                                itemsIndexed(transactionHistory) { index, transaction ->
                                    TransactionItem(transaction, customThemeColors)
                                }
                                // A trailing loader row appears during next-page loads. It adds
                                // one to `totalItemsCount`, but the pager condition already
                                // requires `!loading`, so it cannot trigger another request.
                                if(loading) {
                                    item {
                                        Box(modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(16.dp), contentAlignment = Alignment.Center) {
                                            CommonAppLoader()
                                        }
                                    }
                                }

                                // Shown once the pager has found `nextPage` null. It disappears on
                                // the next tab change, because the tab effect clears
                                // `noMoreTransactions`.
                                if(noMoreTransactions.value && !loading) {
                                    item {
                                        Box(modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(16.dp), contentAlignment = Alignment.Center) {
                                            Text(text = stringResource(id = R.string.no_more_transactions_to_load), color = customThemeColors.textColor, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Draws one row: the description and local date on the left, and the signed amount on the
     * right.
     */
    @Composable
    fun TransactionItem(transaction: Transaction, dynamicColors: CustomThemeColors) {
        // The input must match the pattern exactly, with milliseconds and a zone designator. Any
        // string that fails to parse, and a null parse result, is caught and shows "N/A". Output
        // uses English month names, a 12-hour clock and the device's default time zone.
        fun formatDate(inputDate: String): String {
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.ENGLISH)
                inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                val outputFormat = SimpleDateFormat("dd MMM, yyyy • h:mm a", Locale.ENGLISH)
                outputFormat.timeZone = TimeZone.getDefault()
                val date = inputFormat.parse(inputDate)
                outputFormat.format(date!!)
            } catch (_: Exception) {
                "N/A"
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 10.dp,
                    top = 14.dp,
                    end = 10.dp,
                    bottom = 14.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null description shows as empty text, not as the word "null".
                Text(
                    text = transaction.description ?: "",
                    color = dynamicColors.textColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = formatDate(transaction.transaction_date),
                    color = dynamicColors.textColor,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }

            // Only the exact code "INR" gets the rupee sign. Any other value, including null, gets
            // "$".
            val currencySymbol = if (transaction.currency == "INR") "₹" else "$"
            Text(
                text = (if (transaction.transaction_type == "debit") "-" else "+") + " " + currencySymbol + transaction.amount,
                color = if (transaction.transaction_type == "debit") dynamicColors.buttonBackgroundColor else dynamicColors.buttonGreenBackgroundColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }
    }
}
