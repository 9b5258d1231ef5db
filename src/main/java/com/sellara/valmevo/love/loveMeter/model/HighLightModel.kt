/*
 * Groups the friction and strength entries; either list may be null, and each defaults to null.
 */
package com.sellara.valmevo.love.loveMeter.model

data class HighLightModel(
    val frictions: List<FricStrenModel>? = null,
    val strengths: List<FricStrenModel>? = null
)
