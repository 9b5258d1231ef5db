/*
 * Translates community destinations between CommunityStartDestination values, intent string
 * extras, URIs and push notification data maps. createIntent writes a destination token plus at
 * most one payload extra, and fromIntent reads the same tokens back, so the two must change
 * together. fromUri takes the path after a "community" host or segment and hands it to
 * fromSegments. fromNotificationData tries a deep_link value first, as a URI and then as a bare
 * token through fromRawDeepLinkValue, before falling back to ID and page fields. Every resolver
 * returns null when nothing matches.
 */
package com.sellara.valmevo.community.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

object CommunityDeepLink {

    /**
     * Public extra keys; EXTRA_DESTINATION holds one of the DEST_ tokens below, and the others
     * carry the payload for Home, Thread or Room.
     */
    const val EXTRA_DESTINATION = "community_destination"
    const val EXTRA_INITIAL_TAB = "community_initial_tab"
    const val EXTRA_POST_ID = "community_post_id"
    const val EXTRA_ROOM_ID = "community_room_id"

    /**
     * Tokens stored in EXTRA_DESTINATION; fromIntent compares them exactly, so changing a value
     * makes intents built with the old value resolve to null.
     */
    private const val DEST_HOME = "home"
    private const val DEST_THREAD = "thread"
    private const val DEST_ROOM = "room"
    private const val DEST_NOTIFICATIONS = "notifications"
    private const val DEST_PROFILE = "profile"
    private const val DEST_SAVED_POSTS = "saved_posts"
    private const val DEST_MY_POSTS = "my_posts"
    private const val DEST_JOINED_ROOMS = "joined_rooms"

    /**
     * Builds an intent for CommunityActivity that carries the destination
     * as simple string extras only.
     */
    fun createIntent(
        context: Context,
        destination: CommunityStartDestination
    ): Intent = Intent(context, CommunityActivity::class.java).apply {
        // Home, Thread and Room each add one payload extra; the remaining destinations are fully
        // described by the token alone.
        when (destination) {
            is CommunityStartDestination.Home -> {
                putExtra(EXTRA_DESTINATION, DEST_HOME)
                putExtra(EXTRA_INITIAL_TAB, destination.initialTab)
            }

            is CommunityStartDestination.Thread -> {
                putExtra(EXTRA_DESTINATION, DEST_THREAD)
                putExtra(EXTRA_POST_ID, destination.postId)
            }

            is CommunityStartDestination.Room -> {
                putExtra(EXTRA_DESTINATION, DEST_ROOM)
                putExtra(EXTRA_ROOM_ID, destination.roomId)
            }

            CommunityStartDestination.Notifications -> {
                putExtra(EXTRA_DESTINATION, DEST_NOTIFICATIONS)
            }
            CommunityStartDestination.Profile -> {
                putExtra(EXTRA_DESTINATION, DEST_PROFILE)
            }
            CommunityStartDestination.SavedPosts -> {
                putExtra(EXTRA_DESTINATION, DEST_SAVED_POSTS)
            }
            CommunityStartDestination.MyPosts -> {
                putExtra(EXTRA_DESTINATION, DEST_MY_POSTS)
            }
            CommunityStartDestination.JoinedRooms -> {
                putExtra(EXTRA_DESTINATION, DEST_JOINED_ROOMS)
            }
        }
    }

    /**
     * Returns null for a null intent, a missing or unknown token, or a Thread or Room whose ID
     * extra is missing or blank.
     */
    fun fromIntent(intent: Intent?): CommunityStartDestination? {
        if (intent == null) return null
        return when (intent.getStringExtra(EXTRA_DESTINATION)) {
            // A missing or blank tab extra falls back to "feed", so Home is never rebuilt with an
            // empty tab.
            DEST_HOME -> CommunityStartDestination.Home(
                initialTab = intent.getStringExtra(EXTRA_INITIAL_TAB).orEmpty()
                    .ifBlank { "feed" }
            )

            DEST_THREAD -> intent.getStringExtra(EXTRA_POST_ID)
                ?.takeIf { it.isNotBlank() }
                ?.let { CommunityStartDestination.Thread(it) }

            DEST_ROOM -> intent.getStringExtra(EXTRA_ROOM_ID)
                ?.takeIf { it.isNotBlank() }
                ?.let { CommunityStartDestination.Room(it) }

            DEST_NOTIFICATIONS -> CommunityStartDestination.Notifications
            DEST_PROFILE -> CommunityStartDestination.Profile
            DEST_SAVED_POSTS -> CommunityStartDestination.SavedPosts
            DEST_MY_POSTS -> CommunityStartDestination.MyPosts
            DEST_JOINED_ROOMS -> CommunityStartDestination.JoinedRooms

            else -> null
        }
    }

    /**
     * Supports (host "community", or a "community" path segment on any host):
     * - <scheme>://community
     * - <scheme>://community/feed
     * - <scheme>://community/thread/{id}
     * - <scheme>://community/post?post_id={id}
     * - <scheme>://community/rooms/{id}
     * - <scheme>://community/profile
     * - <scheme>://community/saved-posts
     * - <scheme>://community/my-posts
     * - <scheme>://community/joined-rooms
     * - <scheme>://community/notifications
     */
    fun fromUri(uri: Uri?): CommunityStartDestination? {
        if (uri == null) return null

        // Host and path are both lowercased before matching, which also lowercases IDs taken from
        // the path: community/rooms/AbC yields Room("abc"), while a post_id query value keeps its
        // case.
        val host = uri.host.orEmpty().lowercase()
        val segments = uri.pathSegments.map { it.lowercase() }

        // With host "community" the whole path is the route, e.g. <scheme>://community/thread/42
        // gives Thread("42").
        if (host == "community") {
            return fromSegments(segments, uri)
        }

        // On any other host only the part after the first "community" segment counts, so
        // <scheme>://site/x/community/rooms/7 gives Room("7"), and a path without that segment
        // gives null.
        val communityIndex = segments.indexOf("community")
        if (communityIndex >= 0) {
            return fromSegments(segments.drop(communityIndex + 1), uri)
        }
        return null
    }

