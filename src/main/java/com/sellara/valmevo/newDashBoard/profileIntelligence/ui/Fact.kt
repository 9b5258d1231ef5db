/*
 * Pairs a label's string resource ID with a plain text value.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import androidx.annotation.StringRes

internal data class Fact(
    @param:StringRes val labelRes: Int,
    val value: String,
)
