/*
 * Bundles a required Big3 with a transit key and transit display, both of which may be null.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.Big3
import com.sellara.valmevo.community.data.models.TransitDisplay

data class AstroContext(
    val big3: Big3,
    val transitKey: String?,
    val transitDisplay: TransitDisplay?
)
