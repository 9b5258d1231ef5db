/*
 * Loads the room strip from the repository and returns the result unchanged.
 */
package com.sellara.valmevo.community.data

internal suspend fun CommunityViewModel.fetchRoomStrip() =
    repository.getRoomStrip()
