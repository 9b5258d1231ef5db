package com.valmevo.talk

import android.os.Parcelable
import com.valmevo.talk.session.TalkSessionProvider
import com.valmevo.talk.session.TalkSessionProviderRegistry
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * What to ask the user for.
 *
 * @param language optional language hint.
 * @param personaId optional persona identifier.
 * @param astrologerName optional display name shown in the UI.
 * @param palette optional [TalkPalette].
 * @param maxDurationSeconds optional cap on the session length, in seconds.
 * @param sessionProvider optional provider supplied directly by the host app; not parcelled.
 * @param providerHandle optional handle registered in [TalkSessionProviderRegistry].
 */
@Parcelize
public data class TalkConfig(
    val language: String? = null,
    val personaId: String? = "august",
    val astrologerName: String? = null,
    val palette: TalkPalette? = null,
    val maxDurationSeconds: Int? = null,
    @IgnoredOnParcel val sessionProvider: TalkSessionProvider? = null,
    val providerHandle: String? = null,
) : Parcelable {
    /**
     * A direct sessionProvider wins. It is never parcelled, so after crossing an Intent it is null
     * and only providerHandle, looked up in the registry, can supply the provider.
     */
    internal fun resolveProvider(): TalkSessionProvider? =
        sessionProvider ?: TalkSessionProviderRegistry.get(providerHandle)
}
