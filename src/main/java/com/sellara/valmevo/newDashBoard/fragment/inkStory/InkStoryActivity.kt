/*
 * Hosts InkStoryScreen in a full activity, feeding it content from InkStoryViewModel and handling
 * its two callbacks. An unlock request only shows a toast, and a video request opens the content's
 * URL in whatever app accepts a view intent. The window and system bars are recoloured before
 * setContent runs, so the first composed frame already sits on that background.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.InkStoryScreen

/**
 * Fullscreen host for the Ink Story reveal. Paints the window background, status bar and
 * navigation bar in the paper colour, with dark system-bar icons.
 */
class InkStoryActivity : ComponentActivity() {

    /**
     * Scoped to this activity, so the lazily built content survives configuration changes instead
     * of being rebuilt.
     */
    private val viewModel: InkStoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyPaperWindow()
        setContent {
            val content = viewModel.content
            InkStoryScreen(
                content = content,
                onUnlockRequest = { toast("Premium unlock coming soon") },
                onOpenVideo = ::openVideo,
            )
        }
    }

    private fun applyPaperWindow() {
        val paper = Color.parseColor("#EEEBE4")
        window.setBackgroundDrawable(ColorDrawable(paper))
        window.statusBarColor = paper
        window.navigationBarColor = paper
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
    }

    /** Opens the story's video URL; toasts instead of crashing if it can't be opened. */
    private fun openVideo() {
        val url = viewModel.content.videoUrl
        // Uri.parse does not validate the string, so a bad or unhandled URL only surfaces when
        // startActivity throws here.
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            .onFailure { toast("Video isn't available yet") }
    }

    private fun toast(message: String) =
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    companion object {
        // Uses a plain explicit intent with no extras; the activity gets all its data from its
        // view model.
        fun start(context: Context) {
            context.startActivity(Intent(context, InkStoryActivity::class.java))
        }
    }
}
