/*
 * Pairs an east-west side with a north-south side; either may be null.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeHemisphere(
    val east_west: CompositeHemisphereSide? = null,
    val north_south: CompositeHemisphereSide? = null
)
