/*
 * Holds a composite reading reply; every field is nullable and defaults to null.
 */
package com.sellara.valmevo.love.composite.model

/**
 * Both lists may be null and may also contain null entries.
 */
data class CompositeResponse(
	val interpretation_summary: String? = null,
	val method_type: String? = null,
	val relationship_theme: String? = null,
	val composite_big3: CompositeBigThree? = null,
	val composite_chart: CompositeChart? = null,
	val primary_chart: CompositeChart? = null,
	val secondary_chart: CompositeChart? = null,
	val strengths: List<String?>? = null,
	val challenges: List<String?>? = null
)
