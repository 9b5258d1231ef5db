/*
 * Exposes the view model's retry request as a no-argument function object.
 */
package com.valmevo.talk.ui

import com.valmevo.talk.viewmodel.TalkViewModel

private class RetryAction(
    private val viewModel: TalkViewModel
) : () -> Unit {
    override fun invoke() = viewModel.retry()
}
