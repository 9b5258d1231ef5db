/*
 * Returns null for any argument, so it never supplies a key.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

internal object PagesNullKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
