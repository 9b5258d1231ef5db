/*
 * Groups element entries with a dominant element name and a description; all are nullable.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeElements(
    val dominant_element_name: String? = null,
    val elements: List<CompositeElement>? = null,
    val description: String? = null
)
