/*
 * Every result field is nullable, so callers must handle null passed, score or badge_earned.
 */
package com.sellara.valmevo.community.network

data class CommunityQuizSubmitResult(
    val level: Int? = null,
    val passed: Boolean? = null,
    val score: Int? = null,
    val badge_earned: Boolean? = null
)
