/*
 * Singleton data objects compare equal, so repeated states collapse downstream.
 */
package com.valmevo.talk.network

sealed interface NetworkState {
    @androidx.compose.runtime.Stable data object Available : NetworkState
    @androidx.compose.runtime.Stable data object Unavailable : NetworkState
}
