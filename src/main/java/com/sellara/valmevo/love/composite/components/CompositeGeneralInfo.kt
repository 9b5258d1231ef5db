/*
 * Holds the fixed English texts shown on the composite chart screens: two chart descriptions, a
 * tagline, fallback messages for empty results, and two lookup tables that map lowercase angle and
 * aspect names to one-sentence meanings. Every value is a constant string or a read-only map with
 * no mutable state, so any composable in the package can read them at any time.
 */
package com.sellara.valmevo.love.composite.components

internal const val NatalChartDescription = "The distinct astrological signature of the individual. It highlights the unique traits, needs, and personal energy they bring into the partnership before any blending occurs."



internal const val CompositeChartDescription = "Calculated by finding the exact midpoints between both partners' planets, this chart represents the relationship as its own unique entity. It reveals the shared destiny and core dynamics of your union."


/**
 * Keys are lowercase, and Map.get returns null for any other spelling, so callers must normalise a
 * name before looking it up.
 */
internal val AngleGeneralInfo = mapOf(
    "ascendant"  to "The chart's rising point — how this chart first presents itself to the world.",
    "descendant" to "Directly opposite the ascendant — what this chart seeks in what it is not.",
    "midheaven"  to "The highest point of the chart — its public direction or ambition.",
    "vertex"     to "A sensitive point often linked to significant encounters."
)

internal const val CompositeChartTagline = "The astrological blueprint of your relationship — the story of 'Us'."
internal const val NoAspectPatternsInfo = "No major aspect patterns detected in this chart."

internal const val EmptyHouseInfo = "No planets fall in this house. Its themes are expressed mainly through its ruling sign."

/**
 * Semi-sextile and semi-square each appear twice, once with a hyphen and once with an underscore,
 * so 'semi-square' and 'semi_square' both resolve to the same sentence whichever naming form the
 * caller has.
 */
internal val AspectGeneralInfo = mapOf(
    "conjunction"  to "Two energies are fused into one impulse and operate together.",
    "opposition"   to "A contrast between two energies that asks for awareness and balance.",
    "square"       to "Friction between two energies that encourages action and growth.",
    "trine"        to "An easy and flowing connection between two energies.",
    "sextile"      to "A supportive opportunity that works best when actively used.",
    "quincunx"     to "Two energies need adjustment because they operate in different ways.",
    "semi-sextile" to "A subtle connection that develops through small adjustments.",
    "semi_sextile" to "A subtle connection that develops through small adjustments.",
    "semi-square"  to "A mild but persistent friction that encourages change.",
    "semi_square"  to "A mild but persistent friction that encourages change.",
    "quintile"     to "A creative connection that can reveal a distinctive talent."
)
