package com.valmevo.talk.audio

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import io.livekit.android.AudioOptions
import io.livekit.android.AudioType
import io.livekit.android.audio.NoAudioHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Chooses where call audio plays (earpiece, speaker, wired headset, Bluetooth) through the
 * platform AudioManager, and publishes the active and available routes.
 */
class AudioRouteController(context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val _activeRoute = MutableStateFlow(AudioRoute.Earpiece)
    val activeRoute: StateFlow<AudioRoute> = _activeRoute.asStateFlow()

    private val _availableRoutes = MutableStateFlow(listOf(AudioRoute.Earpiece, AudioRoute.Speakerphone))
    val availableRoutes: StateFlow<List<AudioRoute>> = _availableRoutes.asStateFlow()

    private var started = false

    /** Puts the device in call mode and picks a headset when one is plugged in. */
    fun start() {
        if (started) return
        started = true
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        val routes = detectRoutes()
        _availableRoutes.value = routes
        val preferred = when {
            AudioRoute.Bluetooth in routes -> AudioRoute.Bluetooth
            AudioRoute.WiredHeadset in routes -> AudioRoute.WiredHeadset
            else -> AudioRoute.Earpiece
        }
        setRoute(preferred)
    }

    fun stop() {
        if (!started) return
        started = false
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = false
        @Suppress("DEPRECATION")
        audioManager.stopBluetoothSco()
        audioManager.mode = AudioManager.MODE_NORMAL
        _activeRoute.value = AudioRoute.Earpiece
    }

    /** Switches the output; a route that is not available is ignored. */
    fun setRoute(route: AudioRoute) {
        if (route !in _availableRoutes.value) return
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = route == AudioRoute.Speakerphone
        @Suppress("DEPRECATION")
        if (route == AudioRoute.Bluetooth) {
            audioManager.startBluetoothSco()
            audioManager.isBluetoothScoOn = true
        } else {
            audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = false
        }
        _activeRoute.value = route
    }

    /** The options handed to the room so that it leaves routing to this controller. */
    fun liveKitAudioOptions(): AudioOptions =
        AudioOptions(audioOutputType = AudioType.CallAudioType(), audioHandler = NoAudioHandler())

    private fun detectRoutes(): List<AudioRoute> {
        val devices = runCatching { audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList() }
            .getOrDefault(emptyList())
        val routes = mutableListOf(AudioRoute.Earpiece, AudioRoute.Speakerphone)
        if (devices.any { it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it.type == AudioDeviceInfo.TYPE_USB_HEADSET }) {
            routes += AudioRoute.WiredHeadset
        }
        if (devices.any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP }) {
            routes += AudioRoute.Bluetooth
        }
        return routes
    }
}
