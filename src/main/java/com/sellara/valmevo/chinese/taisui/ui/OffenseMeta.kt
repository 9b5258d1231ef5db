/*
 * Pairs an offense's hanzi, label and description with its severity level.
 */
package com.sellara.valmevo.chinese.taisui.ui

internal data class OffenseMeta(
    val hanzi: String,
    val label: String,
    val severity: Severity,
    val description: String,
)
