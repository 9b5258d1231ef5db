/*
 * Orders notifications by the given comparator first, and breaks its ties by putting the newest
 * createdAt first.
 */
package com.sellara.valmevo.community.ui.screens

import com.sellara.valmevo.community.data.models.Notification

import kotlin.comparisons.compareValues

private class CreatedAtDescendingComparator<T>(
    private val comparator: Comparator<Notification>,
) : Comparator<Notification> {
    override fun compare(
        a: Notification,
        b: Notification,
    ): Int {
        val readCompare = comparator.compare(a, b)
        if (readCompare != 0) return readCompare
        // The arguments are swapped so later createdAt values sort earlier.
        return compareValues(b.createdAt, a.createdAt)
    }
}
