/*
 * Wraps a level's answers in a CommunityQuizSubmitRequest and returns the repository's submit
 * result unchanged; there is no dispatcher switch or error handling, so failures reach the caller.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityQuizAnswerRequest
import com.sellara.valmevo.community.network.CommunityQuizSubmitRequest
import com.sellara.valmevo.community.network.CommunityQuizSubmitResult

internal suspend fun CommunityViewModel.submitQuizLevelCall(
    level: Int,
    answers: List<CommunityQuizAnswerRequest>
): CommunityQuizSubmitResult = repository.submitQuizLevel(
    level = level,
    request = CommunityQuizSubmitRequest(answers = answers)
)
