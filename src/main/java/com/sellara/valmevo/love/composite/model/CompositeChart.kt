/*
 * Holds a composite chart in which every field is nullable and defaults to null, so callers must
 * null-check each part before use.
 */
package com.sellara.valmevo.love.composite.model

/**
 * The angles such as ascendant are plain Doubles, while house system, node type and zodiac mode
 * stay as raw strings.
 */
data class CompositeChart(
    val ascendant: Double? = null,
    val descendant: Double? = null,
    val midheaven: Double? = null,
    val vertex: Double? = null,
    val house_system: String? = null,
    val node_type: String? = null,
    val zodiac_mode: String? = null,
    val chart_shape: CompositeChartShape? = null,
    val elements: CompositeElements? = null,
    val hemisphere: CompositeHemisphere? = null,
    val moon_phase: CompositeMoonPhase? = null,
    val planet_strength: CompositePlanetStrength? = null,
    val aspect_patterns: List<CompositeAspectPattern>? = null,
    val aspects: List<CompositeAspect>? = null,
    val houses: List<CompositeHouse>? = null,
    val planets: List<CompositePlanet>? = null,
    val hemisphere_interpretation: String? = null,
)
