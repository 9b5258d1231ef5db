/*
 * Pairs a name and a distance string with an optional PerigeeOrApogee, all null by default.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

data class PerigeeAndApogeeDistance(
	val name: String? = null,

	val distance: String? = null,

	val isPerigeeOrApogee: PerigeeOrApogee? = null
)
