/*
 * Enumerates eleven tour targets; each step names exactly one in its highlight field.
 */
package com.sellara.valmevo.community.ui.screens

internal enum class CommunityTourHighlight {
    FeedTab,
    RoomsTab,
    RecommendedRooms,
    Notifications,
    Profile,
    AddPost,
    PostCard,
    PostHashtag,
    LikePost,
    SameTransit,
    CommentPost,
}
