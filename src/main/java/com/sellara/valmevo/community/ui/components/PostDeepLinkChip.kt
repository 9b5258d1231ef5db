/*
 * Draws a label and a small arrow icon side by side, with a hairline rule underneath, all inside
 * one tap target that forwards to onClick. The column shrinks to the row's width, so the rule
 * spans only the label and the icon.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowOutward
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Spacing

/**
 * Inline link styled like a hyperlink.
 *
 * Two visual cues mark it as an interactive link:
 *  - a hairline `borderLight` divider under the text
 *  - a small outward-arrow glyph hinting "opens elsewhere"
 *
 * Tap calls [onClick]; the parent decides what that means.
 */
@Composable
fun PostDeepLinkChip(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalCommunityColors.current
    // The source is remembered so it survives recomposition; with indication set to null, a tap
    // shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // IntrinsicSize.Max sizes the column to its widest child, the row. Without it the divider,
    // which fills the available width, would stretch across the whole parent.
    Column(
        modifier = modifier
            .width(IntrinsicSize.Max)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top padding sits inside the clickable column, so it also enlarges the tap area
        // upward.
        Row(
            modifier = Modifier.padding(top = Spacing.sm),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = colors.accentPrimary,
                style = CommunityTypography.caption
                )
            // A null contentDescription marks the icon as decorative, so accessibility services
            // announce only the label.
            Icon(
                imageVector = Icons.Rounded.ArrowOutward,
                contentDescription = null,
                modifier = Modifier
                    .size(12.dp)
                    .rotate(0f),
                tint = colors.accentPrimary
            )
        }

        // Placed after the row, so it draws directly beneath the label and the icon.
        HorizontalDivider(
            thickness = Dp.Hairline,
            color = colors.borderLight
        )
    }
}
