/*
 * Groups two Ary values, a Percentage and color strings as one record.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

/**
 * Ary and Percentage must be serializable too for this to compile.
 */
@Serializable
data class SynastryBig3(
    val primary: Ary,
    val secondary: Ary,
    val percentage: Percentage,
    val colors: List<String>
)
