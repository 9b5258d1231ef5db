/*
 * Thin suspend wrappers that forward profile and role updates from CommunityViewModel to its
 * repository and return the updated CommunityUserProfile.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityUserProfile
import java.io.File

/**
 * Sends the new handle together with the unchanged current role; profileImageFile may be null.
 */
internal suspend fun CommunityViewModel.updateCommunityProfileRequest(
    nextHandle: String,
    currentRole: String,
    profileImageFile: File?
): CommunityUserProfile {
    return repository.updateProfile(
        anonymousHandle = nextHandle,
        role = currentRole,
        profileImageFile = profileImageFile
    )
}

internal suspend fun CommunityViewModel.updateRoleRequest(
    role: String,
    currentHandle: String
): CommunityUserProfile {
    return repository.updateRole(
        role = role,
        anonymousHandle = currentHandle
    )
}
