/*
 * Renders the community rooms tab as a pull-to-refresh, vertically scrolling list with a
 * recommended section and a common section. Each section is built from the room ids in a
 * view-model page state, looked up in the view model's rooms list. RoomsTab reads the UI state and
 * shows one of three things: shimmer placeholders, an error view with retry, or the sections. When
 * scrolling nears the bottom, it asks the view model for the next page of either section.
 * RoomsSection shows three cards plus a faded fourth card and reveals the rest with an animated
 * expand, while the caller owns a set of expanded section titles. A "how it works" tap stores a
 * pair of string resource ids that opens RoomsInfoBottomSheet, which splits its text into
 * paragraphs and bullet items.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.Room
import com.sellara.valmevo.community.ui.components.CommunityErrorState
import com.sellara.valmevo.community.ui.components.RoomRemoteImage
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.Spacing
import com.sellara.valmevo.community.ui.theme.parseHexColor

/**
 * Expansion state is hoisted: the caller passes the set of expanded section titles and receives
 * each new set through onExpandedSectionTitlesChange. With the default empty set and no-op
 * callback, a section never stays expanded.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RoomsTab(
    viewModel: CommunityViewModel,
    onRoomPress: (String) -> Unit,
    expandedSectionTitles: Set<String> = emptySet(),
    onExpandedSectionTitlesChange: (Set<String>) -> Unit = {}
) {
    val colors = LocalCommunityColors.current
    val uiState by viewModel.uiState.collectAsState()
    // Holds the title and body string resource ids for the info sheet. Null means no sheet is
    // shown, and the sheet's dismiss sets it back to null.
    var pendingInfo by remember { mutableStateOf<Pair<Int, Int>?>(null) }
    // Titles are resolved here so that the same localized string serves as the shown section title
    // and as its key in expandedSectionTitles.
    val recommendedTitle = stringResource(R.string.community_recommended_for_you)
    val commonTitle = stringResource(R.string.community_common_rooms)
    val scrollState = rememberScrollState()
    // The single isRoomsLoading flag drives both the pull indicator and the shimmer placeholders
    // below.
    val refreshing = uiState.isRoomsLoading
    // Pulling down calls loadRooms(true), and the indicator keeps spinning while isRoomsLoading
    // stays true.
    val refreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = { viewModel.loadRooms(true) }
    )
    // Start loading the next page once the user scrolls within 480px of the bottom.
    val shouldLoadMore by remember {
        // maxValue is 0 when the column fits in the viewport, so the flag only turns true for
        // content that scrolls. Example: with maxValue 2000 it turns true once value reaches 1520.
        // derivedStateOf makes readers react only when the boolean flips, not on every scrolled
        // pixel.
        derivedStateOf { scrollState.maxValue > 0 && scrollState.value >= scrollState.maxValue - 480 }
    }

    // Each section's hasMore, isPaginating and cursor are keys, so the effect reruns whenever a
    // page starts or lands. If shouldLoadMore is still true at that point, it asks again, chaining
    // pages until hasMore goes false or the list is no longer near the bottom.
    LaunchedEffect(
        shouldLoadMore,
        uiState.commonRoomsPageState.hasMore,
        uiState.commonRoomsPageState.isPaginating,
        uiState.commonRoomsPageState.cursor,
        uiState.recommendedRoomsPageState.hasMore,
        uiState.recommendedRoomsPageState.isPaginating,
        uiState.recommendedRoomsPageState.cursor
    ) {
        if (!shouldLoadMore) return@LaunchedEffect
        // A section is paged only when it has more, is not already loading and has a cursor to
        // continue from. The two sections are checked independently, so one run may start loads
        // for both.
        if (
            uiState.recommendedRoomsPageState.hasMore &&
            !uiState.recommendedRoomsPageState.isPaginating &&
            uiState.recommendedRoomsPageState.cursor != null
        ) {
            viewModel.loadMoreRecommendedRooms()
        }
        if (
            uiState.commonRoomsPageState.hasMore &&
            !uiState.commonRoomsPageState.isPaginating &&
            uiState.commonRoomsPageState.cursor != null
        ) {
            viewModel.loadMoreCommonRooms()
        }
    }

    val rooms = uiState.rooms
    // Index of rooms by id, rebuilt only when the rooms list changes. If two rooms share an id,
    // associateBy keeps the last one.
    val roomsById = remember(rooms) { rooms.associateBy { it.id } }
    // Page states hold only ids, so each section keeps the order of its roomIds, and any id not
    // found in rooms is dropped rather than failing.
    val commonRooms = uiState.commonRoomsPageState.roomIds.mapNotNull { roomsById[it] }
    val recommendedRooms = uiState.recommendedRoomsPageState.roomIds.mapNotNull { roomsById[it] }
    // True while either section is fetching a page; it drives the one spinner at the end of the
    // list.
    val isPaginating = uiState.commonRoomsPageState.isPaginating || uiState.recommendedRoomsPageState.isPaginating

    // pullRefresh on the outer Box receives the pull gesture from the scrolling Column inside it.
    Box(modifier = Modifier.fillMaxSize().pullRefresh(refreshState)) {
        // The scroll state read by shouldLoadMore belongs to this Column, and the extra 70dp
        // bottom padding adds room below the last item.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = Spacing.xl, vertical = Spacing.xl)
                .padding(bottom = 70.dp)
        ) {
            // Placeholders appear only while loading with nothing yet to show. A refresh that
            // already has rooms keeps the real cards on screen and relies on the pull indicator
            // alone.
            if (uiState.isRoomsLoading && recommendedRooms.isEmpty() && commonRooms.isEmpty()) {
                Text(
                    text = stringResource(R.string.community_recommended_for_you_caps),
                    color = colors.textTertiary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.5.sp,
                    lineHeight = 16.sp
                )
                Spacer(modifier = Modifier.height(Spacing.md))
                // Indices 0–3 here and 4–5 below stagger the pulse starts, so the sixth
                // placeholder starts 600 ms after the first.
                repeat(4) { idx ->
                    RoomCardShimmer(index = idx)
                    Spacer(modifier = Modifier.height(Spacing.md))
                }
                Spacer(modifier = Modifier.height(Spacing.xxl))
                Text(
                    text = stringResource(R.string.community_common_rooms_caps),
                    color = colors.textTertiary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.5.sp,
                    lineHeight = 16.sp
                )
                Spacer(modifier = Modifier.height(Spacing.md))
                repeat(2) { idx ->
                    RoomCardShimmer(index = idx + 4)
                    Spacer(modifier = Modifier.height(Spacing.md))
                }
            } else if (uiState.roomsErrorMessage != null && recommendedRooms.isEmpty() && commonRooms.isEmpty()) {
                // The error view replaces the list only when both sections are empty; an error
                // that arrives while rooms exist leaves them visible. Retry reloads the same way
                // pull-to-refresh does.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CommunityErrorState(
                        onRetry = { viewModel.loadRooms(true) }
                    )
                }
            } else {
                // A section with no resolved rooms is skipped entirely, header included.
                if (recommendedRooms.isNotEmpty()) {
                    // Toggling sends a new set built by updateExpandedSection back to the caller,
                    // so the section only changes once the caller passes that set back in. The
                    // info tap stores this section's title and explanation resource ids.
                    RoomsSection(
                        title = recommendedTitle,
                        rooms = recommendedRooms,
                        expanded = recommendedTitle in expandedSectionTitles,
                        onExpandedChange = { expanded ->
                            onExpandedSectionTitlesChange(
                                expandedSectionTitles.updateExpandedSection(recommendedTitle, expanded)
                            )
                        },
                        onRoomPress = onRoomPress,
                        onHowItWorksPress = {
                            pendingInfo = R.string.community_recommended_for_you to R.string.community_recommended_rooms_info
                        }
                    )
                }
                if (commonRooms.isNotEmpty()) {
                    // The gap between sections is added only when a recommended section sits above
                    // the common one.
                    if (recommendedRooms.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(Spacing.xxl))
                    }
                    // Wired like the recommended section, but keyed by the common title and
                    // opening the common-rooms info text.
                    RoomsSection(
                        title = commonTitle,
                        rooms = commonRooms,
                        expanded = commonTitle in expandedSectionTitles,
                        onExpandedChange = { expanded ->
                            onExpandedSectionTitlesChange(
                                expandedSectionTitles.updateExpandedSection(commonTitle, expanded)
                            )
                        },
                        onRoomPress = onRoomPress,
                        onHowItWorksPress = {
                            pendingInfo = R.string.community_common_rooms to R.string.community_common_rooms_info
                        }
                    )
                }

                // A single spinner sits below both sections while either of them is loading a
                // page.
                if (isPaginating) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = Spacing.xl),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(22.dp),
                            color = colors.accentPrimary,
                            strokeWidth = 2.5.dp
                        )
                    }
                }
            }
        }
        // The indicator is placed after the Column in the Box, so it draws on top of the list at
        // the top edge.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }

    // Destructures the pair into title and body ids. The sheet stays composed until its onDismiss
    // clears pendingInfo.
    pendingInfo?.let { (titleRes, bodyRes) ->
        RoomsInfoBottomSheet(
            title = stringResource(titleRes),
            description = stringResource(bodyRes),
            onDismiss = { pendingInfo = null }
        )
    }
}

/**
 * Placeholder card whose bars pulse in opacity; index only shifts when the pulse starts.
 */
