/*
 * Bundles one request: date and time parts as integers, and coordinates, timezones, name, type and
 * a transit date range as strings.
 */
package com.sellara.valmevo.model.transit

data class CurrentSkyGeneralRequest(
    val current_latitude: String,
    val current_longitude: String,
    val current_timezone: String,
    val day: Int,
    val end_transit_date: String,
    val hour: Int,
    val latitude: String,
    val longitude: String,
    val minute: Int,
    val month: Int,
    val name: String,
    val start_transit_date: String,
    val timezone: String,
    val type: String,
    val year: Int
)
