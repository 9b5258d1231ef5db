/*
 * Draws one screen-picker grid cell by index as a chip. The chip's label comes from the option's
 * string resource, or from its name when it has none. Tapping the chip records the option as
 * selected and closes the picker. The click lambda is remembered per option, so it is rebuilt only
 * when the option at that index changes.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.sellara.valmevo.community.ui.AppDeepLinkOption

class ScreenItemContent(
    private val items: List<AppDeepLinkOption>,
    private val selectedScreen: MutableState<AppDeepLinkOption?>,
    private val showScreenPicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: LazyStaggeredGridItemScope,
        index: Int
    ) {
        val option = items[index]
        ScreenChip(
            ItemLabel = option.nameResId?.let { stringResource(id = it) } ?: option.name,
            onClick = remember<() -> Unit>(option) {
                {
                    setSelectedScreen(selectedScreen, option)
                    setShowScreenPicker(showScreenPicker, false)
                }
            },
        )
    }
}
