package com.sellara.valmevo.community.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.community.data.models.Big3
import com.sellara.valmevo.community.data.models.Big3Placement
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Radius

/**
 * The Sun, Moon and Rising placements as three pills, each the placement's icon and its sign's
 * glyph in the sign's colour (buildBig3AnnotatedLabel). planetSize is the glyph size in sp.
 */
@Composable
fun Big3Pills(
    big3: Big3,
    modifier: Modifier = Modifier,
    planetSize: Int = 15,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Big3Pill("sun", big3.sun, planetSize)
        Big3Pill("moon", big3.moon, planetSize)
        Big3Pill("rising", big3.rising, planetSize)
    }
}

@Composable
private fun Big3Pill(placementKey: String, placement: Big3Placement, planetSize: Int) {
    // One line each, never wrapped: a pill reads whole beside the transit tag.
    Text(
        text = buildBig3AnnotatedLabel(placementKey, placement, planetSize),
        modifier = Modifier
            .background(LocalCommunityColors.current.surfacePill, RoundedCornerShape(Radius.pill))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        style = CommunityTypography.pillLabel,
        maxLines = 1,
        softWrap = false,
    )
}
