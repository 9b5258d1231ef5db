/*
 * Pairs two Planet values joined by an Aspect between them.
 */
package com.sellara.valmevo.community.data.models

data class TransitDisplay(
    val planet1: Planet,
    val aspect: Aspect,
    val planet2: Planet
)
