/*
 * Two lists of overlay entries, a_in_b and b_in_a, both empty by default.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledOverlayGroups(
    val a_in_b: List<CoupledOverlayEntry> = emptyList(),
    val b_in_a: List<CoupledOverlayEntry> = emptyList()
)
