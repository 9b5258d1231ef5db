/*
 * Holds one element's count, id and name; every field defaults to null.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeElement(
    val count: Int? = null,
    val id: String? = null,
    val name: String? = null
)
