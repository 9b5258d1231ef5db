/*
 * Holds the balance and report text plus one score for each direction, all nullable.
 */
package com.sellara.valmevo.love.loveMeter.model

data class PullModel(
    val balance: String? = null,
    val report: String? = null,
    val person_a_to_person_b: PullScoreModel? = null,
    val person_b_to_person_a: PullScoreModel? = null
)
