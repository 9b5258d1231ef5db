/*
 * Three quiz levels, each carrying its number from 1 to 3.
 */
package com.sellara.valmevo.community.data.models

enum class QuizLevel(val level: Int) {
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3)
}
