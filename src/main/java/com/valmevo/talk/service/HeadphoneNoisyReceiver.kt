package com.valmevo.talk.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build

/** Listens for `ACTION_AUDIO_BECOMING_NOISY` broadcast — fires when headphones
 *  are unplugged or a BT audio device drops mid-call.
 *
 *  Usage:
 *      val headphoneReceiver = HeadphoneNoisyReceiver { handleHeadphonesDisconnected() }
 *      headphoneReceiver.register(context)
 *      // ... on teardown ...
 *      headphoneReceiver.unregister(context)
 */
internal class HeadphoneNoisyReceiver(private val onNoisy: () -> Unit) : BroadcastReceiver() {
    /**
     * Tracks registration state because unregisterReceiver throws IllegalArgumentException for a
     * receiver that isn't registered.
     */
    private var registered = false

    override fun onReceive(context: Context, intent: Intent) {
        // The filter only matches this action, but the check still guards against explicit intents
        // sent to this receiver.
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            onNoisy()
        }
    }

    /** Idempotent — safe to call multiple times. */
    fun register(context: Context) {
        if (registered) return
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        // From API 33 a runtime-registered receiver must declare an export flag; not exported
        // means other apps cannot send to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
        registered = true
    }

    /** Idempotent — safe to call multiple times. */
    fun unregister(context: Context) {
        if (!registered) return
        context.unregisterReceiver(this)
        registered = false
    }
}
