/*
 * Holds a chart shape, its leading planet and its handle, each as names with matching ids; every
 * field may be null.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeChartShape(
    val leading_planet: String? = null,
    val leading_planet_id: String? = null,
    val shape: String? = null,
    val shape_id: String? = null,
    val handle: List<String>? = null,
    val handle_ids: List<String>? = null
)
