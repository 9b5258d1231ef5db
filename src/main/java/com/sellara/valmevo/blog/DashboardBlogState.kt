/*
 * States of the dashboard blog section: loading, empty, unavailable, or ready with items.
 */
package com.sellara.valmevo.blog

sealed interface DashboardBlogState {
    data object Loading : DashboardBlogState
    data object Empty : DashboardBlogState
    data object Unavailable : DashboardBlogState
    data class Ready(val items: List<BlogListItem>) : DashboardBlogState
}
