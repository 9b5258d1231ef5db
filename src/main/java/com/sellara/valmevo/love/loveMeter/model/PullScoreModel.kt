/*
 * Wraps one optional integer score, defaulting to null when absent.
 */
package com.sellara.valmevo.love.loveMeter.model

data class PullScoreModel(
    val score: Int? = null
)
