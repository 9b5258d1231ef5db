/*
 * Groups a transit's archetype, keywords, interpretation and psychological insight as text.
 */
package com.sellara.valmevo.community.data.models

data class TransitDisplayInfo(
    val archetype: String,
    val keywords: List<String>,
    val interpretation: String,
    val psychologicalInsight: String
)
