/*
 * Quiz outcome states, each paired with a lowercase snake_case string.
 */
package com.sellara.valmevo.community.data.models

enum class QuizStatus(val value: String) {
    NOT_STARTED("not_started"),
    PASSED("passed"),
    FAILED("failed")
}
