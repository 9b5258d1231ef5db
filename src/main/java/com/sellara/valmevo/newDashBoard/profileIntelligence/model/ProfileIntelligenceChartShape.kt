/*
 * Chart shape name plus id; unlike the sign ids, this id is a String.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceChartShape(
    val shape: String? = null,
    val shape_id: String? = null
)
