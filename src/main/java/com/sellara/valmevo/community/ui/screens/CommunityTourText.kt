/*
 * Holds eleven title and description string pairs, one pair per topic, passed around as a single
 * immutable value.
 */
package com.sellara.valmevo.community.ui.screens

/**
 * Being a data class, equality and hashing compare all twenty-two strings, so changing any one
 * text yields an unequal value; copy() can replace a single pair while keeping the rest.
 */
internal data class CommunityTourText(
    val startWithFeedTitle: String,
    val startWithFeedDescription: String,
    val roomsTitle: String,
    val roomsDescription: String,
    val recommendedRoomsTitle: String,
    val recommendedRoomsDescription: String,
    val notificationsTitle: String,
    val notificationsDescription: String,
    val profileTitle: String,
    val profileDescription: String,
    val postFromFeedTitle: String,
    val postFromFeedDescription: String,
    val readPostsTitle: String,
    val readPostsDescription: String,
    val roomTagTitle: String,
    val roomTagDescription: String,
    val likeTitle: String,
    val likeDescription: String,
    val sameTransitTitle: String,
    val sameTransitDescription: String,
    val commentsTitle: String,
    val commentsDescription: String,
)
