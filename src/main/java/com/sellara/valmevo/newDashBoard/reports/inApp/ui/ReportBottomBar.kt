/*
 * Draws the report viewer's bottom dock: a rounded, 60.dp-high bar with three equal-width tap
 * targets for pages, saved bookmarks and download. ReportBottomBar builds the surface and row and
 * hands each callback straight to a DockItem. DockItem is an extension on RowScope, so it can only
 * be called inside a Row, which it needs for weight. Only the Saved item receives a count, which
 * it shows as a badge.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ReportBottomBar(
    bookmarkCount: Int,
    onPages: () -> Unit,
    onSaved: () -> Unit,
    onDownload: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Because the caller's modifier comes first, any size it sets wins over the full width and
    // 60.dp height added here.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp),
        shape = RoundedCornerShape(16.dp),
        color = ReportColors.surface,
        contentColor = ReportColors.surfaceText,
        tonalElevation = 0.dp,
        shadowElevation = 2.dp,
        border = BorderStroke(1.dp, ReportColors.surfaceLine)
    ) {
        // Each child takes weight 1f, so the three items split the bar's width into thirds.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            DockItem(icon = Icons.Rounded.GridView, label = "Pages", onClick = onPages)
            // Only this item passes badgeCount; the other two keep the default of 0, so they never
            // show a badge.
            DockItem(
                icon = Icons.Rounded.Bookmark,
                label = "Saved",
                badgeCount = bookmarkCount,
                onClick = onSaved
            )
            DockItem(icon = Icons.Rounded.Download, label = "Download", onClick = onDownload)
        }
    }
}

@Composable
private fun RowScope.DockItem(
    icon: ImageVector,
    label: String,
    badgeCount: Int = 0,
    onClick: () -> Unit
) {
    // clip comes before clickable so the press ripple stays inside the 16.dp rounded shape.
    // fillMaxHeight makes the whole column tappable, not just the icon and label.
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BadgedBox(
            badge = {
                if (badgeCount > 0) {
                    Badge(containerColor = ReportColors.Bookmark) {
                        Text(
                            text = badgeCount.toString(),
                            fontFamily = ReportFonts.Bold
                        )
                    }
                }
            }
        ) {
            // The icon has no content description, so the label Text below is the only text in the
            // item.
            Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp))
        }
        Text(
            text = label,
            modifier = Modifier.padding(top = 3.dp),
            fontSize = 12.sp,
            fontFamily = ReportFonts.Medium
        )
    }
}
