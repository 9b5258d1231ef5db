/*
 * Serializable chart response with optional categories, data items and a remaining premium profile
 * count.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

/**
 * Only categories has a default, so it may be absent from the input; the others are required.
 */
@Serializable
data class Response(

    val categories: List<String>? = null,
    val dataItems: List<DataItem>,
    val remaining_premium_profile_count : Int

)
