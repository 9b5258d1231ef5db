package com.sellara.valmevo.chartTab.model.chartModel

/**
 * Visual style for a line on the chart (planet-to-planet aspect line, planet-to-sign line, etc.)
 */
enum class ChartLineStyle {
    /**
     * Renaming a constant changes the name Gson uses for it in JSON.
     */
    SOLID,          // Standard solid aspect line
    DASHED,         // Dashed connection line
    DOTTED,         // Dotted connection line
    GRADIENT,       // Gradient from one planet color to another
    ENERGY_BEAM     // Animated pulsing energy beam
}
