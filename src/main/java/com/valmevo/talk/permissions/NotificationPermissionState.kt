package com.valmevo.talk.permissions

interface NotificationPermissionState {
    val granted: Boolean
    val deniedAtLeastOnce: Boolean
    /** True on API 33+ where the runtime prompt actually fires. On older
     *  OSes, granting happens at install time and this is a no-op. */
    val needsRuntimePrompt: Boolean
    /**
     * Does nothing below API 33 or when already granted.
     */
    fun request()
}
