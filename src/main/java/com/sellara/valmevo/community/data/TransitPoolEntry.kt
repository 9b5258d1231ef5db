/*
 * Groups two planets and the aspect between them, together with a string key.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.Aspect
import com.sellara.valmevo.community.data.models.Planet

data class TransitPoolEntry(
    val planet1: Planet,
    val aspect: Aspect,
    val planet2: Planet,
    val key: String,
)
