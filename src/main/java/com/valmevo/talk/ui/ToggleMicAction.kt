/*
 * Exposes the view model's microphone toggle as a no-argument function object.
 */
package com.valmevo.talk.ui

import com.valmevo.talk.viewmodel.TalkViewModel

private class ToggleMicAction(
    private val viewModel: TalkViewModel
) : () -> Unit {
    override fun invoke() = viewModel.toggleMic()
}
