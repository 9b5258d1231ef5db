/*
 * Holds an optional count, id and name, each defaulting to null.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeHemisphereSide(
    val count: Int? = null,
    val id: Int? = null,
    val name: String? = null
)
