/*
 * Person details in an invite status; all eight fields are nullable and default to null.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledInviteStatusPerson(
    val dob: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val tob: String? = null,
    val name: String? = null,
    val place: String? = null,
    val element: String? = null,
    val timezoneOffset: Double? = null,
)
