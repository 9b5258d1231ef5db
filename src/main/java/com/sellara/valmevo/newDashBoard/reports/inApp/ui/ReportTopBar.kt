/*
 * Draws the top bar of the report screen and passes each tap on to a callback from the caller,
 * holding no report data of its own. ReportTopBar lays out a back box, a title column and a
 * bookmark button, then hands the menu to OverflowMenu. OverflowMenu owns the file's only local
 * state, whether its dropdown is open, and builds its entries through MenuItem. Bookmark and theme
 * state arrive as plain booleans, so the icons change only after the caller reacts to
 * onToggleBookmark or onToggleCosmicMode and recomposes with new values.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.BookmarkBorder
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.LightMode
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Top bar of the report viewer: back button, title with a page label below it,
 * a bookmark toggle and an overflow menu.
 *
 * `isCosmicMode` picks the sun/moon icon and label of the theme menu entry.
 */
@Composable
fun ReportTopBar(
    title: String,
    pageLabel: String,
    isBookmarked: Boolean,
    isCosmicMode: Boolean,
    onBack: () -> Unit,
    onToggleBookmark: () -> Unit,
    onShare: () -> Unit,
    onReadingMode: () -> Unit,
    onToggleCosmicMode: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 8.dp, top = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clip comes before clickable so the press ripple stays inside the 8dp rounded corners,
        // and border and background reuse the same shape so outline, fill and clip line up.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, ReportColors.surfaceLine, RoundedCornerShape(8.dp))
                .background(ReportColors.surface, RoundedCornerShape(8.dp))
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowLeft,
                contentDescription = "Back",
                modifier = Modifier.size(20.dp),
                tint = ReportColors.surfaceText
            )
        }

        // Weight 1f gives this column all width left after the fixed 40dp back box and the two
        // icon buttons, so a long title is cut with an ellipsis instead of pushing the buttons off
        // the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = ReportColors.surfaceText,
                fontSize = 20.sp,
                fontFamily = ReportFonts.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Unlike the title, the page label has no maxLines, so a long label can wrap and make
            // the bar taller.
            Text(
                text = pageLabel,
                color = ReportColors.surfaceMuted,
                fontSize = 12.sp,
                fontFamily = ReportFonts.Regular
            )
        }

        // Icon, description and tint all follow isBookmarked; tapping only calls onToggleBookmark
        // and the filled icon appears once the caller passes true.
        IconButton(onClick = onToggleBookmark) {
            Icon(
                imageVector = if (isBookmarked) Icons.Rounded.Bookmark else Icons.Rounded.BookmarkBorder,
                contentDescription = if (isBookmarked) "Remove bookmark" else "Bookmark this page",
                tint = if (isBookmarked) ReportColors.Bookmark else ReportColors.surfaceText
            )
        }

        OverflowMenu(
            isCosmicMode = isCosmicMode,
            onShare = onShare,
            onReadingMode = onReadingMode,
            onToggleCosmicMode = onToggleCosmicMode
        )
    }
}

@Composable
private fun OverflowMenu(
    isCosmicMode: Boolean,
    onShare: () -> Unit,
    onReadingMode: () -> Unit,
    onToggleCosmicMode: () -> Unit
) {
    // Held with remember, so the open state survives recomposition but not recreation of the
    // screen, when the menu starts closed again.
    var expanded by remember { mutableStateOf(false) }
    // Wrapping the button and the DropdownMenu in one Box makes the popup open anchored at the
    // More button.
    Box(contentAlignment = Alignment.TopStart) {
        IconButton(onClick = { expanded = true }) {
            Icon(
                imageVector = Icons.Rounded.MoreVert,
                contentDescription = "More",
                tint = ReportColors.surfaceText
            )
        }
        // A tap outside or a back press only resets expanded; no menu callback runs on dismissal.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(ReportColors.sheetBackground)
        ) {
            // Each entry sets expanded to false before calling its callback, so the menu is
            // already closing when the caller's action runs.
            MenuItem(Icons.Rounded.Share, "Share report") {
                expanded = false; onShare()
            }
            MenuItem(Icons.Rounded.Visibility, "Reading mode") {
                expanded = false; onReadingMode()
            }
            // The label names the mode a tap switches to: with isCosmicMode true it shows the sun
            // icon and "Light mode", otherwise the moon icon and "Cosmic mode".
            MenuItem(
                icon = if (isCosmicMode) Icons.Rounded.LightMode else Icons.Rounded.DarkMode,
                label = if (isCosmicMode) "Light mode" else "Cosmic mode",
                onClick = {
                    expanded = false
                    onToggleCosmicMode()
                })
        }
    }
}

@Composable
private fun MenuItem(icon: ImageVector, label: String, onClick: () -> Unit) {
    // The leading icon has a null contentDescription because the label text already names the
    // entry for accessibility services.
    DropdownMenuItem(
        text = {
            Text(label, color = ReportColors.surfaceText, fontSize = 15.sp, fontFamily = ReportFonts.Medium)
        },
        onClick = onClick,
        leadingIcon = {
            Icon(imageVector = icon, contentDescription = null, tint = ReportColors.surfaceText)
        }
    )
}
