/*
 * Asks the repository whether the already normalized anonymous handle is available.
 */
package com.sellara.valmevo.community.data

internal suspend fun CommunityViewModel.requestHandleAvailability(normalizedHandle: String) =
    repository.checkAnonymousHandleAvailability(normalizedHandle)
