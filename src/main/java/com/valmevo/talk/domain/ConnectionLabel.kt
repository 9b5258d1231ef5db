/*
 * Lists the four connection states shown to the user during a call.
 */
package com.valmevo.talk.domain

enum class ConnectionLabel { Connecting, Connected, Reconnecting, Disconnected }
