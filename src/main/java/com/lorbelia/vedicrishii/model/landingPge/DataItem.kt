package com.lorbelia.vedicrishii.model.landingPge

/**
 * Every property is non-null with no default, so each must be supplied. normal_price_inr and
 * normal_price_usd are Int, while strike, discounted and percentage values stay String.
 */
data class DataItem(
	val arrow_color: String,
	val author_initials_bg_color: String,
	val border_color: String,
	val button_color: String,
	val button_text: String,
	val button_text_color: String,
	val card_bg_color: String,
	val color: String,
	val component_type: String,
	val description: String,
	val description_color: String,
	val detail: List<Detail>,
	val strike_price_inr: String,
	val strike_price_usd: String,
	val discounted_price_inr: String,
	val discounted_percentage_inr: String,
	val discounted_price_usd: String,
	val discounted_percentage_usd: String,
	val head: String,
	val header_text_color: String,
	val header_title: String,
	val heigh_light_color: String,
	val icon: String,
	val image_url: String,
	val line_view_color: String,
	val normal_price_inr: Int,
	val normal_price_usd: Int,
	val points: List<Point>,
	val testimonialsArray: List<TestimonialsArray>,
	val text: String,
	val text_color: String,
	val title: String,
	val title_color: String
)
