/*
 * Holds an entry's title, description, image and icon strings plus an optional key/value pair, all
 * null by default.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

data class Nakshatra(
	val title: String? = null,

	val description: String? = null,

	val image: String? = null,

	val icon: String? = null,

	val data: NakshatraData? = null
)
