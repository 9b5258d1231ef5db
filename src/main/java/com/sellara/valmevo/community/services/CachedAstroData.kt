package com.sellara.valmevo.community.services

import com.sellara.valmevo.community.data.models.Big3
import com.sellara.valmevo.community.data.models.TransitDisplay

/**
 * Snapshot of a user's Big 3 with optional transit data, stamped by cachedAt.
 */
internal data class CachedAstroData(
    val big3:          Big3,
    /** Primary transit key, or null */
    val transitKey:    String?,
    /** Transit positions, or null when not available */
    val transitDisplay: TransitDisplay?,
    val cachedAt:      Long,
)
