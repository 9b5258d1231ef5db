package com.valmevo.talk.service

import android.os.Binder
import kotlinx.coroutines.flow.SharedFlow

/** Local Binder so the bound Activity can control the FGS directly. */
class CallServiceBinder internal constructor(
    private val serviceRef: CallForegroundService,
) : Binder() {
    /**
     * Returns the live service instance, so this binder only works for callers in the same
     * process.
     */
    val service: CallForegroundService get() = serviceRef
    /**
     * Forwards the service's own flow, so collectors see the same emissions as the service.
     */
    val interruption: SharedFlow<CallInterruption> get() = serviceRef.interruption

    /** Begin a session on the service. */
    fun beginCall(sessionId: String) = serviceRef.beginCall(sessionId)

    /** End the current session on the service. */
    fun endCall() = serviceRef.endCall()

    /** Push a fresh notification state. */
    fun updateNotification(state: CallNotificationState) = serviceRef.updateNotification(state)

    /** Install the handler the service uses for the "End call" notification action. */
    fun setEndCallHandler(handler: (() -> Unit)?) = serviceRef.setEndCallHandler(handler)
}
