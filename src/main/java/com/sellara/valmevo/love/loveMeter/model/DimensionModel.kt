/*
 * Holds one scored dimension, and every field may be null.
 */
package com.sellara.valmevo.love.loveMeter.model

data class DimensionModel(
    val contact_count: Int? = null,
    val key: String? = null,
    val score: Int? = null,
    val top_contact: TopContactModel? = null,
)
