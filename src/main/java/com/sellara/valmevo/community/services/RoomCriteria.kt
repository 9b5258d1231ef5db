package com.sellara.valmevo.community.services

import com.sellara.valmevo.community.data.models.Element
import com.sellara.valmevo.community.data.models.ZodiacSign

/**
 * Any single match within a list earns that criterion's points; longer lists add nothing.
 */
data class RoomCriteria(
    val targetSigns:      List<ZodiacSign>,
    val targetElements:   List<Element>,
    /** Substrings matched against the user's transit key */
    val transitSubstrings: List<String>,
)
