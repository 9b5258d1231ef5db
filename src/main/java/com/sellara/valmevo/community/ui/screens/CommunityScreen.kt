/*
 * Chooses from the view model's state what the community home shows: the role picker, a loading
 * spinner, an init error with a retry, or the Feed and Rooms tabs. The caller owns the tab and the
 * hashtag filter: they come in as parameters, and every change goes back out through callbacks.
 * The tour runs on two pieces of state. tourStep holds the current step, and tourTargets maps each
 * highlight to the bounds its composable last reported through onGloballyPositioned; the overlay
 * drawn over the column reads that map. PostComposer holds one remembered Android MentionEditText
 * whose text and cursor are mirrored into Compose state, and it sends posts through
 * viewModel.addPost. It clears itself only when the view model's success counter changes.
 */
package com.sellara.valmevo.community.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.community.data.CommunityViewModel
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.sellara.valmevo.community.data.models.hasCommunitySubmissionContent
import com.sellara.valmevo.community.data.models.replaceMention
import com.sellara.valmevo.community.ui.AppDeepLinkOption
import com.sellara.valmevo.community.ui.AppDeepLinkSupport
import com.sellara.valmevo.community.ui.components.CommunityMentionSuggestions
import com.sellara.valmevo.community.ui.components.CommunityPostPhoto
import com.sellara.valmevo.community.ui.components.PostDeepLinkChip
import com.sellara.valmevo.community.ui.components.CommunityTopBar
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Popup
import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.models.activeMention
import com.sellara.valmevo.community.ui.CommunityGuidePrefs
import com.sellara.valmevo.community.ui.components.MentionEditText
import com.sellara.valmevo.community.ui.components.MentionPopupPositionProvider
import com.sellara.valmevo.community.ui.components.MentionTextWatcher
import com.sellara.valmevo.community.ui.components.ScreenItemContent
import com.sellara.valmevo.community.ui.components.ScreenItemContentType
import com.sellara.valmevo.community.ui.components.ScreenItemKey
import com.sellara.valmevo.community.ui.components.ScreenItemSpan
import com.sellara.valmevo.community.ui.components.setCursorPosition
import com.sellara.valmevo.community.ui.components.updateMentionAnchor
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.Spacing

/** Post length limit of the composer; the server refuses longer posts too. */
internal const val COMMUNITY_POST_LIMIT = 180

/**
 * Community home: the role picker until the user has a community profile, then the Feed and
 * Rooms tabs under the top bar (help, notifications and profile), with the post composer above the
 * feed. selectedFilters holds the active hashtag filter (at most one). On the first visit, and
 * from the top bar's "?", the community tour walks through the targets the screen reports.
 */
