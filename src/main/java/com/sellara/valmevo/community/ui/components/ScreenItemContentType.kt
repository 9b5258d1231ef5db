/*
 * Gives every grid index a null content type, though the list lookup still throws on an
 * out-of-range index.
 */
package com.sellara.valmevo.community.ui.components

import com.sellara.valmevo.community.ui.AppDeepLinkOption

class ScreenItemContentType(
    private val items: List<AppDeepLinkOption>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
