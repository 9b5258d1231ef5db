/*
 * Holds optional details for one personalized transit: the aspect and its id, the sign, the
 * houses, the local start, exact and end moments as strings, and from/to values.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.personal

data class PersonalizedTransitMetadata(
    val aspect: String? = null,
    val aspect_id: String? = null,
    val transit_sign: String? = null,
    val transit_natal_house: Int? = null,
    val natal_planet_house: Int? = null,
    val start_moment_local: String? = null,
    val exact_moment_local: String? = null,
    val end_moment_local: String? = null,
    val from_house: Int? = null,
    val to_house: Int? = null,
    val from: String? = null,
    val to: String? = null
)
