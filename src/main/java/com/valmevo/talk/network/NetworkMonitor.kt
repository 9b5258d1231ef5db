/*
 * Reports whether the device's active network both offers internet and has been validated, as a
 * two-valued state. The cold flow registers one connectivity callback per collector and first
 * emits a fresh snapshot. After that it emits on network events and drops consecutive repeats.
 * Loss and capability changes re-derive the state from the active network, while onAvailable
 * reports Available directly. stateIn makes it hot, seeded synchronously, and unregisters the
 * callback as soon as the last subscriber leaves, since the stop timeout is zero.
 */
package com.valmevo.talk.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

class NetworkMonitor(context: Context) {

    private val appContext = context.applicationContext
    private val connectivity =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** Cold flow of connectivity state; emits on any change. */
    val flow: Flow<NetworkState> = callbackFlow {
        // Emit current state immediately
        trySend(currentSnapshot())

        // The request below limits callbacks to networks with internet and validation. The event's
        // network may not be the active one, so loss and capability events re-read the active
        // network instead of trusting the argument.
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(NetworkState.Available) }
            override fun onLost(network: Network) { trySend(currentSnapshot()) }
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                trySend(currentSnapshot())
            }
        }
        // These are the same two capabilities that currentSnapshot requires for Available.
        val req = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build()
        connectivity.registerNetworkCallback(req, callback)
        // Keeps the producer suspended until the collector cancels. Teardown errors from
        // unregistering are swallowed by runCatching so they don't surface to the collector.
        awaitClose {
            runCatching { connectivity.unregisterNetworkCallback(callback) }
        }
    }.distinctUntilChanged()

    /** Hot StateFlow initialized with a synchronous snapshot. */
    fun stateIn(scope: CoroutineScope): StateFlow<NetworkState> =
        flow.stateIn(scope, SharingStarted.WhileSubscribed(0), currentSnapshot())

    /** Synchronous snapshot of the current state. */
    fun now(): NetworkState = currentSnapshot()

    /**
     * Returns Unavailable when there is no active network or its capabilities can't be read.
     * Example: Wi-Fi with internet but not yet validated gives true && false, so the result is
     * Unavailable.
     */
    private fun currentSnapshot(): NetworkState {
        val net = connectivity.activeNetwork ?: return NetworkState.Unavailable
        val caps = connectivity.getNetworkCapabilities(net) ?: return NetworkState.Unavailable
        val hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val isValidated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        return if (hasInternet && isValidated) NetworkState.Available else NetworkState.Unavailable
    }
}
