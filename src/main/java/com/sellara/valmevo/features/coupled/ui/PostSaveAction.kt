package com.sellara.valmevo.features.coupled.ui

/** What happens after a partner profile is saved. */
enum class PostSaveAction {
    /** Return to the main You view. */
    RETURN_TO_MAIN_YOU,

    /** Launch compatibility with the partner. */
    LAUNCH_COMPATIBILITY_PARTNER,
}
