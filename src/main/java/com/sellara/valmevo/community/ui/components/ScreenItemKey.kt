/*
 * Maps a grid index to the key that the supplied function derives from the option there.
 */
package com.sellara.valmevo.community.ui.components

import com.sellara.valmevo.community.ui.AppDeepLinkOption

class ScreenItemKey(
    private val key: (AppDeepLinkOption) -> Any,
    private val items: List<AppDeepLinkOption>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
