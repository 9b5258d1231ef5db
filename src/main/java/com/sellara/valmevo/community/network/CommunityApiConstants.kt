/*
 * Holds the default base URLs, preference key names and page-size limits for community requests.
 */
package com.sellara.valmevo.community.network

object CommunityApiConstants {
    const val DEFAULT_FEED_BASE_URL = "https://community-wall-service.example/"
    const val DEFAULT_WALL_BASE_URL = "https://community-wall-service.example/"

    /**
     * These are preference key strings, and renaming one leaves values saved under the old key
     * unread.
     */
    const val FEED_BASE_URL_PREF_KEY = "community_feed_base_url"
    const val WALL_BASE_URL_PREF_KEY = "community_wall_base_url"

    const val ROLE_PREF_KEY = "community_selected_role"
    const val USER_CREATED_PREF_KEY = "community_user_created"

    const val SESSION_USER_ID_PREF_KEY = "community_session_login_user_id"

    /**
     * The feed loads 25 items first, then 5 per later page.
     */
    const val INITIAL_FEED_LIMIT = 25
    const val PAGINATION_FEED_LIMIT = 5

    const val INITIAL_COMMENT_LIMIT = 10

    /**
     * From here down, the first page and later pages use the same size.
     */
    const val INITIAL_ROOMS_LIMIT = 20
    const val PAGINATION_ROOMS_LIMIT = 20
    const val INITIAL_JOINED_ROOMS_LIMIT = 25
    const val PAGINATION_JOINED_ROOMS_LIMIT = 25

    const val INITIAL_SAVED_POSTS_LIMIT = 25
    const val PAGINATION_SAVED_POSTS_LIMIT = 25

    const val INITIAL_MY_POSTS_LIMIT = 25
    const val PAGINATION_MY_POSTS_LIMIT = 25

    const val INITIAL_NOTIFICATION_LIMIT = 25
    const val PAGINATION_NOTIFICATION_LIMIT = 25
}
