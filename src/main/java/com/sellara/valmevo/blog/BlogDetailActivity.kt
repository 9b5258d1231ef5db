/*
 * Shows a single blog post. The post id and title come from the launching intent. If the id is
 * missing or not positive, the activity shows a toast and closes. Otherwise it renders
 * BlogDetailScreen from the view model's state flow. Back finishes the activity, retry calls the
 * view model's refresh, and links open in an outside app.
 */
package com.sellara.valmevo.blog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

class BlogDetailActivity : BaseActivity() {

    /**
     * Defaults to 0 when the extra is absent, and onCreate rejects that value.
     */
    private val blogId: Int by lazy { intent.getIntExtra(EXTRA_BLOG_ID, 0) }

    /**
     * The view model is created on first access inside setContent, which only runs after the id
     * check has passed.
     */
    private val viewModel: BlogDetailViewModel by viewModels {
        BlogDetailViewModelFactory(defaultBlogRepository(), blogId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (blogId <= 0) {
            Toast.makeText(this, getString(R.string.blog_unavailable), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val title = intent.getStringExtra(EXTRA_BLOG_TITLE).orEmpty()

        setContent {
            // Any stored theme other than "light" selects the dark theme.
            ValmeVoTheme(darkTheme = ThemePreference.getSelectedTheme(this) != "light") {
                val state by viewModel.state.collectAsStateWithLifecycle()
                BlogDetailScreen(
                    state = state,
                    title = title,
                    onBack = { finish() },
                    onRetry = viewModel::refresh,
                    onOpenLink = ::openLink,
                )
            }
        }
    }

    /**
     * Both failures, no app to handle the link and a permission denial, end in the same toast
     * instead of a crash.
     */
    private fun openLink(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.blog_link_unavailable), Toast.LENGTH_SHORT).show()
        } catch (_: SecurityException) {
            Toast.makeText(this, getString(R.string.blog_link_unavailable), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val EXTRA_BLOG_ID = "blog_id"
        const val EXTRA_BLOG_TITLE = "blog_title"
    }
}
