package com.sellara.valmevo.community.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.community.ui.AppDeepLinkOption

// The members ScreenItemContent calls: the screen picker's chip and its state writers.

/** A screen of the app in the composer's picker, drawn as the link chip a post shows. */
@Composable
internal fun ScreenChip(ItemLabel: String, onClick: () -> Unit) {
    PostDeepLinkChip(label = ItemLabel, onClick = onClick)
}

internal fun setSelectedScreen(state: MutableState<AppDeepLinkOption?>, option: AppDeepLinkOption) {
    state.value = option
}

internal fun setShowScreenPicker(state: MutableState<Boolean>, show: Boolean) {
    state.value = show
}
