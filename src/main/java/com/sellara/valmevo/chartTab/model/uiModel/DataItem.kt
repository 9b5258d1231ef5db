/*
 * Holds one decoded content item with its text fields, lock flag, and optional components, planets
 * and images.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

/**
 * Decoding throws if any field without a default is absent, and keys must match the property names
 * exactly.
 */
@Serializable
data class DataItem(
	val id: String? = null,
	val image: String,
	val title: String,
	val description: String,
	val page_type: String,
	val nav_header: String,
	val category: String,
	val is_content_locked: Boolean,
	val collapsing_image: String? = null,
	val data: List<Component>? = null,
	val bg_planet_image: List<String>? = null,
	val planets: List<Planet>? = null,
	val tag: String? = null
)
