package com.valmevo.talk.viewmodel

import com.valmevo.talk.session.TalkSession

/**
 * Starts a session through the view model's [TalkViewModel.provider].
 */
internal suspend fun TalkViewModel.sessionResponse(): TalkSession = provider.startSession()
