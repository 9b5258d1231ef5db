/*
 * Has the repository initialise the user for the given role and returns the resulting profile.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityUserProfile

internal suspend fun CommunityViewModel.initUserRequest(role: String): CommunityUserProfile {
    return repository.initUser(role)
}
