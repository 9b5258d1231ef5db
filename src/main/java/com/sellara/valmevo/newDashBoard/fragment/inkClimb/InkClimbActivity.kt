/*
 * Hosts the Ink Climb Compose screen in a full-screen Activity and connects it to two
 * activity-scoped ViewModels. Profile data from ProfileFlowViewModel flows through a LiveData
 * observer into InkClimbViewModel. Each resume requests fresh profiles and then notifies
 * InkClimbViewModel. Back presses, from the system or from the screen, go to
 * InkClimbViewModel.onBack first and close the Activity only when it does not handle them. "Next
 * year" and video taps are passed on to handleClick.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui.handleClick
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui.InkClimbScreen
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.utils.LocaleHelper

/**
 * Entry point for Ink Climb.
 *
 * A full-screen, paper-like Activity.
 * Optional extra:
 *  - [EXTRA_PROFILE_ID] (Int) – set by [start] when a profile id is given.
 */
class InkClimbActivity : AppCompatActivity() {

    /**
     * Both the Compose screen and the back callback use this one instance, so they share state,
     * and it survives configuration changes.
     */
    private val viewModel: InkClimbViewModel by viewModels()

    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()

    override fun attachBaseContext(newBase: Context) {
        // The locale wrapping has to happen here because the base context is attached once, before
        // onCreate and before any resources are loaded.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent so the first composed frame already draws on the paper
        // background, edge to edge.
        applyPaperWindow()

        // The observer is tied to this Activity's lifecycle, and null or empty lists are dropped,
        // so the ViewModel keeps its last non-empty profiles instead of being cleared.
        profileFlowViewModel.userProfileData.observe(this) { profiles ->
            if (!profiles.isNullOrEmpty()) viewModel.setProfiles(profiles)
        }
        // ── Back press (system back) ──────────────────────────────────
        // The ViewModel handles back first; if it doesn't, finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A false result means the ViewModel had nothing to handle, so the Activity
                // closes.
                if (!viewModel.onBack()) finish()
            }
        })

        setContent {
            // onBack copies the system back logic so both paths act the same, while onClose
            // finishes at once without asking the ViewModel.
            InkClimbScreen(
                model = viewModel,
                onBack = { if (!viewModel.onBack()) finish() },
                onClose = { finish() },
                onNextYearClick = {
                    if (viewModel.onNextYearClick() == NextYearAction.OPEN_SUBSCRIPTION) {
                        // Only OPEN_SUBSCRIPTION leads anywhere, and NONE leaves the screen as it
                        // is.
                        openSubscription()
                    }
                },
                onWatchVideoClick = ::openVideo
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, returning from another screen refreshes the profiles,
        // and the results arrive through the observer set up in onCreate.
        profileFlowViewModel.getUserProfile("1", this)
        viewModel.onResume()
    }

    // ── Paper window ──────────────────────────────────────────────────

    /** Forces the warm paper background + dark system bar icons. */
    private fun applyPaperWindow() {
        val paper = Color.parseColor("#EEEBE4")
        window.setBackgroundDrawable(ColorDrawable(paper))

        // Content now draws behind the system bars, so the Compose screen has to handle insets
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = paper
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Light appearance gives dark icons, which stay readable over the transparent status
            // bar and the paper-coloured navigation bar.
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
    }

    private fun openSubscription() {
        handleClick(this@InkClimbActivity, "INTERNAL", "SUBSCRIPTION")
    }

    internal fun openVideo() {
        val videoUrl = "https://clips.example/"
        handleClick(this@InkClimbActivity, "EXTERNAL", videoUrl)
    }

    companion object {
        const val EXTRA_PROFILE_ID = "ink_climb_profile_id"

        /**
         * Opens Ink Climb, passing [profileId] as [EXTRA_PROFILE_ID] when it is not null.
         */
        fun start(context: Context, profileId: Int? = null) {
            context.startActivity(
                Intent(context, InkClimbActivity::class.java).apply {
                    // For a null id the key is left out entirely, so a reader has to treat a
                    // missing extra as meaning no profile was given.
                    if (profileId != null) putExtra(EXTRA_PROFILE_ID, profileId)
                }
            )
        }
    }
}
