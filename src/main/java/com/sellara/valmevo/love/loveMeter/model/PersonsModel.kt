/*
 * Wraps the two person summaries; either may be absent as null.
 */
package com.sellara.valmevo.love.loveMeter.model

data class PersonsModel(
    val person_a: PersonSummaryModel? = null,
    val person_b: PersonSummaryModel? = null
)
