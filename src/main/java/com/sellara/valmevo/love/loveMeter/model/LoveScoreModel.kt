/*
 * Holds an integer score with its band and report text, all optional.
 */
package com.sellara.valmevo.love.loveMeter.model

data class LoveScoreModel(
    val band: String? = null,
    val report: String? = null,
    val score: Int? = null
)
