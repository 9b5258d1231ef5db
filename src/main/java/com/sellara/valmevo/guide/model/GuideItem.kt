/*
 * Gson-filled topic entry; its id orders navigation and selects icons.
 */
package com.sellara.valmevo.guide.model

data class GuideItem(
    val id: String? = null,
    val title: String? = null,
    val icon: String? = null
)
