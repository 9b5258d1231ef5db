/*
 * Carries one coupled synastry result. Every field defaults to null except synastryRows, which
 * defaults to an empty list, so callers can iterate it without a null check.
 */
package com.sellara.valmevo.features.coupled.model

import androidx.annotation.Keep

@Keep
data class CoupledSynastryResponse(
    val names: CoupledChartDataNames? = null,
    val colors: CoupledChartDataColors? = null,
    val score: Int? = null,
    val isPremium: Boolean? = null,
    val hiddenCount: Int? = null,
    val synastryRows: List<CoupledSynastryRow> = emptyList(),
    val ui: CoupledSynastryUi? = null
)