    /**
     * Resolver for push notification data payloads.
     * Supports:
     * - deep_link URI
     * - explicit destination fields
     * - common key aliases
     */
    fun fromNotificationData(data: Map<String, String>): CommunityStartDestination? {
        // A deep_link that resolves wins outright. A bare token such as "community_profile" has no
        // host and no community segment, so fromUri returns null and the raw-token check handles
        // it. If neither matches, the explicit fields below are still tried.
        data["deep_link"]?.let { deepLink ->
            runCatching { Uri.parse(deepLink) }.getOrNull()?.let { uri ->
                fromUri(uri)?.let { return it }
            }
            fromRawDeepLinkValue(deepLink)?.let { return it }
        }

        // Page and tab are lowercased but not trimmed, unlike in fromRawDeepLinkValue.
        val page = data["community_page"]?.lowercase()
        val tab = data["community_tab"]?.lowercase()

        // Blank IDs count as absent; related_post_id is read only when post_id is missing or
        // blank.
        val roomId = data["room_id"]?.takeIf { it.isNotBlank() }
        val postId = data["post_id"]?.takeIf { it.isNotBlank() }
            ?: data["related_post_id"]?.takeIf { it.isNotBlank() }

        // Order sets priority: a post ID beats a room ID, which beats any page value. The rooms
        // check comes before the feed check, so page "feed" with tab "rooms" gives Home("rooms").
        return when {
            postId != null -> CommunityStartDestination.Thread(postId)
            roomId != null -> CommunityStartDestination.Room(roomId)
            page == "notifications" || page == "community_notifications" -> CommunityStartDestination.Notifications
            page == "profile" || page == "community_profile" -> CommunityStartDestination.Profile
            page == "saved_posts" || page == "community_saved_posts" -> CommunityStartDestination.SavedPosts
            page == "my_posts" || page == "community_my_posts" -> CommunityStartDestination.MyPosts
            page == "joined_rooms" || page == "community_joined_rooms" -> CommunityStartDestination.JoinedRooms
            page == "rooms" || page == "community_room" || page == "community_rooms" ||
                tab == "rooms" || tab == "community_room" || tab == "community_rooms" ->
                CommunityStartDestination.Home("rooms")
            page == "feed" || page == "community_feed" || tab == "feed" || tab == "community_feed" -> {
                CommunityStartDestination.Home("feed")
            }
            else -> null
        }
    }

    fun fromRawDeepLinkValue(value: String?): CommunityStartDestination? {
        // Only underscore tokens match here, after trimming and lowercasing; hyphenated path forms
        // such as "saved-posts" return null.
        val normalized = value?.lowercase()?.trim() ?: return null
        return when (normalized) {
            "community_notifications", "notifications" -> CommunityStartDestination.Notifications
            "community_profile", "profile" -> CommunityStartDestination.Profile
            "community_saved_posts", "saved_posts" -> CommunityStartDestination.SavedPosts
            "community_my_posts", "my_posts" -> CommunityStartDestination.MyPosts
            "community_joined_rooms", "joined_rooms" -> CommunityStartDestination.JoinedRooms
            "community_room", "community_rooms", "rooms" ->
                CommunityStartDestination.Home("rooms")
            "community_feed", "feed" -> CommunityStartDestination.Home("feed")
            else -> null
        }
    }

    private fun fromSegments(segments: List<String>, uri: Uri): CommunityStartDestination? {
        // An empty route, as in <scheme>://community, opens the feed tab.
        if (segments.isEmpty()) return CommunityStartDestination.Home("feed")
        return when (segments.firstOrNull()) {
            "feed" -> CommunityStartDestination.Home("feed")
            "thread", "post" -> {
                // A second path segment takes precedence over the post_id query parameter, e.g.
                // community/post?post_id=9 gives Thread("9"); with neither, the result is null
                // rather than Home.
                val postId = segments.getOrNull(1)
                    ?.takeIf { it.isNotBlank() }
                    ?: uri.getQueryParameter("post_id")
                        ?.takeIf { it.isNotBlank() }
                postId?.let { CommunityStartDestination.Thread(it) }
            }
            "rooms" -> {
                // A rooms path without an ID opens the rooms tab instead of returning null.
                val roomId = segments.getOrNull(1)?.takeIf { it.isNotBlank() }
                roomId?.let { CommunityStartDestination.Room(it) }
                    ?: CommunityStartDestination.Home("rooms")
            }
            "notifications" -> CommunityStartDestination.Notifications
            "profile" -> CommunityStartDestination.Profile
            "saved-posts" -> CommunityStartDestination.SavedPosts
            "my-posts" -> CommunityStartDestination.MyPosts
            "joined-rooms" -> CommunityStartDestination.JoinedRooms
            else -> null
        }
    }
}
