/*
 * Holds one settings row: title resource, optional symbol and value text.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.bottomsheet

internal data class TransitSettingsOption(
    val titleRes: Int,
    val symbol: String? = null,
    val value: String
)
