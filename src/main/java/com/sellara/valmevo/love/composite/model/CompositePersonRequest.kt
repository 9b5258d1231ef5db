/*
 * Wraps a required, non-null CompositeBirthDetails that callers must supply when constructing it.
 */
package com.sellara.valmevo.love.composite.model

data class CompositePersonRequest(
    val birth_details: CompositeBirthDetails
)
