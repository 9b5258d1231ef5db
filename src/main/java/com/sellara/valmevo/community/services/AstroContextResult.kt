/*
 * Built by getUserAstroContext and getMockAstroContext; big3 is always set, while both transit
 * fields may be null.
 */
package com.sellara.valmevo.community.services

import com.sellara.valmevo.community.data.models.Big3
import com.sellara.valmevo.community.data.models.TransitDisplay

data class AstroContextResult(
    val big3: Big3,
    val transitKey: String?,
    val transitDisplay: TransitDisplay?,
    val source: String // "api" | "mock"
)
