/*
 * Index-to-content-type lambda that reports no content type for any row.
 */
package com.sellara.valmevo.guide.ui

import com.sellara.valmevo.guide.model.GuideMessage

class NoContentType(private val items: List<GuideMessage>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws on an out-of-range index.
        val item = items[index]
        return null
    }
}
