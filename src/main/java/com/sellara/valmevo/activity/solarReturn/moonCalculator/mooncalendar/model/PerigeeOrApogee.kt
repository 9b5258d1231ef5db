/*
 * Two nullable strings for within-perigee and within-apogee, each null unless given.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

data class PerigeeOrApogee(
	val moon_within_perigee: String? = null,

	val moon_within_apogee:String? = null
)
