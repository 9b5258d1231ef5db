package com.valmevo.talk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import com.valmevo.talk.session.TalkSessionProviderRegistry

/**
 * One-shot helper for hosting the chat from any [Context]:
 *
 * ```kotlin
 * TalkLauncher.start(context, config)
 * ```
 */
public object TalkLauncher {

    /** Launch the chat from any [Context]. */
    public fun start(context: Context, config: TalkConfig) {
        val intent = buildIntent(context, config)
        // Non-Activity contexts need NEW_TASK to start an activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    internal fun buildIntent(context: Context, config: TalkConfig): Intent {
        // The handle is registered before the intent is built so it travels inside the parcelled
        // config.
        val resolved = registerProviderIfNeeded(config)
        return TalkActivity.intent(context, resolved)
    }

    /**
     * If [config.sessionProvider] is set and no handle is parcelled into the config yet,
     * register the provider and stamp the resulting handle onto the config.
     */
    internal fun registerProviderIfNeeded(config: TalkConfig): TalkConfig {
        // With no provider, the config is returned unchanged and nothing is registered.
        val provider = config.sessionProvider ?: return config
        // A config that already carries a handle is not registered a second time, so repeated
        // builds reuse it.
        if (config.providerHandle != null) return config
        val handle = TalkSessionProviderRegistry.register(provider)
        // copy leaves the caller's config untouched; releaseHandleFromIntent later unregisters
        // this handle.
        return config.copy(providerHandle = handle)
    }

    /**
     * Release a registered provider handle carried by the intent's config; null-safe.
     */
    internal fun releaseHandleFromIntent(intent: Intent?) {
        // A null intent or a missing extra returns without unregistering anything.
        val config = intent?.getParcelableExtra<TalkConfig>("talk_config") ?: return
        TalkSessionProviderRegistry.unregister(config.providerHandle)
    }
}

/**
 * Composable wrapper around [ActivityResultLauncher]-based wiring. Returns a handle whose
 * [TalkActivityLauncher.launch] opens the chat; result delivered via [onResult]. Prefer this
 * over manipulating Intents outside of Activity contexts (e.g. from a ViewModel result sink).
 */
@Composable
public fun rememberTalkLauncher(onResult: (TalkResult) -> Unit): TalkActivityLauncher {
    // The launcher callback is registered once, so it reads this state to call the latest onResult
    // after recompositions.
    val latestCallback = rememberUpdatedState(onResult)
    val launcher = rememberLauncherForActivityResult(
        contract = TalkContract(),
    ) { result ->
        latestCallback.value(result)
    }
    // A new wrapper is made only when the launcher instance changes.
    val wrapper = remember(launcher) { TalkActivityLauncher(launcher) }
    DisposableEffect(launcher) { onDispose { /* nothing to release */ } }
    return wrapper
}

/**
 * Activity-side helper: call from `onCreate` to register a result handler. Use the returned
 * [TalkActivityLauncher] to launch the chat.
 */
public fun ComponentActivity.registerTalkLauncher(
    onResult: (TalkResult) -> Unit,
): TalkActivityLauncher {
    // Must run before the activity reaches STARTED, otherwise registerForActivityResult throws
    // IllegalStateException.
    val launcher = registerForActivityResult(TalkContract()) { result ->
        onResult(result)
    }
    return TalkActivityLauncher(launcher)
}
