package com.valmevo.talk

import androidx.activity.result.ActivityResultLauncher

/**
 * Launches the talk screen through [launcher], registering the config's
 * session provider first if needed.
 */
public class TalkActivityLauncher internal constructor(
    private val launcher: ActivityResultLauncher<TalkConfig>,
) {
    public fun launch(config: TalkConfig) {
        // Launches the config returned by registration rather than [config], since sessionProvider
        // is dropped when parcelled.
        launcher.launch(TalkLauncher.registerProviderIfNeeded(config))
    }
}
