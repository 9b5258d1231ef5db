/*
 * Fetches the profile from the repository and returns its result unchanged.
 */
package com.sellara.valmevo.community.data

internal suspend fun CommunityViewModel.requestProfile() =
    repository.getProfile()
