/*
 * Runs the whole community feature inside one Compose activity, which keeps its own back stack as
 * a list of CommunityRoute values. At launch the intent is parsed through CommunityDeepLink and
 * toCommunityRoute into an optional start route. A non-Home start route opens at once only if the
 * view model reports a locally created community user. Otherwise the stack starts on Home and a
 * LaunchedEffect waits for the ui state to show a profile or the role picker before it decides.
 * The last stack entry picks the screen to render, and screens push routes through callbacks and
 * pop them on back. The view model's Toast events are shown while the UI is composed, and leaving
 * from the root through hardware back goes through an exit confirmation dialog.
 */
package com.sellara.valmevo.community.ui

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.community.data.CommunityEvent
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.ui.screens.CommentThreadScreen
import com.sellara.valmevo.community.ui.screens.CommunityScreen
import com.sellara.valmevo.community.ui.screens.JoinedRoomsScreen
import com.sellara.valmevo.community.ui.screens.MyPostsScreen
import com.sellara.valmevo.community.ui.screens.NotificationsScreen
import com.sellara.valmevo.community.ui.screens.ProfileScreen
import com.sellara.valmevo.community.ui.screens.RoomFeedScreen
import com.sellara.valmevo.community.ui.screens.SavedPostsScreen
import com.sellara.valmevo.community.ui.theme.CommunityTheme
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.sellara.valmevo.R
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Spacing

/**
 * Host activity whose entire UI is built in onCreate, where navigation is handled by the
 * remembered route list rather than by a navigation library.
 */
class CommunityActivity : BaseActivity() {

