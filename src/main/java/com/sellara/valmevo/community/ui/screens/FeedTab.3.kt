package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.community.ui.components.RoomRemoteImage
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.Spacing
import com.sellara.valmevo.community.ui.theme.parseHexColor

@Composable
private fun FilteredRoomBanner(data: RoomBannerData, onPress: () -> Unit) {
    val colors = LocalCommunityColors.current
    // Remembered so the same interaction source survives recomposition instead of being recreated
    // on each pass.
    val interaction = remember { MutableInteractionSource() }

    Surface(
        modifier = Modifier
            .padding(horizontal = Spacing.xl, vertical = Spacing.sm)
            .fillMaxWidth()
            .clickable(interactionSource = interaction, indication = null, onClick = { onPress() }),
        shape = RoundedCornerShape(Radius.card),
        color = parseHexColor(data.pastelColor),
        tonalElevation = 0.dp,
        border = BorderStroke(1.dp, colors.borderLight),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.lg),
            horizontalArrangement = Arrangement.spacedBy(Spacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image is drawn only for a non-null, non-blank url; otherwise the text column
            // starts at the card's inner padding.
            data.imageUrl?.takeIf { it.isNotBlank() }?.let { url ->
                RoomRemoteImage(url = url, modifier = Modifier.size(54.dp))
            }

            // weight(1f) gives the text all leftover width, keeping the "open" arrow pinned at the
            // end; the name is cut to one line.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Text colors are fixed values and do not follow LocalCommunityColors; only the
                // border uses the theme.
                Text(
                    text = data.name,
                    style = CommunityTypography.sectionHeader.copy(fontSize = 17.sp),
                    color = Color(0xFF1A1A1A),
                    maxLines = 1,
                )
                Text(
                    text = stringResource(R.string.community_members_active_here_count, data.memberCount),
                    style = CommunityTypography.caption,
                    color = Color(0xFF6B6B6B),
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.community_open),
                    style = CommunityTypography.caption.copy(fontSize = 11.sp),
                    color = Color(0xFF6B6B6B),
                )
                Text(
                    "\u2192",
                    style = CommunityTypography.sectionHeader.copy(fontSize = 22.sp),
                    color = Color(0xFF6B6B6B),
                )
            }
        }
    }
}

// Lowercased tag without surrounding whitespace or a leading '#'.
private fun String.normalizeHashtagKey(): String =
    trim()
        .removePrefix("#")
        .lowercase()

/**
 * Adds '#' only when missing and does no trimming or lowercasing, e.g. "Tarot" -> "#Tarot",
 * "#tarot" stays as is.
 */
private fun String.toDisplayHashtag(): String =
    if (startsWith("#")) this else "#$this"
