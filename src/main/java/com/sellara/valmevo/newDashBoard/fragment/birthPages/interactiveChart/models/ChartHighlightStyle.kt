/*
 * Enumerates ten named chart highlight styles, with no values or behavior beyond the constants.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

// ── CHART HIGHLIGHT STYLES ──
enum class ChartHighlightStyle {
    FILL,
    BORDER,
    GLOW,
    TEXT_ONLY,
    WEDGE_BREATHE,
    WEDGE_GLOW_INSET,
    WEDGE_BORDER_MARCHING,
    ARC_NEON_TUBE,
    ARC_BRACKET_SELECT,
    ARC_DOUBLE_RING
}
