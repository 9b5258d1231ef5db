package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.ReactionType

// Toggles the reaction: an already selected reaction is removed, otherwise it is added.
internal suspend fun CommunityViewModel.requestReaction(
    isAlreadySelected: Boolean,
    postId: String,
    type: ReactionType,
) = if (isAlreadySelected) {
    // Removal is keyed by post and type value only, not by a reaction id.
    repository.deleteReaction(postId, type.value)
} else {
    repository.addReaction(postId, type.value)
}
