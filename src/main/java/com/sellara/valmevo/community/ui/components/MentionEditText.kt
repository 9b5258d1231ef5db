/*
 * An AppCompatEditText that passes every selection or cursor change to an optional callback, so
 * other code can track the caret.
 */
package com.sellara.valmevo.community.ui.components

import android.content.Context

import androidx.appcompat.widget.AppCompatEditText

internal class MentionEditText(
    context: Context
) : AppCompatEditText(context) {

    var onCursorChanged: ((start: Int, end: Int) -> Unit)? = null

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Runs after super, and a null callback is skipped.
        onCursorChanged?.invoke(selStart, selEnd)
    }
}
