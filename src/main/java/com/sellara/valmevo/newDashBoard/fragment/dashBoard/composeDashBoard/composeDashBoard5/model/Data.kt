/*
 * Holds one dashboard content entry as optional fields, where an entry may carry child entries
 * plus Value and InsightIconItem lists.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/**
 * Every field defaults to null, so Data() builds an empty entry and readers must null-check each
 * field; items nests Data to any depth.
 */
data class Data(

	val id: String? = null,

	val type: String? = null,

	val title: String? = null,

	val subtitle: String? = null,

	val description: String? = null,

	val icon_url: String? = null,

	val on_tap: String? = null,

	val image: String? = null,

	val is_content_locked: Boolean? = null,

	val items: List<Data>? = null,

	val rating: Double? = null,

	val rating_count: Int? = null,

	val original_price: String? = null,

	val discounted_price: String? = null,

	val original_price_inr: String? = null,

	val discounted_price_inr: String? = null,

	val desc: String? = null,

	val on_click: String? = null,

	val values: List<Value>? = null,

	val insight_icons: List<InsightIconItem>? = null
)
