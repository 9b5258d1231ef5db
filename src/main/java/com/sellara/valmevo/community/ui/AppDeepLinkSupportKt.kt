@file:JvmName("AppDeepLinkSupportKt")

package com.sellara.valmevo.community.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

// Values without a scheme are treated as paths under the app's own deep link scheme.
internal fun String.toDeepLinkUri(): Uri {
    val normalized = trim()
    return if (normalized.contains("://")) {
        Uri.parse(normalized)
    } else {
        Uri.parse("valmevo://open/$normalized")
    }
}

/**
 * Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws. Note
 * that the flag is added to the caller's intent object.
 */
internal fun startActivityWithTaskSupport(context: Context, intent: Intent) {
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}
