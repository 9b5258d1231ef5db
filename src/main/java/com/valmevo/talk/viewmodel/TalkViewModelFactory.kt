/*
 * Builds TalkViewModel for the lifecycle library. It wires in the session provider resolved from
 * the config, a fresh LiveKitManager and NetworkMonitor on the application context, and a
 * SavedStateHandle. Both create overloads throw IllegalStateException when no provider resolves.
 * They differ only in where the saved state comes from.
 */
package com.valmevo.talk.viewmodel

import android.app.Application

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

import com.valmevo.talk.TalkConfig
import com.valmevo.talk.livekit.LiveKitManager
import com.valmevo.talk.network.NetworkMonitor

internal class TalkViewModelFactory(
    private val config: TalkConfig,
    private val app: Application,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        val provider = checkNotNull(
            config.resolveProvider(),
        ) {
            "TalkConfig is missing a TalkSessionProvider. " +
                "Pass one via TalkConfig(sessionProvider = ...), or launch via TalkLauncher / " +
                "TalkContract / rememberTalkLauncher so the provider is registered into " +
                "TalkSessionProviderRegistry."
        }
        // The cast is unchecked because T is erased: a TalkViewModel is returned whatever
        // modelClass asks for, so a mismatch surfaces as ClassCastException where the caller uses
        // the result.
        @Suppress("UNCHECKED_CAST")
        return TalkViewModel(
            application = app,
            config = config,
            provider = provider,
            liveKit = LiveKitManager(app.applicationContext),
            networkMonitor = NetworkMonitor(app.applicationContext),
            savedState = extras.createSavedStateHandle(),
        ) as T
    }

    /**
     * Here the SavedStateHandle is new and empty and is not backed by a saved-state registry, so
     * nothing stored in it is restored after process recreation.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Fallback for callers that don't supply CreationExtras.
        val provider = checkNotNull(
            config.resolveProvider(),
        ) {
            "TalkConfig is missing a TalkSessionProvider. " +
                "See TalkSessionProvider KDoc for setup details."
        }
        @Suppress("UNCHECKED_CAST")
        return TalkViewModel(
            application = app,
            config = config,
            provider = provider,
            liveKit = LiveKitManager(app.applicationContext),
            networkMonitor = NetworkMonitor(app.applicationContext),
            savedState = SavedStateHandle(),
        ) as T
    }
}
