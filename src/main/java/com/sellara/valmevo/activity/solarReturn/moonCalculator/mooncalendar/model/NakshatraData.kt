/*
 * A key/value pair of strings, both nullable and null by default.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

data class NakshatraData(
	val key: String? = null,

	val value: String? = null
)
