package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Holds the one dialog the review screen shows when a review could not be sent, so that it can
 * be closed again once a later try succeeds.
 */
object SessionManager {
    private var dialog: AlertDialog? = null

    fun openAstrologyDialog(context: Context, activity: Activity) {
        if (activity.isFinishing || dialog?.isShowing == true) return
        dialog = AlertDialog.Builder(context)
            .setTitle("Review not sent")
            .setMessage("Your review could not be sent. Please try again.")
            .setPositiveButton(android.R.string.ok) { d, _ -> d.dismiss() }
            .setOnDismissListener { dialog = null }
            .show()
    }

    fun closeAstrology() {
        dialog?.dismiss()
        dialog = null
    }
}
