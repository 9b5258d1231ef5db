/*
 * Per-planet display values: identifiers, integer strength, dignity text and two ready-made lines.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class StrengthBar(
    val planetKey: String, val name: String, val initials: String,
    val strength: Int, val dignity: String, val selLine: String, val dignityLine: String,
)
