/*
 * Carries the page id, under the field name page_id, for the dynamic page request.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

data class DynamicPageRequest(
    val page_id: String,
)
