/*
 * Maps a grid index to a staggered grid span by passing the option at that index to the supplied
 * span function.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import com.sellara.valmevo.community.ui.AppDeepLinkOption

class ScreenItemSpan(
    private val span: (AppDeepLinkOption) -> StaggeredGridItemSpan,
    private val items: List<AppDeepLinkOption>
) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int): StaggeredGridItemSpan {
        return span(items[index])
    }
}
