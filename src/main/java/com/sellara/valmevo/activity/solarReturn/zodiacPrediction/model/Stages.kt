/*
 * Holds three integer durations for the inhale, exhale and hold phases.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class Stages(
    val inhale_duration: Int,
    val exhale_duration: Int,
    val hold_duration: Int
)
