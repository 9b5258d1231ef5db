package com.sellara.valmevo.chartTab.model.chartModel

/**
 * Visual effect applied to a highlighted area.
 */
enum class ChartHighlightStyle {
    FILL,               // Standard fill
    BORDER,             // Standard border
    GLOW,               // Standard glow
    TEXT_ONLY,          // Highlights only the text/glyphs without fill
    WEDGE_BREATHE,
    WEDGE_GLOW_INSET,
    WEDGE_BORDER_MARCHING,
    ARC_NEON_TUBE,
    ARC_BRACKET_SELECT,
    ARC_DOUBLE_RING
}
