/*
 * Turns a TalkConfig into the talk screen's launch intent and maps the activity's outcome back to
 * a TalkResult, falling back to Cancelled when anything is missing.
 */
package com.valmevo.talk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract

/**
 * [ActivityResultContract] that opens the talk screen for a [TalkConfig] and
 * returns its [TalkResult].
 */
public class TalkContract : ActivityResultContract<TalkConfig, TalkResult>() {

    override fun createIntent(context: Context, input: TalkConfig): Intent =
        TalkLauncher.buildIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): TalkResult {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return TalkResult.Cancelled()
        }
        return readResult(intent) ?: TalkResult.Cancelled()
    }

    /**
     * API 33 and later use the typed overload; older releases cast the untyped extra, so a wrong
     * type yields null and parseResult returns Cancelled.
     */
    @Suppress("DEPRECATION")
    private fun readResult(intent: Intent): TalkResult? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getParcelableExtra(EXTRA_TALK_RESULT, TalkResult::class.java)
    } else {
        intent.getParcelableExtra(EXTRA_TALK_RESULT) as? TalkResult
    }

    public companion object {
        /**
         * Extra key under which parseResult looks for the result.
         */
        public const val EXTRA_TALK_RESULT: String = "com.valmevo.talk.EXTRA_TALK_RESULT"
    }
}
