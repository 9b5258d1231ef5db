/*
 * Draws the community feed's horizontal room strip and reports where it sits on screen. The
 * section's bounds go to an optional callback on each layout pass. The header's info link passes
 * two string resource ids up for the caller to show, and each card hands its room id to the tap
 * callback. Cards are drawn by roomStripItem, whose background comes from the room's hex colour
 * with a fixed fallback. Two small helpers read and write plain Compose state values for callers.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.CommunityUiState
import com.sellara.valmevo.community.data.models.RoomStrip
import com.sellara.valmevo.community.ui.components.RoomRemoteImage
import com.sellara.valmevo.community.ui.theme.CommunityColors
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Spacing

/**
 * The feed's strip of rooms: a header with the "how it works" info, then one card per room
 * (placeholders while the strip loads and is still empty). Tapping a card opens the room.
 */
@Composable
fun RoomStripSection(
    rooms: List<RoomStrip>,
    isLoading: Boolean,
    onRingClick: (String) -> Unit,
    onRoomInfoClick: (Int, Int) -> Unit,
    onBoundsChanged: ((Rect?) -> Unit)?,
) {
    val colors = LocalCommunityColors.current
    Column(
        modifier = Modifier
            .padding(top = Spacing.md)
            .onGloballyPositioned { onBoundsChanged?.invoke(it.boundsInRoot()) }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.xl),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.community_recommended_rooms), style = CommunityTypography.handle, color = colors.textPrimary)
            Text(
                stringResource(R.string.community_how_it_works),
                modifier = Modifier.clickable {
                    // The title resource id goes first and the explanation id second.
                    onRoomInfoClick(R.string.community_recommended_for_you, R.string.community_recommended_rooms_info)
                },
                style = CommunityTypography.caption.copy(fontSize = 12.sp),
                color = colors.textSecondary,
            )
        }
        Spacer(Modifier.height(Spacing.sm))
        LazyRow(
            contentPadding = PaddingValues(horizontal = Spacing.xl),
            horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        ) {
            // Placeholders show only while loading with no rooms yet; once any room exists, a
            // reload keeps the real cards on screen.
            if (isLoading && rooms.isEmpty()) {
                items(4) { index -> RoomStripShimmerCard(index) }
            } else {
                // Room ids key the cards and must be unique within the list, since a lazy row
                // rejects a repeated key.
                items(rooms, key = { it.id }) { room -> roomStripItem(room, colors, onRingClick) }
            }
        }
    }
}

/**
 * Returns the state's current value; reading it during composition subscribes that composition to
 * later changes.
 */
internal fun feedTabState(state: State<CommunityUiState>): CommunityUiState = state.value

/**
 * Replacing the value notifies every reader of the state, and each one recomposes with the new
 * pair.
 */
internal fun setRecommendedPair(state: MutableState<Pair<Int, Int>>, pair: Pair<Int, Int>) {
    state.value = pair
}

@Composable
internal fun LazyItemScope.placeholderRoomItem() {
    // A single placeholder, drawn like the first of the loading cards.
    RoomStripShimmerCard(0)
}

/** One room of the strip: its picture, name and member count. */
@Composable
internal fun LazyItemScope.roomStripItem(room: RoomStrip, colors: CommunityColors, onRoomClick: (String) -> Unit) {
    // Cards are a fixed 120 dp wide. The padding comes after clickable, so the whole card, margins
    // included, takes taps.
    Column(
        modifier = Modifier
            .width(120.dp)
            .background(parseStripColor(room.pastelColor), RoundedCornerShape(14.dp))
            .clickable { onRoomClick(room.id) }
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null or blank image url leaves the card without a picture, so the name moves to the
        // top.
        room.imageUrl?.takeIf { it.isNotBlank() }?.let { RoomRemoteImage(imageUrl = it, modifier = Modifier.size(44.dp)) }
        // Long names are cut to one line and end with an ellipsis.
        Text(room.name, color = colors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 13.sp)
        Text("${room.memberCount} members", color = colors.textSecondary, fontSize = 11.sp)
    }
}

/**
 * parseColor accepts "#RRGGBB" and "#AARRGGBB" and throws on input such as "#12"; runCatching
 * turns that into the fixed fallback colour.
 */
private fun parseStripColor(hex: String): androidx.compose.ui.graphics.Color =
    runCatching { androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor(hex)) }
        .getOrDefault(androidx.compose.ui.graphics.Color(0xFFFFF5EB))
