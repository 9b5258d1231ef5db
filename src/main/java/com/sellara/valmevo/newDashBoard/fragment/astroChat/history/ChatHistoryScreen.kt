/*
 * Hosts the chat history list: an activity themes the system bars and composes a page that shows
 * loaded sessions or an empty state, and confirms deletions in a dialog. The page keeps three
 * pieces of local state: the ids confirmed for removal, the id awaiting confirmation and the
 * dialog flag, and it passes the last two to each row. Confirming adds the pending id to the
 * removal set. That hides the row through its exit animation and restarts the effect that hands
 * the set to removeSessionsEffect. The list asks for the next page each time scrolling settles,
 * and each new session id from the detail model goes to chatNavigationEffect.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.common.ProgressBarLoader
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme

/**
 * Parses an ISO-8601 date-time that carries an offset or zone, converts it to the device's zone
 * and renders it as day, short month, year, a bullet and 12-hour time with AM/PM in the default
 * locale. Text without an offset, or any other parse failure, is logged and becomes the literal
 * "Invalid Date" rather than throwing. The API 26 requirement comes from java.time.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun formatDateTime(isoDate: String): String {
    return try {
        val zonedDateTime = ZonedDateTime.parse(isoDate)
        val formatter = DateTimeFormatter.ofPattern("dd MMM, yyyy • hh:mm a", Locale.getDefault())
        zonedDateTime.withZoneSameInstant(ZoneId.systemDefault()).format(formatter)  // Convert to local time
    } catch (e: Exception) {
        Log.e("CHATTING_LOG", "Error parsing date: ${e.message}")
        "Invalid Date"
    }
}

class ChatHistoryScreen: BaseActivity() {

    companion object {
        /** State readers and writers the history list's effects and row actions go through. */
        fun readSessionId(state: State<String?>): String? = state.value?.takeIf { it.isNotBlank() }

        /**
         * Returns the current set as is; callers must not cast and mutate it, because Compose only
         * notices a new value assigned to the state.
         */
        fun readSessionsToRemove(state: MutableState<Set<String>>): Set<String> = state.value

        /**
         * Replacing the whole set is what triggers recomposition and restarts any effect keyed on
         * the set's value.
         */
        fun setSessionsToRemove(state: MutableState<Set<String>>, value: Set<String>) {
            state.value = value
        }

        fun setSessionToDelete(state: MutableState<String?>, sessionId: String) {
            state.value = sessionId
        }

        fun setShowDeleteDialog(state: MutableState<Boolean>, show: Boolean) {
            state.value = show
        }
    }

    /**
     * The chatSessionId extra is only logged; nothing in this screen reads it afterwards. The
     * whole UI is the Compose tree set below, inside the app theme with its flag passed as true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("CHATTING_LOG", "ChattingScreen chatSessionId ${intent.getStringExtra("chatSessionId")}")
        setContent {
            ValmeVoTheme(true) {
                val navController = rememberNavController()
                val customColors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                // SideEffect runs after every successful composition, so both bars keep following
                // the current theme background; darkIcons false asks for light icons on that
                // background.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = false // Set to false if your status bar icons should be light
                    )
                    systemUiController.setNavigationBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = false // Set to false if your navigation bar icons should be light
                    )
                }

                // innerPadding is applied after the background, so the background fills behind the
                // system bars while the content stays clear of them.
                Scaffold(modifier = Modifier) { innerPadding ->
                    HistoryScreenPage(modifier = Modifier.background(customColors.backgroundColor).padding(innerPadding), navController)
                }
            }
        }
    }

    @Composable
    fun HistoryScreenPage(modifier: Modifier, navController: NavController) {
        // viewModel() returns the instance already held in this activity's ViewModel store when
        // there is one. The factory therefore runs only once, and the model, which starts its
        // first-page fetch in init, survives configuration changes.
        val historyViewModel: HistoryViewModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    HistoryViewModel(
                        apiService = RetroApiClient
                    )
                }
            }
        )
        // Built the same way, with the chat base URL; this page only observes its session id.
        val astroDetailViewModel: AstroDetailViewModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    AstroDetailViewModel(RetroApiClient,RetroApiClient.chatBaseUrl)
                }
            }
        )
        val customColors = LocalCustomThemeColors.current
        val sessions by historyViewModel.allSessions.collectAsState()
        val isLoading by historyViewModel.isLoading.collectAsState()
        val errorMessage by historyViewModel.errorMessage.collectAsState()
        val context = LocalContext.current
        // Ids the user has confirmed for deletion. This page only ever adds to it, and each new
        // set both hides matching rows and restarts the removal effect further down.
        val selectedIds = remember { mutableStateOf<Set<String>>(emptySet()) }
        // Kept as a State object, not a delegated value, so chatNavigationEffect can read the
        // current id itself.
        val astroDetailState = astroDetailViewModel.sessionId.collectAsState()
        // Keyed on the session id, so the chat opens once per new non-null id; the same id
        // emitted again does not restart the effect, and null does nothing.
        LaunchedEffect(astroDetailState.value) {
            chatNavigationEffect(navController, context, astroDetailState)
        }
        // Whether the delete confirmation dialog is shown; rows and the dialog buttons write to
        // it.
        val openDeleteDialogue = remember { mutableStateOf(false) }
        // Id awaiting confirmation; the confirm button copies it into selectedIds.
        val sessionDeleteId: MutableState<String?> = remember { mutableStateOf(null) }
        val listState = rememberLazyListState()
        // listState is remembered, so this effect starts once and keeps collecting for as long as
        // the page is composed.
        LaunchedEffect(listState) {
            // Load more whenever the list has settled after scrolling
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index to listState.isScrollInProgress }
                .collect {
                    // isScrollInProgress is read inside the snapshotFlow block too, so a scroll
                    // ending emits and fetches, as does an index change seen while idle.
                    if (!listState.isScrollInProgress) {
                        // The first collection emits right away with the list idle, so a call also
                        // happens on entry. Any settled position triggers it, and loadNextPage
                        // decides whether a request actually goes out.
                        historyViewModel.loadNextPage()
                    }
                }
        }
        // Children are drawn in order, so the loading overlay and the dialog sit above the header
        // and list.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(customColors.backgroundColor)
                .padding(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 20.dp)
        ) {
            Column(modifier = Modifier.fillMaxSize()) {

                // Header Section
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The back box calls finish() on the activity; navController is only passed on
                    // to chatNavigationEffect.
                    Row(horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.CenterVertically) {
                        // Back Button
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .border(1.dp, customColors.borderColor, RoundedCornerShape(8.dp))
                                .background(customColors.cardBackgroundColor, RoundedCornerShape(8.dp))
                                .clickable { finish() },
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                                contentDescription = "Back",
                                modifier = Modifier.size(20.dp),
                                tint = customColors.textColor
                            )
                        }
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = stringResource(R.string.history),
                            style = TextStyle(
                                color = customColors.textColor,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold))
                            )
                        )
                    }
                }

                // History List
                Log.d("CHAT_HISTORY", "HistoryScreenPage: ${sessions.size}")
                // The empty state shows only once loading has finished with nothing loaded. During
                // the first fetch the list branch renders with zero rows under the overlay. A
                // failed first fetch also ends up here, because errors are only logged.
                if (sessions.isEmpty() && !isLoading) {
                    // Empty state
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.no_history_found_img),
                            contentDescription = "No history found",
                            modifier = Modifier.size(100.dp)
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.your_chats_will_appear_here),
                            color = customColors.textColorLight,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            textAlign = TextAlign.Center
                        )
                    }
                } else {
                    // weight(1f) gives the list the height left under the header, so it scrolls
                    // inside the Column instead of measuring unbounded.
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        state = listState
                    ) {
                        // Rows are addressed by position with no key, and a new
                        // HistoryScreenItemContent is built on each composition with the same list
                        // passed as both items and allSessions.
                        items(sessions.size) { index ->
                            HistoryScreenItemContent(sessions, this@Column, selectedIds, context, sessions, customColors, sessionDeleteId, openDeleteDialogue).invoke(this, index)
                        }
                    }
                }
            }

            // Loading overlay (shown when fetching)
            if (isLoading) {
                // isLoading is set during both fetches and deletes, so the overlay covers either.
                ProgressBarLoader(isLoading = true)
            }

            // Confirmation Dialog for delete
            if (openDeleteDialogue.value) {
                // Confirm copies the pending id into a new set. If the id is already there, the
                // new set is equal to the old one, so the removal effect does not restart. With no
                // pending id, confirm only closes the dialog. Dismissing by either route leaves
                // sessionDeleteId unchanged.
                AlertDialog(
                    onDismissRequest = { openDeleteDialogue.value = false },
                    confirmButton = {
                        TextButton(onClick = {
                            // Mark the session for deletion
                            sessionDeleteId.value?.let { id ->
                                selectedIds.value = selectedIds.value + setOf(id)
                            }
                            openDeleteDialogue.value = false
                        }) {
                            Text(getString(R.string.yes), color = customColors.buttonBackgroundColor)
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { openDeleteDialogue.value = false }) {
                            Text(getString(R.string.no), color = customColors.buttonBackgroundColor)
                        }

                    },
                    title = { Text("Delete Chat") },
                    text = { Text("Are you sure you want to delete this chat?") }
                )
            }

            // Delete the selected sessions
            LaunchedEffect(selectedIds.value) {
                // Keyed by set equality: runs once at start with the empty set, then after each
                // newly confirmed id, cancelling a run still in progress for the previous set.
                removeSessionsEffect(selectedIds, historyViewModel)
            }

            // Error feedback
            if (errorMessage != null) {
                // The error is only logged, on every recomposition while it is set; nothing is
                // shown on screen.
                Log.d("ERROR_LOG", "Error message: $errorMessage")
            }
        }
    }
}
