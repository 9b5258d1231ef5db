/*
 * A key function that ignores its argument.
 */
package com.sellara.valmevo.astropulse.ui

object DefaultItemKey : (Any?) -> Any? {
    /**
     * Returns null for any value.
     */
    override fun invoke(value: Any?): Any? = null
}
