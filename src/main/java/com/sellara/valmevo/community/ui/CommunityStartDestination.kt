/*
 * A closed set of start targets in which the plain screens are singletons, while Home, Thread and
 * Room carry the tab or id they open with.
 */
package com.sellara.valmevo.community.ui

/**
 * Destination the community graph opens on.
 */
sealed interface CommunityStartDestination {
    /**
     * Leaving out initialTab opens the feed tab.
     */
    data class Home(val initialTab: String = "feed") : CommunityStartDestination
    data object MyPosts : CommunityStartDestination
    data object JoinedRooms : CommunityStartDestination
    data object SavedPosts : CommunityStartDestination
    data object Profile : CommunityStartDestination
    data object Notifications : CommunityStartDestination
    data class Thread(val postId: String) : CommunityStartDestination
    data class Room(val roomId: String) : CommunityStartDestination
}
