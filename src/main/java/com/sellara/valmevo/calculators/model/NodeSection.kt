/*
 * Immutable value of three strings, title_head, title and desc, compared by content.
 */
package com.sellara.valmevo.calculators.model

data class NodeSection(
    val title_head: String,
    val title: String,
    val desc: String
)
