/*
 * Forwards a rating and then the free-text feedback to the view model's submit call.
 */
package com.valmevo.talk.ui

import com.valmevo.talk.viewmodel.TalkViewModel

private class SubmitFeedbackAction(
    private val viewModel: TalkViewModel
) : (Int, String) -> Unit {
    override fun invoke(rating: Int, feedback: String) = viewModel.submitFeedback(rating, feedback)
}
