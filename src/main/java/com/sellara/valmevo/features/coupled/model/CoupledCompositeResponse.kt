/*
 * Bundles a composite result: the names, colors, score and summary, plus the points and aspect
 * highlights, reusing the chart-data and synastry UI types.
 */
package com.sellara.valmevo.features.coupled.model

/**
 * Both lists default to empty rather than null, so a caller can iterate them directly.
 */
data class CoupledCompositeResponse(
    val names: CoupledChartDataNames? = null,
    val colors: CoupledChartDataColors? = null,
    val score: Int? = null,
    val compositeSummary: CoupledCompositeSummary? = null,
    val compositePoints: List<CoupledCompositePoint> = emptyList(),
    val compositeAspectHighlights: List<CoupledCompositeAspectHighlight> = emptyList(),
    val compositeAspectNote: String? = null,
    val ui: CoupledSynastryUi? = null
)
