/*
 * Renders one lazy-list item from the notification list. It picks an accent colour from the
 * notification type and builds a remembered click handler. It then draws the row and a faded
 * divider inset by Spacing.xl.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.Notification
import com.sellara.valmevo.community.ui.theme.CommunityColors
import com.sellara.valmevo.community.ui.theme.Spacing

// One notification row followed by an inset divider.
private class NotificationItemContent(
    private val items: List<Notification>,
    private val colors: CommunityColors,
    private val viewModel: CommunityViewModel,
    private val onNavigateToThread: (String) -> Unit,
    private val onNavigateByDeepLink: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // items[index] throws for an index outside items.
        val notif = items[index]
        // Types absent from NOTIF_COLOR_KEY fall back to the PRIMARY accent.
        val key = NOTIF_COLOR_KEY[notif.type] ?: NotifColorKey.PRIMARY
        val accent =
            when (key) {
                NotifColorKey.WARM -> colors.accentWarm
                NotifColorKey.PRIMARY -> colors.accentPrimary
            }
        // The lambda is rebuilt only when the notification, the view model or either navigation
        // callback changes.
        val onClick =
            remember(notif, viewModel, onNavigateToThread, onNavigateByDeepLink) {
                {
                    // Only unread notifications call the view model, so repeat taps skip it.
                    if (!notif.isRead) viewModel.markNotificationRead(notif.id)
                    val relatedPostId = notif.relatedPostId
                    // A related post takes priority and opens its thread; otherwise the deep link
                    // is used.
                    if (relatedPostId != null) {
                        onNavigateToThread(relatedPostId)
                    } else {
                        onNavigateByDeepLink(notif.deepLink)
                    }
                }
            }
        NotificationRow(notification = notif, accentColor = accent, onPress = onClick)
        Divider(
            modifier = Modifier.padding(start = Spacing.xl),
            thickness = 1.dp,
            color = colors.divider.copy(alpha = 0.5f),
        )
    }
}
