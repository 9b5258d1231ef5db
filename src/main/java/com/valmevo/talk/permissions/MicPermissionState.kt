package com.valmevo.talk.permissions

/**
 * Read-only microphone permission view plus a trigger for the system prompt.
 */
interface MicPermissionState {
    val granted: Boolean
    val deniedAtLeastOnce: Boolean
    fun request()
}
