/*
 * Holds one mock community user: id, handle, optional transit key and display, and a Big3 chart.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.Big3
import com.sellara.valmevo.community.data.models.TransitDisplay

data class MockUser(
    val id: String,
    val anonymousHandle: String,
    val transitKey: String?,
    val transitDisplay: TransitDisplay?,
    val big3: Big3,
)
