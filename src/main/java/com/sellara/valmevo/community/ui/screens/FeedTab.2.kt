package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.community.ui.theme.CommunityColors
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.Spacing
import kotlin.Pair

private fun stringStateValue(state: MutableState<String>): String = state.value

private fun secondStringValue(state: MutableState<String>): String = state.value

private fun pairStateValue(state: MutableState<Pair<Int, Int>>): Pair<Int, Int> = state.value

private fun bannerClick(onClick: (String) -> Unit, data: RoomBannerData) = onClick(data.id)

@Composable
private fun LazyItemScope.recommendedRoomsItem(
    onBoundsChanged: ((Rect) -> Unit)?,
    colors: CommunityColors,
    state: State<CommunityUiState>,
    onRoomClick: (String) -> Unit,
    state1: MutableState<Pair<Int, Int>>,
) {
    // Bounds are reported in root coordinates after each layout; a null callback skips reporting.
    // They cover the header and strip only.
    Column(
        modifier = Modifier
            .padding(top = Spacing.md)
            .onGloballyPositioned { coords ->
                onBoundsChanged?.invoke(coords.boundsInRoot())
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.xl),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.community_recommended_rooms),
                style = CommunityTypography.handle,
                color = colors.textPrimary,
            )
            // Remembered so the source survives recomposition; with a null indication the text
            // shows no ripple when tapped.
            val infoInteractionSource = remember { MutableInteractionSource() }
            Text(
                text = stringResource(R.string.community_how_it_works),
                modifier = Modifier.clickable(interactionSource = infoInteractionSource, indication = null) {
                    // Hands state1 a pair of string resource ids, not resolved text.
                    setRecommendedPair(state1, R.string.community_recommended_for_you to R.string.community_recommended_rooms_info)
                },
                style = CommunityTypography.caption.copy(fontSize = 12.sp),
                color = colors.textSecondary,
            )
        }
        Spacer(modifier = Modifier.height(Spacing.sm))

        LazyRow(
            contentPadding = PaddingValues(horizontal = Spacing.xl),
            horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        ) {
            // Placeholders show only while loading with no rooms yet, so a reload with rooms
            // already present keeps them on screen.
            if (feedTabState(state).isRoomStripLoading && feedTabState(state).roomStrip.isEmpty()) {
                // A fixed count of four placeholders stands in for the strip.
                items(4) { placeholderRoomItem() }
            } else {
                val roomStrip = feedTabState(state).roomStrip
                // Keying by room id keeps each item's state when the strip changes; ids must be
                // unique, as LazyRow throws on a duplicate key.
                items(
                    roomStrip,
                    key = { room -> room.id }
                ) { room ->
                    roomStripItem(room, colors, onRoomClick)
                }
            }
        }
    }

    // The divider sits outside the Column, so it is not part of the reported bounds.
    Divider(
        modifier = Modifier.padding(top = Spacing.md),
        color = colors.divider,
        thickness = 1.dp,
    )
}