@Composable
fun CommunityScreen(
    viewModel: CommunityViewModel,
    initialTab: String,
    selectedFilters: Set<String>,
    onFiltersChanged: (Set<String>) -> Unit,
    onBackClick: () -> Unit,
    onNotificationClick: () -> Unit,
    onProfileClick: () -> Unit,
    onInitialTabChange: (String) -> Unit,
    onOpenThread: (String) -> Unit,
    onOpenRoom: (String) -> Unit,
) {
    val colors = LocalCommunityColors.current
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val tabs = listOf("feed", "rooms")
    // indexOf gives -1 for a tab name that is not in the list, and coercing it to 0 shows Feed.
    // For example, "rooms" selects 1, while "chat" gives -1 and falls back to 0.
    val selectedTab = tabs.indexOf(initialTab).coerceAtLeast(0)
    // Only one element of the filter set is used as the feed's hashtag, and an empty set gives
    // null, meaning the feed is unfiltered.
    val hashtag = selectedFilters.firstOrNull()
    val hasProfile = uiState.profile != null
    // The tour's step while it shows, and where each of its targets was last laid out.
    var tourStep by remember { mutableStateOf<Int?>(null) }
    // This is a snapshot state map, so the overlay recomposes as soon as a target's bounds first
    // arrive or move.
    val tourTargets = remember { mutableStateMapOf<CommunityTourHighlight, Rect>() }
    val tourSteps = communityTourSteps(communityTourText())
    // Because communityGuidePost is only called while the tour shows, its remembered post lives
    // only for that stretch, and each new tour builds a fresh one.
    val guidePost = if (tourStep != null) communityGuidePost() else null
    // Holds one callback per highlight, remembered so the lambdas stay the same across
    // recompositions. A null report removes the target, and a report equal to the stored rect is
    // skipped so layout passes do not keep rewriting the state map.
    val reportBounds: Map<CommunityTourHighlight, (Rect?) -> Unit> = remember {
        CommunityTourHighlight.entries.associateWith { target ->
            { bounds -> if (bounds == null) tourTargets.remove(target) else if (tourTargets[target] != bounds) tourTargets[target] = bounds }
        }
    }
    // Reports the element's bounds in root coordinates after every layout in which it is placed,
    // so the overlay and the element share one coordinate space.
    fun boundsOf(target: CommunityTourHighlight) = Modifier.onGloballyPositioned { reportBounds.getValue(target)(it.boundsInRoot()) }
    // The tour walks the feed tab's targets, so it opens that tab.
    fun startTour() {
        tourStep = 0
        onInitialTabChange("feed")
    }

    // Keyed on Unit, so this runs once each time the screen enters composition.
    LaunchedEffect(Unit) { viewModel.onCommunityEntry() }
    // Reruns when the hashtag changes or the profile first appears. Before a profile exists
    // nothing is fetched; once it loads (false to true) the feed is fetched with the current
    // filter.
    LaunchedEffect(hashtag, uiState.profile != null) {
        if (uiState.profile != null) viewModel.refreshFeed(hashtag)
    }
    // The first visit with a community profile starts the tour once.
    LaunchedEffect(hasProfile) {
        // Keyed on hasProfile, so the seen flag is checked again when the profile turns from null
        // to loaded. The flag is written only by Skip or the last Next, so leaving mid-tour brings
        // the tour back on the next visit.
        if (hasProfile && !CommunityGuidePrefs.hasSeenInAppGuide(context)) startTour()
    }

    // The Box stacks the tour overlay, drawn after the column, on top of the whole screen
    // including the top bar.
    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.backgroundPrimary)
                .navigationBarsPadding()
        ) {
            // The help button is passed as null until a profile exists. The profile image prefers
            // profile_url and falls back to photo_url.
            CommunityTopBar(
                title = "Community",
                onBackClick = onBackClick,
                onNotificationsClick = onNotificationClick,
                hasUnreadNotifications = uiState.notifications.any { !it.isRead },
                onHelpClick = if (hasProfile) ::startTour else null,
                onProfileClick = onProfileClick,
                profileImageUrl = uiState.profile?.profile_url ?: uiState.profile?.photo_url,
                profileFallbackText = uiState.profile?.anonymous_handle ?: "Profile",
                notificationModifier = boundsOf(CommunityTourHighlight.Notifications),
                profileModifier = boundsOf(CommunityTourHighlight.Profile),
                modifier = Modifier.statusBarsPadding(),
            )
            // Branch order matters. The role picker wins only when there is no profile, then
            // loading, then the error. Any other state falls through to the tabs, including a
            // missing profile with no loading, no error and no picker.
            when {
                uiState.showRolePicker && uiState.profile == null -> RolePicker(
                    isLoading = uiState.isInitLoading,
                    error = uiState.initErrorMessage,
                    onRoleSelected = viewModel::onRoleSelected,
                    onRetry = viewModel::retryInit,
                )
                uiState.profile == null && uiState.isInitLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = colors.accentPrimary)
                }
                uiState.profile == null && uiState.initErrorMessage != null -> Column(
                    Modifier.fillMaxSize().padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(uiState.initErrorMessage.orEmpty(), color = colors.textPrimary, textAlign = TextAlign.Center)
                    Button(onClick = viewModel::retryInit, modifier = Modifier.padding(top = 12.dp)) { Text("Retry") }
                }
                else -> {
                    // Tab labels capitalise the first character, so "feed" shows as "Feed".
                    TabRow(selectedTabIndex = selectedTab, containerColor = colors.backgroundPrimary, contentColor = colors.textPrimary) {
                        tabs.forEachIndexed { index, tab ->
                            Tab(
                                selected = index == selectedTab,
                                onClick = { onInitialTabChange(tab) },
                                text = { Text(tab.replaceFirstChar { it.uppercase() }) },
                                modifier = boundsOf(if (index == 0) CommunityTourHighlight.FeedTab else CommunityTourHighlight.RoomsTab),
                            )
                        }
                    }
                    if (selectedTab == 0) {
                        // The composer is wrapped in a Box so that the AddPost step highlights the
                        // composer's whole area.
                        Box(boundsOf(CommunityTourHighlight.AddPost)) { PostComposer(viewModel) }
                        Divider(thickness = 1.dp, color = colors.divider)
                        // A hashtag tap drops a leading "#" and replaces any existing filter:
                        // "#mercury" becomes the set {"mercury"}. The five bounds callbacks feed
                        // the post steps of the tour from the first post card.
                        FeedTab(
                            viewModel = viewModel,
                            onCommentPress = onOpenThread,
                            onOpenProfile = onProfileClick,
                            onHashtagPress = { tag -> onFiltersChanged(setOf(tag.removePrefix("#"))) },
                            onRoomPress = onOpenRoom,
                            hashtagFilter = hashtag,
                            onClearFilter = { onFiltersChanged(emptySet()) },
                            onRoomBannerPress = onOpenRoom,
                            guidePost = guidePost,
                            onRoomStripBoundsChanged = reportBounds.getValue(CommunityTourHighlight.RecommendedRooms),
                            onFirstPostBoundsChanged = reportBounds.getValue(CommunityTourHighlight.PostCard),
                            onFirstPostHashtagBoundsChanged = reportBounds.getValue(CommunityTourHighlight.PostHashtag),
                            onFirstPostLikeBoundsChanged = reportBounds.getValue(CommunityTourHighlight.LikePost),
                            onFirstPostSameTransitBoundsChanged = reportBounds.getValue(CommunityTourHighlight.SameTransit),
                            onFirstPostCommentBoundsChanged = reportBounds.getValue(CommunityTourHighlight.CommentPost),
                        )
                    } else {
                        // The Rooms tab reports no tour targets. startTour switches to Feed so
                        // that the steps have something to point at.
                        RoomsTab(viewModel = viewModel, onRoomPress = onOpenRoom)
                    }
                }
            }
        }
        // The target is null until that step's element has been laid out. Next moves one step
        // forward; on the last step it clears tourStep and marks the guide seen, the same as Skip.
        tourStep?.let { index ->
            val step = tourSteps[index]
            CommunityTourOverlay(
                step = step,
                stepNumber = index + 1,
                stepCount = tourSteps.size,
                target = tourTargets[step.highlight],
                onNext = {
                    if (index < tourSteps.lastIndex) tourStep = index + 1
                    else {
                        tourStep = null
                        CommunityGuidePrefs.markInAppGuideSeen(context)
                    }
                },
                onSkip = {
                    tourStep = null
                    CommunityGuidePrefs.markInAppGuideSeen(context)
                },
            )
        }
    }
}

