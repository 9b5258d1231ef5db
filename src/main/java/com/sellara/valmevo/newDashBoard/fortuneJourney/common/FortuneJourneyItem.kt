/*
 * Immutable value type describing one journey entry, with optional parent details and nested child
 * entries of the same type.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.common

/**
 * Only the first five fields must be given: the lock flag defaults to false, parent fields to null
 * and children to an empty list.
 */
data class FortuneJourneyItem(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val onTap: String,
    val isContentLocked:Boolean = false,
    val parentId: String? = null,
    val parentTitle: String? = null,
    val parentDescription: String? = null,
    val parentOnTap: String? = null,
    val items: List<FortuneJourneyItem> = emptyList(),
)