@Composable
private fun RoomCardShimmer(index: Int) {
    val colors = LocalCommunityColors.current
    val transition = rememberInfiniteTransition(label = "room_card_shimmer")
    // Alpha goes from 0.35 to 0.9 and back, taking 900 ms each way, with the start offset by 120
    // ms per index.
    val alpha by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900, delayMillis = index * 120, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "room_card_shimmer_alpha"
    )
    // Uses the same corner radius and 1dp border as RoomCardExpanded, but on the theme's secondary
    // background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.backgroundSecondary, RoundedCornerShape(Radius.card))
            .border(1.dp, colors.borderLight, RoundedCornerShape(Radius.card))
            .padding(Spacing.lg)
    ) {
        Column {
            // Each lower bar multiplies alpha by a smaller factor. At the 0.9 peak, the five bars
            // run 0.9, 0.855, 0.81, 0.792 and 0.738.
            Box(
                modifier = Modifier
                    .width(132.dp)
                    .height(16.dp)
                    .alpha(alpha)
                    .background(colors.borderLight, RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.height(Spacing.xs))
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.92f)
                    .height(12.dp)
                    .alpha(alpha * 0.95f)
                    .background(colors.borderLight, RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.72f)
                    .height(12.dp)
                    .alpha(alpha * 0.9f)
                    .background(colors.borderLight, RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.height(Spacing.sm))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Box(
                    modifier = Modifier
                        .width(86.dp)
                        .height(12.dp)
                        .alpha(alpha * 0.88f)
                        .background(colors.borderLight, RoundedCornerShape(8.dp))
                )
                Box(
                    modifier = Modifier
                        .width(132.dp)
                        .height(12.dp)
                        .alpha(alpha * 0.82f)
                        .background(colors.borderLight, RoundedCornerShape(8.dp))
                )
            }
        }
    }
}

