/*
 * Post reactions, named like Post's feltThisCount and sameTransitCount counters.
 */
package com.sellara.valmevo.community.data.models

enum class ReactionType(val value: String) {
    FELT_THIS("felt_this"),
    SAME_TRANSIT("same_transit")
}
