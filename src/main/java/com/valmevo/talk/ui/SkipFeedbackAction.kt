/*
 * Exposes the view model's skip-feedback request as a no-argument function object.
 */
package com.valmevo.talk.ui

import com.valmevo.talk.viewmodel.TalkViewModel

private class SkipFeedbackAction(
    private val viewModel: TalkViewModel
) : () -> Unit {
    override fun invoke() = viewModel.skipFeedback()
}
