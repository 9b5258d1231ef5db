/*
 * Holds one coupled overlays reply, with score, highlight and UI parts; each field defaults to
 * null, so any part may be absent.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledOverlaysResponse(
    val names: CoupledChartDataNames? = null,
    val colors: CoupledChartDataColors? = null,
    val score: Int? = null,
    val overlays: CoupledOverlayGroups? = null,
    val overlayHighlight: String? = null,
    val ui: CoupledSynastryUi? = null
)
