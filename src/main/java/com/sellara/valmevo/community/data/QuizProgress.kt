/*
 * Records a QuizStatus for each of three levels, all starting as NOT_STARTED.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.QuizStatus

data class QuizProgress(
    val level1: QuizStatus = QuizStatus.NOT_STARTED,
    val level2: QuizStatus = QuizStatus.NOT_STARTED,
    val level3: QuizStatus = QuizStatus.NOT_STARTED
)
