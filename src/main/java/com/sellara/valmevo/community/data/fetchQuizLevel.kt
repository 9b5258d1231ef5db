/*
 * Forwards the requested quiz level number unchanged to the repository's quiz level lookup.
 */
package com.sellara.valmevo.community.data

internal suspend fun CommunityViewModel.fetchQuizLevel(level: Int) =
    repository.getQuizLevel(level)
