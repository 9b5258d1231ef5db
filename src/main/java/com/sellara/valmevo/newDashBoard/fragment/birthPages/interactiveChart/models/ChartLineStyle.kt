/*
 * Enumerates five connection line styles that carry no data.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

// ── CONNECTION LINE STYLE ──
enum class ChartLineStyle {
    SOLID,
    DASHED,
    DOTTED,
    GRADIENT,
    ENERGY_BEAM
}
