/*
 * Shows null, empty or whitespace-only text as two dashes instead.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.common

fun String?.orTransitPlaceholder(): String = this?.takeIf { it.isNotBlank() } ?: "--"
