/*
 * Describes one link between person A's and person B's planets, with orb, tone and report, all
 * nullable.
 */
package com.sellara.valmevo.love.loveMeter.model

data class FricStrenModel(
    val dimension: String? = null,
    val orb: Double? = null,
    val person_a_planet: String? = null,
    val person_b_planet: String? = null,
    val report: String? = null,
    val tone: String? = null,
    val type: String? = null
)
