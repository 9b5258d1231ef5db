/*
 * Holds one angle choice: a key, long and short labels, and its degree.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeAngleSelection(
    val key: String,
    val label: String,
    val shortLabel: String,
    val degree: Double
)