/**
 * Offers the two roles as bordered, tappable rows, with a spinner while loading and an error plus
 * Retry underneath.
 */
@Composable
private fun RolePicker(
    isLoading: Boolean,
    error: String?,
    onRoleSelected: (String) -> Unit,
    onRetry: () -> Unit,
) {
    val colors = LocalCommunityColors.current
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Who are you here as?", color = colors.textPrimary, style = CommunityTypography.postText)
        Spacer(Modifier.height(16.dp))
        // Each pair is the role key sent to the view model and the label the user sees.
        listOf("seeker" to "Astrology seeker", "astrologer" to "Astrologer").forEach { (role, label) ->
            Text(
                label,
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 6.dp)
                    .border(1.dp, colors.borderLight, RoundedCornerShape(12.dp))
                    .clickable(enabled = !isLoading) { onRoleSelected(role) }
                    .padding(16.dp)
            )
        }
        if (isLoading) CircularProgressIndicator(color = colors.accentPrimary, modifier = Modifier.padding(top = 16.dp))
        if (error != null) {
            Text(error, color = colors.error, modifier = Modifier.padding(top = 12.dp))
            TextButton(onClick = onRetry) { Text("Retry") }
        }
    }
}

/**
 * Post composer: text up to the limit in the first-commit MentionEditText, whose @mention
 * suggestions pop up under the line being typed (tagged users are sent with the post), an
 * optional photo from the system photo picker, an optional link to an app screen picked from the
 * screen chips and shown as a chip; a post with no text, photo or tag is refused. Opened from a
 * room's feed, it posts into that room (roomId).
 */
