/*
 * Turns a What's New API response into validated release notes and content. toReleaseNotes trims
 * and filters each release and each change, dropping any that lack required text. toContent builds
 * on it and returns null when no release survives.
 */
package com.sellara.valmevo.whatsnew

fun WhatsNewApiResponse.toReleaseNotes(): List<ReleaseNote> {
    // A false or missing success flag discards the whole payload, even when releases are present.
    if (success != true) return emptyList()
    return response?.releases.orEmpty().mapNotNull releases@{ release ->
        if (release == null) return@releases null
        val cleanVersion = release.version?.trim().orEmpty()
        val cleanDate = release.date?.trim().orEmpty()
        // A release needs both a version and a date after trimming, so a whitespace-only value
        // such as "  " drops it.
        if (cleanVersion.isBlank() || cleanDate.isBlank()) return@releases null

        val cleanChanges = release.changes.orEmpty().mapNotNull changes@{ change ->
            if (change == null) return@changes null
            val text = change.text?.trim().orEmpty()
            if (text.isBlank()) return@changes null

            val screen = change.action?.screenKey?.trim().orEmpty()
            // Unknown or missing change types are shown as improvements.
            val type = when (change.changeType?.trim()?.uppercase()) {
                "NEW" -> ReleaseChangeType.NEW
                "FIXED" -> ReleaseChangeType.FIXED
                else -> ReleaseChangeType.IMPROVED
            }
            // A blank screen key yields no action, so a subsection on its own is discarded.
            val action = screen.ifBlank { null }?.let { screenKey ->
                ReleaseAction(
                    screenKey = screenKey,
                    subSection = change.action?.subSection?.trim()?.ifBlank { null }
                )
            }
            ReleaseChange(
                type = type,
                text = text,
                action = action
            )
        }
        // A release whose changes were all filtered out is dropped too.
        if (cleanChanges.isEmpty()) return@releases null

        ReleaseNote(
            version = cleanVersion,
            date = cleanDate,
            changes = cleanChanges
        )
    }
}

fun WhatsNewApiResponse.toContent(): WhatsNewContent? {
    val notes = toReleaseNotes()
    if (notes.isEmpty()) return null

    // Short texts are trimmed and empty ones removed, but they never decide whether content
    // exists.
    return WhatsNewContent(
        releases = notes,
        shortTexts = response?.shortTexts.orEmpty()
            .mapNotNull { it?.trim()?.ifEmpty { null } }
    )
}
