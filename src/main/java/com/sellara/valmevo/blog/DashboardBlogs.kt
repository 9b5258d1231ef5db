package com.sellara.valmevo.blog

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem

/**
 * The home feed with its blog strip: when the server's feed has no "astrology_blogs" section, one
 * without items is added at the end, which the dashboard draws as the app's own blog strip
 * (DashboardBlogSection, loaded from user/blogs). A section the server sends is kept as it is.
 */
fun withNativeDashboardBlogs(items: List<DataItem>): List<DataItem> {
    if (items.isEmpty() || items.any { it.page_type == "astrology_blogs" }) return items
    return items + DataItem(page_type = "astrology_blogs", showDivider = false)
}