/**
 * Splits rooms into a fixed layout: the first three cards, a fourth "peek" card, and everything
 * past four in an animated block that shows only while expanded.
 */
@Composable
private fun RoomsSection(
    title: String,
    rooms: List<Room>,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onRoomPress: (String) -> Unit,
    onHowItWorksPress: () -> Unit
) {
    val colors = LocalCommunityColors.current
    // Example with 7 rooms: visibleRooms holds 4, hiddenRooms holds 3, collapsedRooms is the first
    // 3 and peekRoom is the 4th. With 2 rooms, there is no peek card and nothing is hidden.
    val visibleRooms = rooms.take(4)
    val hiddenRooms = rooms.drop(4)
    val collapsedRooms = visibleRooms.take(3)
    val peekRoom = visibleRooms.getOrNull(3)
    // Arrow bob for the see-more hint: translationY swings from 0 to 8 px and back, 700 ms each
    // way.
    val transition = rememberInfiniteTransition(label = "see_more_arrow")
    val arrowAnim by transition.animateFloat(
        initialValue = 0f,
        targetValue = 8f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 700, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "see_more_arrow_offset"
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = title,
            color = colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 18.sp
        )
        Column(horizontalAlignment = Alignment.End) {
            // Tapping the label calls onHowItWorksPress with no ripple, since indication is null;
            // the 68dp line below serves as its underline.
            Text(
                text = stringResource(R.string.community_how_it_works),
                color = colors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onHowItWorksPress
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Box(
                modifier = Modifier
                    .width(68.dp)
                    .height(1.dp)
                    .background(colors.divider)
            )
        }
    }

    Spacer(modifier = Modifier.height(Spacing.md))

    Column(modifier = Modifier.fillMaxWidth()) {
        collapsedRooms.forEachIndexed { idx, room ->
            RoomCardExpanded(
                room = room,
                onPress = { onRoomPress(room.id) }
            )
            // A gap follows every collapsed card except the last, which gets one only when a peek
            // card comes after it.
            if (idx != collapsedRooms.lastIndex || peekRoom != null) {
                Spacer(modifier = Modifier.height(Spacing.md))
            }
        }

        // The fourth room is shown partly faded out with a "see more" overlay while collapsed.
        peekRoom?.let { room ->
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // The peek card is always drawn in full; only the overlay on top of it depends on
                // expanded.
                RoomCardExpanded(
                    room = room,
                    onPress = { onRoomPress(room.id) }
                )
                // The overlay needs both a collapsed section and rooms beyond the fourth. With
                // exactly four rooms, the fourth card shows plainly and nothing can be expanded.
                if (!expanded && hiddenRooms.isNotEmpty()) {
                    // The 116dp gradient runs from transparent to the screen background, covering
                    // the lower part of the peek card. Because it is drawn after the card in the
                    // Box, a tap there reaches the overlay and expands the section instead of
                    // opening the room.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(116.dp)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        colors.backgroundPrimary.copy(alpha = 0f),
                                        colors.backgroundPrimary.copy(alpha = 0.35f),
                                        colors.backgroundPrimary.copy(alpha = 0.75f),
                                        colors.backgroundPrimary.copy(alpha = 0.90f),
                                        colors.backgroundPrimary.copy(alpha = 0.99f),
                                        colors.backgroundPrimary
                                    )
                                )
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { onExpandedChange(true) },
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(bottom = Spacing.md)
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.community_see_more),
                                color = colors.textPrimary,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium
                            )
                            Spacer(modifier = Modifier.width(2.dp))
                            // Only the arrow moves: graphicsLayer translation shifts how it is
                            // drawn without changing the layout.
                            Icon(
                                imageVector = Icons.Rounded.KeyboardArrowDown,
                                contentDescription = null,
                                modifier = Modifier
                                    .graphicsLayer(translationY = arrowAnim),
                                tint = colors.textPrimary
                            )
                        }
                    }
                }
            }
        }
    }

    // On enter, the fade takes 260 ms and the height grows over 320 ms. On exit, the fade takes
    // 180 ms and the height shrinks over 220 ms.
    val enterTransition: EnterTransition =
        fadeIn(animationSpec = tween(durationMillis = 260)) + expandVertically(animationSpec = tween(durationMillis = 320))
    val exitTransition: ExitTransition =
        fadeOut(animationSpec = tween(durationMillis = 180)) + shrinkVertically(animationSpec = tween(durationMillis = 220))
    // Rooms past the fourth appear below the peek card only while expanded, and collapsing
    // animates them out before they leave composition.
    AnimatedVisibility(
        visible = expanded && hiddenRooms.isNotEmpty(),
        enter = enterTransition,
        exit = exitTransition
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The leading spacer separates the peek card from the first hidden card, and each
            // hidden card is followed by a gap before the see-less row.
            Spacer(modifier = Modifier.height(Spacing.md))
            hiddenRooms.forEach { room ->
                RoomCardExpanded(
                    room = room,
                    onPress = { onRoomPress(room.id) }
                )
                Spacer(modifier = Modifier.height(Spacing.md))
            }
            // Tapping anywhere on the full-width see-less row collapses the section through the
            // same callback used to expand it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onExpandedChange(false) }
                    .padding(top = Spacing.xs),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.community_see_less),
                    color = colors.textSecondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
                Icon(
                    imageVector = Icons.Rounded.KeyboardArrowUp,
                    contentDescription = null,
                    tint = colors.textSecondary
                )
            }
        }
    }
}

