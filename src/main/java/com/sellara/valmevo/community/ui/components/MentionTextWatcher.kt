/*
 * Mirrors an edit text into Compose state: after each edit it caps the text at 180 characters,
 * then pushes the text, the mention anchor, the cursor and a cleared validation error into shared
 * state.
 */
package com.sellara.valmevo.community.ui.components

import android.text.Editable
import android.text.TextWatcher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class MentionTextWatcher(
    private val editText: MentionEditText,
    private val text: MutableState<String>,
    private val mentionBottomInWindow: MutableIntState,
    private val cursor: MutableIntState,
    private val validationErrorMessage: MutableState<String?>
) : TextWatcher {
    /**
     * Set while trimming, because the deletion re-enters afterTextChanged, which then returns
     * early.
     */
    private var isUpdatingText = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        if (isUpdatingText) return
        val input = editable?.toString().orEmpty()
        // Trim the post text to at most 180 characters
        if (input.length > 180) {
            isUpdatingText = true
            // Pasting 200 characters removes indices 180 to 199.
            editable?.delete(180, input.length)
            isUpdatingText = false
        }
        // Re-reads the editable because it may have just been shortened.
        setComposerText(text, editable?.toString().orEmpty())
        updateMentionAnchor(mentionBottomInWindow, editText)
        setCursorPosition(cursor, editText.selectionStart)
        setValidationErrorMessage(validationErrorMessage, null)
    }
}
