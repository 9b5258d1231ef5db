/*
 * Pairs north and south strings with a NodeList; every field is required and non-null.
 */
package com.sellara.valmevo.calculators.model

data class KnowYourNodes(
    val north: String,
    val south: String,
    val list: NodeList
)
