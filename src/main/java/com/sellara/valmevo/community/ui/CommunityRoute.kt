/*
 * A sealed set of community screens; Home carries a tab name defaulting to "feed", and Thread and
 * Room carry string IDs.
 */
package com.sellara.valmevo.community.ui

sealed interface CommunityRoute {
    data class Home(val initialTab: String = "feed") : CommunityRoute
    data class Thread(val postId: String) : CommunityRoute
    data class Room(val roomId: String) : CommunityRoute
    data object Notifications : CommunityRoute
    data object Profile : CommunityRoute
    data object SavedPosts : CommunityRoute
    data object MyPosts : CommunityRoute
    data object JoinedRooms : CommunityRoute
}
