/*
 * Pairs a page name with its components, and either field may be null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

data class PageJson(
    val page_name: String?,
    val components: List<Component>?,
)
