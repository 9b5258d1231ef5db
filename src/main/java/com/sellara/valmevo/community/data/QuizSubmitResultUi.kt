/*
 * Carries one quiz submission's outcome: level, score, pass flag and whether a badge was earned.
 */
package com.sellara.valmevo.community.data

data class QuizSubmitResultUi(val level: Int, val passed: Boolean, val score: Int, val badgeEarned: Boolean)
