/*
 * Loads the profile through the view model's repository, with no arguments or extra handling.
 */
package com.sellara.valmevo.community.data

internal suspend fun CommunityViewModel.fetchProfile() =
    repository.getProfile()
