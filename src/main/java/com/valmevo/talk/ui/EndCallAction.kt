/*
 * Wraps the view model's end-call request as a no-argument function object.
 */
package com.valmevo.talk.ui

import com.valmevo.talk.viewmodel.TalkViewModel

private class EndCallAction(
    private val viewModel: TalkViewModel
) : () -> Unit {
    override fun invoke() = viewModel.endCall()
}
