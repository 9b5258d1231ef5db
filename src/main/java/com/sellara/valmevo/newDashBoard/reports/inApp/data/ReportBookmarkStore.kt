package com.sellara.valmevo.newDashBoard.reports.inApp.data

import android.content.Context
import androidx.core.content.edit
import com.sellara.valmevo.utils.CommonFuctions

/**
 * Persists the in-app viewer's state per report via the shared
 * [CommonFuctions] preference:
 *  - the set of bookmarked page numbers (a `StringSet`), and
 *  - the last-viewed page.
 *
 * Each report gets its own keys, so bookmarks + resume position are independent
 * per report.
 */
class ReportBookmarkStore(context: Context, reportKey: String) {

    private val prefs = CommonFuctions.getDefaultSharePreference()
    /**
     * For reportKey "abc" this is "in_app_report_bookmarks_abc".
     */
    private val bookmarksKey = "${KEY_PREFIX}bookmarks_$reportKey"
    private val lastPageKey = "${KEY_PREFIX}last_page_$reportKey"

    /**
     * Stored entries that don't parse as integers are dropped.
     */
    fun bookmarks(): Set<Int> =
        prefs.getStringSet(bookmarksKey, emptySet())
            .orEmpty()
            .mapNotNull { it.toIntOrNull() }
            .toSet()

    fun saveBookmarks(pages: Set<Int>) {
        // Pages are stored as strings because preferences only hold string sets, and the whole
        // stored set is replaced.
        prefs.edit { putStringSet(bookmarksKey, pages.map(Int::toString).toSet()) }
    }

    /** The page the user was last on, defaulting to 0. */
    fun lastPage(): Int = prefs.getInt(lastPageKey, 0)

    fun saveLastPage(page: Int) {
        prefs.edit { putInt(lastPageKey, page) }
    }

    private companion object {
        const val KEY_PREFIX = "in_app_report_"
    }
}
