/*
 * Runs a timed checklist, then opens the dashboard. onCreate fills the step labels from the
 * intent's profile bundle. It hides every row and tick, sizes the progress bar to the step count
 * and calls showStep(0). Each showStep shows a row at once and posts three things for STEP_MILLIS
 * later: that row's tick, the bar update and the call for the next index. The chain runs on the
 * main-thread handler until the index passes the last row; then openDashboard starts the dashboard
 * and finishes this screen.
 */
package com.sellara.valmevo.newDashBoard.introScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityAstrologicalLoaderBinding
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.utils.LocaleHelper

/**
 * The short "reading your chart" screen after the first profile is added: five steps tick off
 * one by one with the new profile's name and birth place, then the dashboard opens on what the
 * user asked for ("slider_page_key": birth, daily, moon, transit or love).
 */
class AstrologicalLoader : AppCompatActivity() {

    private lateinit var binding: ActivityAstrologicalLoaderBinding
    /**
     * Bound to the main looper, so the delayed steps run on the UI thread, where the views may be
     * changed.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAstrologicalLoaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val detail = intent.getBundleExtra("firstProfileDetail")
        val name = detail?.getString("name").orEmpty()
        // A missing bundle or key gives empty text in the labels instead of null. Only the place
        // is trimmed, not the name.
        val place = detail?.getString("birth_place").orEmpty().trim()
        binding.analyzingText.text = getString(R.string.analyzing_your_chart, name)
        val steps = listOf(
            getString(R.string.loader_step_birth_details, name),
            getString(R.string.loader_step_birth_place, place),
            getString(R.string.loader_step_planets),
            getString(R.string.loader_step_houses),
            getString(R.string.loader_step_predictions)
        )
        // The three view lists are read with the same index as steps, so each must hold at least
        // as many entries as there are steps.
        val texts = listOf(binding.predictText1, binding.predictText2, binding.predictText3, binding.predictText4, binding.predictText5)
        val checks = listOf(binding.checkBox1, binding.checkBox2, binding.checkBox3, binding.checkBox4, binding.checkBox5)
        val rows = listOf(binding.userData1, binding.userData2, binding.userData3, binding.userData4, binding.userData5)
        binding.progressBar.max = steps.size
        for (i in steps.indices) {
            texts[i].text = steps[i]
            rows[i].visibility = View.INVISIBLE
            checks[i].visibility = View.INVISIBLE
        }
        showStep(0, rows, checks)
    }

    private fun showStep(index: Int, rows: List<LinearLayout>, checks: List<ImageView>) {
        // Reached with index 5 right after the fifth tick, about 3000 ms after the first row
        // appeared (5 × 600 ms).
        if (index >= rows.size) {
            openDashboard(intent.getStringExtra("slider_page_key"))
            return
        }
        rows[index].visibility = View.VISIBLE
        handler.postDelayed({
            checks[index].visibility = View.VISIBLE
            binding.progressBar.progress = index + 1
            showStep(index + 1, rows, checks)
        }, STEP_MILLIS)
    }

    private fun openDashboard(pageKey: String?) {
        val dashboard = Intent(this, MainDashBoard::class.java)
        // Only these four keys add an extra. Any other value, or no key at all, opens the
        // dashboard with no page extra.
        when (pageKey) {
            "birth" -> dashboard.putExtra("FRAG", "birth")
            "love" -> dashboard.putExtra("FRAG", "love")
            "moon", "transit" -> dashboard.putExtra("loader_key", pageKey)
        }
        startActivity(dashboard)
        finish()
    }

    override fun onDestroy() {
        // Drops the pending steps. Without this, a queued callback could still tick views and open
        // the dashboard after this screen is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private companion object {
        const val STEP_MILLIS = 600L
    }
}
