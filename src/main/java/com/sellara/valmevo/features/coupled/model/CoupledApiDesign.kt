/*
 * Wraps an optional colors block, null when it is absent.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledApiDesign(
    val colors: CoupledApiDesignColors? = null,
)
