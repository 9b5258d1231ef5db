/*
 * A content-type function that returns null for every item, whatever its argument.
 */
package com.sellara.valmevo.community.ui.screens

private object PostItemsDefaultNull : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
