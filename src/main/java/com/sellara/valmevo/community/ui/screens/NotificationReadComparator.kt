/*
 * Compares notifications by isRead alone, so in ascending order unread ones (false) sort before
 * read ones (true).
 */
package com.sellara.valmevo.community.ui.screens

import com.sellara.valmevo.community.data.models.Notification

import kotlin.comparisons.compareValues

private class NotificationReadComparator<T> : Comparator<Notification> {
    override fun compare(
        a: Notification,
        b: Notification,
    ): Int = compareValues(a.isRead, b.isRead)
}
