package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.models.RoomStrip
import com.sellara.valmevo.community.ui.theme.CommunityColors
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.Spacing
import com.sellara.valmevo.community.ui.theme.parseHexColor

// region Constants
/** Hairline border around each pastel strip. */
private val FeedRoomStripBorderWidth = 1.dp

/** Gap between the hashtag line and the member-count line. */
private val FeedRoomTextGap = 2.dp
// endregion

// region Lazy Layout
/**
 * Adds one pastel strip per room in [rooms] to the feed: the room's hashtag plus a subtle
 * member count on the room's pastel background. Tapping a strip opens the room.
 */
fun LazyListScope.FeedRoomItem(
    rooms: List<RoomStrip>,
    colors: CommunityColors,
    onRoomPress: (String) -> Unit,
) {
    // Keys must be unique within the list, and a repeated room id makes Compose throw. Keying by
    // id also keeps each strip's remembered state with its room when the list reorders.
    items(
        items = rooms,
        key = { room -> room.id },
    ) { room ->
        val stripShape = RoundedCornerShape(Radius.card)

        // Order matters: the fill is painted under the border, and clickable comes before padding,
        // so the whole strip, padding included, is the tap target.
        Column(
            modifier = Modifier
                .background(
                    color = parseHexColor(room.pastelColor),
                    shape = stripShape,
                )
                // Subtle border — not elevation.
                .border(
                    width = FeedRoomStripBorderWidth,
                    color = colors.borderLight,
                    shape = stripShape,
                )
                // No ripple: the strip is tappable without a pressed indication.
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(onRoomPress, room) { { onRoomPress(room.id) } },
                )
                .padding(horizontal = Spacing.lg, vertical = Spacing.md),
        ) {
            // These text colors are fixed rather than taken from colors, and both sit on the
            // room's pastel fill.
            Text(
                text = toDisplayHashtag(room.hashtag),
                style = CommunityTypography.handle,
                color = Color(0xFF1A1A1A),
            )
            Spacer(modifier = Modifier.height(FeedRoomTextGap))
            // memberCount is the resource's format argument, so 12 members replaces its
            // placeholder with 12.
            Text(
                text = stringResource(R.string.community_members_count, room.memberCount),
                style = CommunityTypography.caption,
                color = Color(0xFF6B6B6B),
            )
        }
    }
}
// endregion
