/*
 * Holds one blog entry's details as optional strings; each property defaults to null, so callers
 * may supply any subset.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class BlogItem(
    val id: String? = null,
    val type: String? = null,
    val category: String? = null,
    val title: String? = null,
    val read_time: String? = null,
    val published_date: String? = null,
    val thumbnail_url: String? = null,
    val on_tap: String? = null
)
