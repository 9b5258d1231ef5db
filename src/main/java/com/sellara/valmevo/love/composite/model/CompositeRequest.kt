/*
 * Pairs two person requests; method_type defaults to "midpoint" and config to a
 * default-constructed CompositeConfig.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeRequest(
    val person_a: CompositePersonRequest,
    val person_b: CompositePersonRequest,
    val method_type: String = "midpoint",
    val config: CompositeConfig = CompositeConfig()
)
