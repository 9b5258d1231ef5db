/*
 * Holds a labelled percentage score; every field is nullable and defaults to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class ScoreItem(
    val id: String? = null,
    val label: String? = null,
    val value_percent: Int? = null
)
