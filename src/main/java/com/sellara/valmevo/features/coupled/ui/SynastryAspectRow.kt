/*
 * Holds one aspect row of the synastry tab, as preformatted text plus a colour for the aspect.
 */
package com.sellara.valmevo.features.coupled.ui

import androidx.compose.ui.graphics.Color

data class SynastryAspectRow(
    val aspect: String,
    val aspectColor: Color,
    val personAValue: String,
    val personBValue: String,
    val orb: String
)
