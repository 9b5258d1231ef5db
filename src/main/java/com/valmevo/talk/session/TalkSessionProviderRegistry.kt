package com.valmevo.talk.session

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** Process-wide registry of [TalkSessionProvider] handles. Callers keep a string
 *  handle instead of the provider instance itself.
 *
 *  [register] returns a new handle, [get] resolves it and [unregister] removes it. */
internal object TalkSessionProviderRegistry {
    private val map = ConcurrentHashMap<String, TalkSessionProvider>()

    /** @param provider The provider to register. UUID handle returned, stored in-memory. */
    fun register(provider: TalkSessionProvider): String {
        // A random UUID makes handle collisions practically impossible. Handles live only in
        // memory and are gone after process death.
        val handle = UUID.randomUUID().toString()
        map[handle] = provider
        return handle
    }

    /**
     * Returns null for a null handle or one that is not registered.
     */
    fun get(handle: String?): TalkSessionProvider? = handle?.let { map[it] }

    /**
     * Ignores null and unknown handles, so calling this twice does nothing harmful.
     */
    fun unregister(handle: String?) {
        if (handle != null) map.remove(handle)
    }
}
