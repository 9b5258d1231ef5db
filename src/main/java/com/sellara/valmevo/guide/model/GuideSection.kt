/*
 * JSON section grouping topic items; null items count as empty.
 */
package com.sellara.valmevo.guide.model

data class GuideSection(
    val id: String? = null,
    val title: String? = null,
    val items: List<GuideItem>? = null
)
