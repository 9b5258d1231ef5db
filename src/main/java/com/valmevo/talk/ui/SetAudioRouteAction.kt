/*
 * Adapts the view model's audio-route setter into a function that takes the chosen AudioRoute and
 * passes it on unchanged.
 */
package com.valmevo.talk.ui

import com.valmevo.talk.audio.AudioRoute
import com.valmevo.talk.viewmodel.TalkViewModel

private class SetAudioRouteAction(
    private val viewModel: TalkViewModel
) : (AudioRoute) -> Unit {
    override fun invoke(audioRoute: AudioRoute) = viewModel.setAudioRoute(audioRoute)
}
