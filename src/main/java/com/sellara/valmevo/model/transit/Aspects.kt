/*
 * Carries the from, title and to strings plus an aspect_icon string.
 */
package com.sellara.valmevo.model.transit

data class Aspects(
    val from: String,
    val title: String,
    val to: String,
    val aspect_icon: String
)
