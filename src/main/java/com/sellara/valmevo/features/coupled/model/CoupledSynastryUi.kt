/*
 * Holds optional label, title and subtitle text for the synastry display; any of them may be null.
 */
package com.sellara.valmevo.features.coupled.model

import androidx.annotation.Keep

@Keep
data class CoupledSynastryUi(
    val label: String? = null,
    val title: String? = null,
    val subtitle: String? = null
)
