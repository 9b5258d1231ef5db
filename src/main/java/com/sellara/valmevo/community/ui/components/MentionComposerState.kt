package com.sellara.valmevo.community.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// State writers used by the composer's MentionTextWatcher.

internal fun setComposerText(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setCursorPosition(state: MutableIntState, position: Int) {
    state.intValue = position
}

internal fun setValidationErrorMessage(state: MutableState<String?>, message: String?) {
    state.value = message
}

/**
 * Stores, in window pixels, the bottom of the text line that holds the cursor, where the mention
 * suggestions are anchored.
 */
internal fun updateMentionAnchor(state: MutableIntState, editText: MentionEditText) {
    val location = IntArray(2)
    editText.getLocationInWindow(location)
    val layout = editText.layout
    val lineBottom = if (layout != null && editText.selectionStart >= 0) {
        layout.getLineBottom(layout.getLineForOffset(editText.selectionStart))
    } else {
        editText.height
    }
    state.intValue = location[1] + editText.paddingTop + lineBottom - editText.scrollY
}