@Composable
internal fun PostComposer(viewModel: CommunityViewModel, roomId: String? = null) {
    // Text, cursor and error state are shared with the Android view's listeners. The tag, link and
    // photo state is kept in Compose and read when Post is pressed.
    val colors = LocalCommunityColors.current
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // What MentionTextWatcher and the cursor callback keep up to date as the user types.
    val composerText = remember { mutableStateOf("") }
    val cursor = remember { mutableIntStateOf(0) }
    // Written by updateMentionAnchor and read by the popup position provider created below.
    val mentionBottomInWindow = remember { mutableIntStateOf(0) }
    // Set by the Post button and cleared by a successful photo pick. While set, it is shown in
    // place of the view model's createPostErrorMessage.
    val validationErrorMessage = remember { mutableStateOf<String?>(null) }
    // Created once and remembered, so the text, listeners and selection survive recomposition. The
    // AndroidView factory below returns this same instance.
    val editText = remember {
        MentionEditText(context).apply {
            hint = "Share what the sky is doing to you\u2026"
            background = null
            textSize = 16f
            maxLines = 5
            setPadding(0, 0, 0, 0)
            addTextChangedListener(MentionTextWatcher(this, composerText, mentionBottomInWindow, cursor, validationErrorMessage))
            // Cursor moves that do not change the text still update the cursor state and the
            // anchor, so the mention popup follows the caret.
            onCursorChanged = { start, _ ->
                setCursorPosition(cursor, start)
                updateMentionAnchor(mentionBottomInWindow, this)
            }
        }
    }
    // Tag ids in the order they were picked, with no duplicates. taggedHandles maps each id to its
    // handle so that Post can drop tags whose mention was deleted.
    var taggedUserIds by remember { mutableStateOf(emptyList<Long>()) }
    var taggedHandles by remember { mutableStateOf(emptyMap<Long, String>()) }
    val selectedScreen = remember { mutableStateOf<AppDeepLinkOption?>(null) }
    val showScreenPicker = remember { mutableStateOf(false) }
    var image by remember { mutableStateOf<Uri?>(null) }
    // A cancelled pick returns null and keeps any photo already chosen.
    val pickPhoto = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { picked ->
        if (picked != null) {
            image = picked
            validationErrorMessage.value = null
        }
    }
    val launchPicker = { pickPhoto.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }
    // Posting is in flight while the view model lists "create_post"; this locks the photo's
    // replace and remove controls.
    val isPosting = "create_post" in uiState.inFlightActions
    // Keyed on the success counter, so each successful post clears the text, tags, link and photo.
    // On first composition with a count already above 0, it only clears an empty composer.
    LaunchedEffect(uiState.createPostSuccessCount) {
        if (uiState.createPostSuccessCount > 0) {
            editText.setText("")
            taggedUserIds = emptyList()
            selectedScreen.value = null
            image = null
        }
    }
    val text = composerText.value
    val link = selectedScreen.value
    // The label uses the option's string resource when it has one, otherwise its name. It is null
    // when no screen is linked.
    val linkLabel = link?.let { option -> option.nameResId?.let { context.getString(it) } ?: option.name }
    val mentionPopup = remember { MentionPopupPositionProvider(mentionBottomInWindow) }
    Column(Modifier.fillMaxWidth().padding(12.dp)) {
        AndroidView(
            factory = {
                editText.apply {
                    // The AndroidView factory runs when the view is first created, so these theme
                    // colours are applied at that point.
                    setTextColor(colors.textPrimary.toArgb())
                    setHintTextColor(colors.textSecondary.toArgb())
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, colors.borderLight, RoundedCornerShape(Radius.card))
                .padding(Spacing.md),
        )
        // The suggestions for the mention at the cursor, in a popup under the line being typed.
        if (activeMention(text, cursor.intValue) != null) {
            Popup(popupPositionProvider = mentionPopup) {
                CommunityMentionSuggestions(
                    text = text,
                    cursor = cursor.intValue,
                    enabled = true,
                    search = CommentMentionSearch(viewModel),
                    onSelect = { user, range ->
                        val handle = user.anonymous_handle ?: return@CommunityMentionSuggestions
                        replaceMention(text, range, handle, COMMUNITY_POST_LIMIT)?.let { (replaced, at) ->
                            editText.setText(replaced)
                            editText.setSelection(at)
                            // The id is appended only once, but the handle map is updated on every
                            // pick, so it holds the latest handle.
                            user.user_id?.let { id -> if (id !in taggedUserIds) taggedUserIds = taggedUserIds + id }
                            user.user_id?.let { id -> taggedHandles = taggedHandles + (id to handle) }
                        }
                    },
                )
            }
        }
        image?.let { picked ->
            Box(Modifier.padding(top = 6.dp)) {
                // Replace reopens the picker and Remove clears the photo, so the "Add photo"
                // button comes back.
                CommunityPostPhoto(image = picked, enabled = !isPosting, onReplace = launchPicker, onRemove = { image = null })
            }
        }
        if (linkLabel != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Tapping the chip reopens the picker to change the link, and the button beside it
                // removes the link.
                PostDeepLinkChip(label = linkLabel, onClick = { showScreenPicker.value = true })
                TextButton(onClick = { selectedScreen.value = null }) { Text("\u2715") }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().padding(top = 6.dp)) {
            // Counts characters of the untrimmed text, for example "42/180".
            Text(
                "${text.length}/$COMMUNITY_POST_LIMIT",
                color = colors.textSecondary,
                modifier = Modifier.weight(1f)
            )
            if (image == null) TextButton(onClick = launchPicker) { Text("Add photo") }
            TextButton(onClick = { showScreenPicker.value = true }) { Text(stringResource(R.string.community_link_a_screen)) }
            // The text is trimmed first. A tag survives only if "@handle" still appears: with 7
            // tagged as "luna", "hi @luna" keeps 7, but after the mention is deleted 7 is dropped.
            // The content check gets the text, whether there is a photo, and the surviving tags.
            Button(onClick = {
                val trimmed = text.trim()
                val stillTagged = taggedUserIds.filter { id -> taggedHandles[id]?.let { trimmed.contains("@$it") } == true }
                if (!hasCommunitySubmissionContent(trimmed, image != null, stillTagged)) {
                    validationErrorMessage.value = "Write something before posting"
                } else {
                    // The first #word becomes the post's hashtag, "#" included. For "new moon
                    // #cancer #venus" it is "#cancer"; with none it is null.
                    val tag = Regex("#\\w+").find(trimmed)?.value
                    // The composer is not cleared here; clearing waits for the success counter
                    // above.
                    viewModel.addPost(
                        text = trimmed,
                        hashtag = tag,
                        appDeeplink = link?.deeplink,
                        deeplinkName = linkLabel,
                        roomId = roomId,
                        taggedUserIds = stillTagged,
                        image = image,
                    )
                }
            }) { Text("Post") }
        }
        (validationErrorMessage.value ?: uiState.createPostErrorMessage)?.let {
            Text(it, color = colors.error, modifier = Modifier.padding(top = 4.dp))
        }
    }
    // The sheet stays in composition while the flag is true. It writes the chosen option into
    // selectedScreen and resets the flag itself.
    if (showScreenPicker.value) ScreenPickerSheet(selectedScreen, showScreenPicker)
}

/** The composer's "Link a screen" picker: the app's screens as a staggered grid of chips. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ScreenPickerSheet(selectedScreen: MutableState<AppDeepLinkOption?>, showScreenPicker: MutableState<Boolean>) {
    val colors = LocalCommunityColors.current
    val screens = AppDeepLinkSupport.availableScreens
    // The item content receives both shared states, so a tapped chip can set the composer's link
    // and close the sheet.
    val screenItem = ScreenItemContent(screens, selectedScreen, showScreenPicker)
    // Dismissing only resets the flag; the caller then drops the sheet. skipPartiallyExpanded
    // opens it fully at once.
    ModalBottomSheet(
        onDismissRequest = { showScreenPicker.value = false },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = Radius.modal, topEnd = Radius.modal),
        containerColor = colors.backgroundPrimary,
    ) {
        Text(
            stringResource(R.string.community_link_a_screen),
            color = colors.textPrimary,
            style = CommunityTypography.sectionHeader,
            modifier = Modifier.padding(horizontal = Spacing.xl),
        )
        // Two fixed lanes, with every item in a single lane, so the chips stack by their own
        // heights.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            contentPadding = PaddingValues(start = Spacing.xl, top = Spacing.sm, end = Spacing.xl, bottom = 40.dp),
            horizontalArrangement = Arrangement.spacedBy(Spacing.md),
            verticalItemSpacing = Spacing.xs,
        ) {
            // Item keys come from each option's deeplink, so deeplinks must be unique across
            // screens, because lazy layouts reject duplicate keys.
            items(
                count = screens.size,
                key = ScreenItemKey({ option -> option.deeplink }, screens),
                contentType = ScreenItemContentType(screens),
                span = ScreenItemSpan({ StaggeredGridItemSpan.SingleLane }, screens),
            ) { index -> screenItem(this, index) }
        }
    }
}