    /**
     * All navigation state below is held with remember, not rememberSaveable, so it starts over
     * when the activity is recreated; only the CommunityViewModel outlives that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the Compose content is laid out edge to edge behind the
        // system bars from the first frame.
        enableEdgeToEdge()

        // The extras and data are read here only for the debug log; the route itself is parsed
        // again from the full intent further down.
        val incomingDeepLink = intent.extras
        val incomingData = intent.data
        Log.d("COMMUNITY_DL", "CommunityActivity onCreate extras=$incomingDeepLink data=$incomingData")

        setContent {
            CommunityTheme {
                // Resolved from the activity's ViewModelStore, so every screen in the when below
                // receives the same instance and shares its state and events.
                val viewModel = viewModel<CommunityViewModel>()
                val context = LocalContext.current
                // Only profile and showRolePicker are read at this level, as keys and conditions
                // for the deferred start-route effect.
                val uiState by viewModel.uiState.collectAsState()
                // Parsed once and kept for the life of the composition; later recompositions reuse
                // the same route and do not read the intent again.
                val initialRoute = remember {
                    CommunityDeepLink.fromIntent(intent)
                        .toCommunityRoute()
                        .also { Log.d("COMMUNITY_DL", "CommunityActivity initialRoute=$it") }
                }
                // Captured once at first composition; if the local user is created later, this
                // flag stays false and the deferred path below handles the start route instead.
                val canNavigateInitialRouteImmediately = remember {
                    viewModel.hasCreatedCommunityUserLocally()
                }
                // Always starts with exactly one entry. For example, a link to Thread("p1") with a
                // local user gives [Thread("p1")], the same link without one gives [Home()] until
                // the effect resolves, and no link gives [Home()].
                val backStack = remember {
                    mutableStateListOf<CommunityRoute>(
                        when {
                            initialRoute == null -> CommunityRoute.Home()
                            initialRoute is CommunityRoute.Home || canNavigateInitialRouteImmediately -> initialRoute
                            else -> CommunityRoute.Home()
                        }
                    )
                }
                // Becomes false only in the single case where a non-Home route was held back,
                // matching the else branch that put Home on the stack.
                var hasResolvedInitialRoute by remember {
                    mutableStateOf(
                        initialRoute == null ||
                            initialRoute is CommunityRoute.Home ||
                            canNavigateInitialRouteImmediately
                    )
                }
                // Set by the hardware back handler at the root and by Home's back click, and
                // cleared by either dialog button.
                var showExitConfirmation by remember { mutableStateOf(false) }
                // Held here, outside the route switch, so the Home filters survive when
                // CommunityScreen leaves composition for another route and comes back.
                var homeSelectedFilters by remember { mutableStateOf<Set<String>>(emptySet()) }

                // Notify the view model once when the community space is entered.
                LaunchedEffect(viewModel) {
                    // Keyed on the view model instance, so it runs once when the UI is first
                    // composed and is not repeated on recomposition.
                    viewModel.onCommunityEntry()
                }

                // Reruns each time the profile or the role-picker flag changes, until it marks the
                // start route resolved; once that happens, every later run returns at the first
                // check.
                LaunchedEffect(initialRoute, canNavigateInitialRouteImmediately, hasResolvedInitialRoute, uiState.profile, uiState.showRolePicker) {
                    // Skips all work when the route was already placed on the stack at startup or
                    // was settled by an earlier run.
                    if (hasResolvedInitialRoute || canNavigateInitialRouteImmediately) return@LaunchedEffect
                    val route = initialRoute ?: return@LaunchedEffect
                    if (route is CommunityRoute.Home) {
                        hasResolvedInitialRoute = true
                        return@LaunchedEffect
                    }

                    when {
                        // A loaded profile means the held-back route may open, so it replaces the
                        // placeholder Home and becomes the only entry. Hardware back from it then
                        // shows the exit dialog rather than returning to Home.
                        uiState.profile != null -> {
                            backStack.clear()
                            backStack.add(route)
                            hasResolvedInitialRoute = true
                        }

                        // If the role picker is shown with no profile, the stack is reset to Home
                        // so the picker can be completed there, and the deep-linked route is
                        // dropped. If neither branch matches, nothing changes and the effect waits
                        // for the next key change.
                        uiState.showRolePicker && uiState.profile == null -> {
                            backStack.clear()
                            backStack.add(CommunityRoute.Home())
                            hasResolvedInitialRoute = true
                        }
                    }
                }

                LaunchedEffect(viewModel) {
                    // Collects view model events for as long as the UI is composed, and each Toast
                    // event becomes a short platform toast using the composition's context.
                    viewModel.events.collectLatest { event ->
                        when (event) {
                            is CommunityEvent.Toast -> {
                                android.widget.Toast.makeText(
                                    context,
                                    event.message,
                                    android.widget.Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }

                // ─── Intercept Hardware Back Button ─────────────
                BackHandler {
                    // Pops one route whenever more than one is stacked. At the root it never
                    // finishes directly but asks first, unlike the on-screen back buttons of
                    // non-Home screens, which finish the activity at the root.
                    if (backStack.size > 1) {
                        backStack.removeLastOrNull()
                    } else {
                        showExitConfirmation = true
                    }
                }

                // ─── Manual Back Stack Navigation ──────────────
                when (val currentRoute = backStack.lastOrNull() ?: CommunityRoute.Home()) {
                    is CommunityRoute.Home -> {
                        // The shown code never lets the stack drop below one entry: pops only
                        // happen above size one, and clear is always followed by add. The fallback
                        // Home() in the when subject guards the empty case regardless.
                        CommunityScreen(
                            viewModel = viewModel,
                            initialTab = currentRoute.initialTab,
                            selectedFilters = homeSelectedFilters,
                            onFiltersChanged = { homeSelectedFilters = it },
                            onBackClick = { showExitConfirmation = true },
                            onNotificationClick = { backStack.add(CommunityRoute.Notifications) },
                            onProfileClick = { backStack.add(CommunityRoute.Profile) },
                            onInitialTabChange = { requestedTab ->
                                val lastIndex = backStack.lastIndex
                                val updatedRoute = backStack.getOrNull(lastIndex)
                                if (updatedRoute is CommunityRoute.Home && updatedRoute.initialTab != requestedTab) {
                                    // Rewrites the top Home entry in place instead of pushing, so
                                    // the tab is remembered across navigation. Example: [Home(tab
                                    // A)] becomes [Home(initialTab = B)], and pushing a Thread and
                                    // popping it returns to tab B. An equal tab skips the write,
                                    // so no extra recomposition is triggered.
                                    backStack[lastIndex] = updatedRoute.copy(initialTab = requestedTab)
                                }
                            },
                            onOpenThread = { backStack.add(CommunityRoute.Thread(it)) },
                            onOpenRoom = { backStack.add(CommunityRoute.Room(it)) }
                        )
                    }

                    is CommunityRoute.Room -> {
                        // Room is a data route, so the same room can be pushed more than once, for
                        // example Room, then Thread, then Profile, then Joined rooms, then that
                        // Room again.
                        RoomFeedScreen(
                            viewModel = viewModel,
                            roomId = currentRoute.roomId,
                            onBackClick = {
                                if (backStack.size > 1) {
                                    // At the root, which happens only when a room was the
                                    // deep-linked start route, back finishes the activity without
                                    // the exit confirmation.
                                    backStack.removeLastOrNull()
                                } else {
                                    (context as? ComponentActivity)?.finish()
                                }
                            },
                            onOpenThread = { backStack.add(CommunityRoute.Thread(it)) },
                            onOpenProfile = { backStack.add(CommunityRoute.Profile) }
                        )
                    }

                    is CommunityRoute.Thread -> {
                        // Thread routes are pushed from several screens and from resolved
                        // notification links, so a thread can sit on top of any other route.
                        CommentThreadScreen(
                            viewModel = viewModel,
                            postId = currentRoute.postId,
                            onBackClick = {
                                if (backStack.size > 1) {
                                    backStack.removeLastOrNull()
                                } else {
                                    (context as? ComponentActivity)?.finish()
                                }
                            }
                        )
                    }

                    // Object routes compare by identity, so Profile can appear several times in
                    // the stack if reached from different screens, and each pop reveals the
                    // previous copy.
                    CommunityRoute.Profile -> {
                        ProfileScreen(
                            viewModel = viewModel,
                            onMyPostsClick = { backStack.add(CommunityRoute.MyPosts) },
                            onSavedClick = { backStack.add(CommunityRoute.SavedPosts) },
                            onJoinedRoomsClick = { backStack.add(CommunityRoute.JoinedRooms) },
                            onBackClick = {
                                if (backStack.size > 1) {
                                    backStack.removeLastOrNull()
                                } else {
                                    (context as? ComponentActivity)?.finish()
                                }
                            }
                        )
                    }

                    CommunityRoute.Notifications -> {
                        // The link string is wrapped under the "deep_link" key so it goes through
                        // the same parser as push-notification data. The result is then mapped to
                        // a route the same way as toCommunityRoute.
                        NotificationsScreen(
                            viewModel = viewModel,
                            onBack = {
                                if (backStack.size > 1) {
                                    backStack.removeLastOrNull()
                                } else {
                                    (context as? ComponentActivity)?.finish()
                                }
                            },
                            onNavigateToThread = { backStack.add(CommunityRoute.Thread(it)) },
                            onNavigateByDeepLink = { deepLink ->
                                val destination = CommunityDeepLink.fromNotificationData(mapOf("deep_link" to deepLink))
                                val route = when (destination) {
                                    is CommunityStartDestination.Home -> CommunityRoute.Home(destination.initialTab)
                                    is CommunityStartDestination.Room -> CommunityRoute.Room(destination.roomId)
                                    is CommunityStartDestination.Thread -> CommunityRoute.Thread(destination.postId)
                                    CommunityStartDestination.Notifications -> CommunityRoute.Notifications
                                    CommunityStartDestination.Profile -> CommunityRoute.Profile
                                    CommunityStartDestination.SavedPosts -> CommunityRoute.SavedPosts
                                    CommunityStartDestination.MyPosts -> CommunityRoute.MyPosts
                                    CommunityStartDestination.JoinedRooms -> CommunityRoute.JoinedRooms
                                    // An unrecognised link parses to null, so nothing is pushed
                                    // and the notifications screen stays on top.
                                    null -> null
                                }
                                if (route != null) backStack.add(route)
                            }
                        )
                    }

                    CommunityRoute.SavedPosts -> {
                        // Comment presses open the post's thread above the saved list, so back
                        // returns to the list with the same view model state.
                        SavedPostsScreen(
                            viewModel = viewModel,
                            onBack = {
                                if (backStack.size > 1) {
                                    backStack.removeLastOrNull()
                                } else {
                                    (context as? ComponentActivity)?.finish()
                                }
                            },
                            onCommentPress = { backStack.add(CommunityRoute.Thread(it)) },
                            onOpenProfile = { backStack.add(CommunityRoute.Profile) }
                        )
                    }

                    CommunityRoute.MyPosts -> {
                        // Built like SavedPostsScreen, with the same push targets, so both lists
                        // lead to the same Thread and Profile routes.
                        MyPostsScreen(
                            viewModel = viewModel,
                            onBack = {
                                if (backStack.size > 1) {
                                    backStack.removeLastOrNull()
                                } else {
                                    (context as? ComponentActivity)?.finish()
                                }
                            },
                            onCommentPress = { backStack.add(CommunityRoute.Thread(it)) },
                            onOpenProfile = { backStack.add(CommunityRoute.Profile) }
                        )
                    }

                    CommunityRoute.JoinedRooms -> {
                        // Opening a room from here pushes a Room route, so back from the room
                        // returns to this list.
                        JoinedRoomsScreen(
                            viewModel = viewModel,
                            onBack = {
                                if (backStack.size > 1) {
                                    backStack.removeLastOrNull()
                                } else {
                                    (context as? ComponentActivity)?.finish()
                                }
                            },
                            onRoomPress = { backStack.add(CommunityRoute.Room(it)) }
                        )
                    }
                }

                // Drawn after the current screen and shown in its own Dialog window above it, so
                // the screen stays composed underneath while the user decides.
                if (showExitConfirmation) {
                    ExitCommunityConfirmationDialog(
                        onDismiss = { showExitConfirmation = false },
                        onConfirm = {
                            showExitConfirmation = false
                            (context as? ComponentActivity)?.finish()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Shows a modal asking whether to leave the community. Exit calls onConfirm and Stay calls
 * onDismiss, while tapping outside or pressing system back inside the dialog goes to
 * onDismissRequest, which is also wired to onDismiss, so only the Exit button finishes.
 */
@Composable
private fun ExitCommunityConfirmationDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Read from the community theme's composition local, which is available here because the
    // dialog is called inside CommunityTheme.
    val colors = LocalCommunityColors.current

