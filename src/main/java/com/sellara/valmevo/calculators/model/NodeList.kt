/*
 * Groups exactly six NodeSection entries in fixed, named slots and compares them by value.
 */
package com.sellara.valmevo.calculators.model

data class NodeList(
    val first: NodeSection,
    val second: NodeSection,
    val third: NodeSection,
    val fourth: NodeSection,
    val fifth: NodeSection,
    val sixth: NodeSection,
)
