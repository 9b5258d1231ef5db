/*
 * Titled container holding a list of AreaDelta entries; equality compares title and list.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class QuietDetail(val title: String, val deltas: List<AreaDelta>)