    Dialog(onDismissRequest = onDismiss) {
        // The Column below paints the same background again inside the rounded Surface, so the
        // card color shows even where the Surface color would be tinted.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(30.dp),
            color = colors.backgroundPrimary,
            tonalElevation = 0.dp,
            border = BorderStroke(1.dp, colors.borderLight.copy(alpha = 0.95f))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.backgroundPrimary)
                    .padding(horizontal = 22.dp, vertical = 24.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Surface(
                        shape = RoundedCornerShape(18.dp),
                        color = colors.accentWarm.copy(alpha = 0.12f),
                        tonalElevation = 0.dp
                    ) {
                        // The 52dp box with 14dp padding on each side leaves a 24dp area for the
                        // icon inside the tinted rounded badge.
                        Box(
                            modifier = Modifier
                                .size(52.dp)
                                .padding(14.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The icon is decorative; the title text beside it carries the meaning
                            // for accessibility, so contentDescription is null.
                            Icon(
                                imageVector = Icons.Rounded.Logout,
                                contentDescription = null,
                                tint = colors.accentWarm
                            )
                        }
                    }
                    Text(
                        text = stringResource(R.string.community_exit_title),
                        color = colors.textPrimary,
                        style = CommunityTypography.screenTitle
                    )
                }

                Text(
                    text = stringResource(R.string.community_exit_description),
                    color = colors.textSecondary,
                    style = CommunityTypography.postText,
                    modifier = Modifier.padding(top = 10.dp)
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Spacing.lg),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The Exit button is drawn in the plain background color while Stay is filled
                    // with the accent, so staying is the highlighted choice. Each button remembers
                    // its own interaction source, and indication = null turns off the press
                    // ripple.
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onConfirm() }
                            ),
                        shape = RoundedCornerShape(18.dp),
                        color = colors.backgroundPrimary,
                        tonalElevation = 0.dp
                    ) {
                        Text(
                            text = stringResource(R.string.community_exit),
                            color = colors.textPrimary,
                            style = CommunityTypography.button,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 18.dp, vertical = 14.dp)
                        )
                    }
                    // Stay only dismisses the dialog; the back stack and the current screen are
                    // left as they were.
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onDismiss() }
                            ),
                        shape = RoundedCornerShape(18.dp),
                        color = colors.accentWarm,
                        tonalElevation = 0.dp
                    ) {
                        Text(
                            text = stringResource(R.string.community_stay),
                            color = colors.backgroundPrimary,
                            style = CommunityTypography.button,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 18.dp, vertical = 14.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps each start destination to the route of the same kind, carrying the tab, room id or post id
 * across. A null receiver, meaning the intent held no recognised link, yields null, and the
 * activity treats that as starting on Home.
 */
private fun CommunityStartDestination?.toCommunityRoute(): CommunityRoute? = when (this) {
    is CommunityStartDestination.Home -> CommunityRoute.Home(initialTab = initialTab)
    is CommunityStartDestination.Room -> CommunityRoute.Room(roomId = roomId)
    is CommunityStartDestination.Thread -> CommunityRoute.Thread(postId = postId)
    CommunityStartDestination.Notifications -> CommunityRoute.Notifications
    CommunityStartDestination.Profile -> CommunityRoute.Profile
    CommunityStartDestination.SavedPosts -> CommunityRoute.SavedPosts
    CommunityStartDestination.MyPosts -> CommunityRoute.MyPosts
    CommunityStartDestination.JoinedRooms -> CommunityRoute.JoinedRooms
    null -> null
}