@Composable
private fun RoomCardExpanded(room: Room, onPress: () -> Unit) {
    val colors = LocalCommunityColors.current
    // The background comes from the room's hex color string, and the texts below use fixed dark
    // greys rather than theme colors on top of it.
    val pastelColor = parseHexColor(room.pastelColor)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(pastelColor, RoundedCornerShape(Radius.card))
            .border(1.dp, colors.borderLight, RoundedCornerShape(Radius.card))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onPress
            )
            .padding(Spacing.md)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 86dp image is left out when imageUrl is null or blank, and the text column then
            // takes the full width.
            room.imageUrl?.takeIf { it.isNotBlank() }?.let { imageUrl ->
                RoomRemoteImage(
                    imageUrl = imageUrl,
                    modifier = Modifier.size(86.dp)
                )
            }
            // weight(1f) gives the texts the width left over after the image and the spacing.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = room.name,
                    color = androidx.compose.ui.graphics.Color(0xFF1A1A1A),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 22.sp
                )
                Spacer(modifier = Modifier.height(Spacing.xs))
                // The description is cut to one line with an ellipsis, while the name above may
                // wrap.
                Text(
                    text = room.description,
                    color = androidx.compose.ui.graphics.Color(0xFF6B6B6B),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(Spacing.sm))
                Row {
                    // Both counts are formatted by string resources that take the number as their
                    // argument. They sit side by side with no spacer between them.
                    Text(
                        text = stringResource(R.string.community_members_count, room.memberCount),
                        color = androidx.compose.ui.graphics.Color(0xFF6B6B6B),
                        style = CommunityTypography.caption
                    )
                    Text(
                        text = stringResource(R.string.community_astrologers_active_count, room.activeAstrologerCount),
                        color = androidx.compose.ui.graphics.Color(0xFF6B6B6B),
                        style = CommunityTypography.caption
                    )
                }
                Spacer(modifier = Modifier.height(Spacing.xs))
                // The hashtag is shown with a leading # only added when it lacks one.
                Text(
                    text = room.hashtag.toDisplayHashtag(),
                    color = androidx.compose.ui.graphics.Color(0xFF6B6B6B),
                    style = CommunityTypography.caption.copy(fontSize = 13.sp)
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoomsInfoBottomSheet(
    title: String,
    description: String,
    onDismiss: () -> Unit
) {
    val colors = LocalCommunityColors.current
    // skipPartiallyExpanded opens the sheet straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Plain lines become paragraphs; lines starting with a bullet are rendered as a list.
    val paragraphs = remember(description) {
        // Non-bullet lines are trimmed, blank ones are dropped, and the rest are joined with a
        // blank line between them. Example: the lines "A", "• x", an empty line, "B" and "• y"
        // give the paragraphs "A" and "B" and the bullets x and y.
        description
            .lineSequence()
            .map { it.trim() }
            .filter { it.isNotBlank() && !it.startsWith("•") }
            .joinToString("\n\n")
    }
    // Bullet lines lose the marker and the surrounding spaces, and they keep their original order.
    val bullets = remember(description) {
        description
            .lineSequence()
            .map { it.trim() }
            .filter { it.startsWith("•") }
            .map { it.removePrefix("•").trim() }
            .toList()
    }

    // Dismissing by swipe or by tapping outside calls onDismiss, which RoomsTab uses to clear
    // pendingInfo.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colors.backgroundPrimary
    ) {
        // The content has its own scroll, so a long description stays reachable inside the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Spacing.xl, vertical = Spacing.lg)
        ) {
            Text(
                text = title,
                color = colors.textPrimary,
                style = CommunityTypography.screenTitle
            )
            // The paragraph block and its spacer are left out when every line was either a bullet
            // or blank.
            if (paragraphs.isNotBlank()) {
                Spacer(modifier = Modifier.height(Spacing.md))
                Text(
                    text = paragraphs,
                    color = colors.textSecondary,
                    style = CommunityTypography.postText,
                    lineHeight = 22.sp
                )
            }
            // The bullet card appears only when at least one trimmed line started with the marker.
            if (bullets.isNotEmpty()) {
                Spacer(modifier = Modifier.height(Spacing.lg))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colors.backgroundSecondary, RoundedCornerShape(Radius.card))
                        .border(1.dp, colors.borderLight, RoundedCornerShape(Radius.card))
                        .padding(Spacing.lg),
                    verticalArrangement = Arrangement.spacedBy(Spacing.md)
                ) {
                    bullets.forEach { bullet ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(Spacing.md),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The 6dp dot is pushed 8dp down so it lines up with the first line of
                            // text rather than the top of the row.
                            Box(
                                modifier = Modifier
                                    .padding(top = 8.dp)
                                    .size(6.dp)
                                    .background(colors.accentPrimary, RoundedCornerShape(Radius.full))
                            )
                            Text(
                                text = bullet,
                                modifier = Modifier.weight(1f),
                                color = colors.textPrimary,
                                style = CommunityTypography.postText,
                                lineHeight = 22.sp
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(Spacing.xl))
        }
    }
}

/**
 * Returns a new set and leaves the receiver unchanged. Adding a title already present, or removing
 * one that is absent, gives back an equal set.
 */
private fun Set<String>.updateExpandedSection(
    title: String,
    isExpanded: Boolean
): Set<String> {
    return if (isExpanded) this + title else this - title
}

private fun String.toDisplayHashtag(): String {
    // Example: "astro" becomes "#astro", while "#astro" is returned unchanged.
    return if (startsWith("#")) this else "#$this"
}
