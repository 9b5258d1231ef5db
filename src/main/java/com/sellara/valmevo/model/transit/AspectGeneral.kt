/*
 * Has the same three string fields as Aspect, but as a separate data class its instances never
 * equal an Aspect.
 */
package com.sellara.valmevo.model.transit

data class AspectGeneral(
    val from: String,
    val title: String,
    val to: String
)
