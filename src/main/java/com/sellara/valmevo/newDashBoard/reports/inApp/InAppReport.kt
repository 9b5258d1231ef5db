/*
 * Hosts a Compose report viewer in an activity and builds its view model from the PDF URL and
 * title in the launching Intent. The companion's intent helper puts both extras, and the view
 * model factory substitutes a default for whichever is absent. onCreate collects the UI state and
 * passes its cosmic-mode flag to the app theme, the report colours and the system bar colours, so
 * all three switch together. Back navigation from the screen finishes the activity.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.reports.inApp.model.ReportViewerArgs
import com.sellara.valmevo.newDashBoard.reports.inApp.ui.reportThemeColors
import com.sellara.valmevo.newDashBoard.reports.inApp.ui.ReportViewerScreen
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme

class InAppReport : BaseActivity() {

    /**
     * The factory lambda runs only when the view model is first created, at which point the Intent
     * extras are readable.
     */
    private val viewModel: ReportViewerViewModel by viewModels {
        val application = application
        val args = ReportViewerArgs(
            pdfUrl = intent.getStringExtra(EXTRA_PDF_URL) ?: TEST_PDF_URL,
            title = intent.getStringExtra(EXTRA_TITLE) ?: DEFAULT_TITLE
        )
        ReportViewerViewModel.Factory(application, args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draw content behind the status bar and navigation bar
        enableEdgeToEdge()

        setContent {
            // collectAsState recomposes this block on each new state, so toggling cosmic mode
            // re-themes the whole screen.
            val uiState by viewModel.uiState.collectAsState()
            val isCosmic = uiState.isCosmicMode

            ValmeVoTheme(
                cosmicTheme = isCosmic
            ) {
                val themeColors = reportThemeColors(isCosmic)
                val systemBars = rememberSystemUiController()

                // SideEffect runs after every successful recomposition, which keeps the bar
                // colours in step with the current theme instead of setting them only once.
                SideEffect {
                    setSystemBars(systemBars, themeColors, isCosmic)
                }

                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = themeColors.backgroundColor
                ) { innerPadding ->
                    ReportViewerScreen(
                        viewModel = viewModel,
                        onBack = { finish() },
                        modifier = Modifier.padding(innerPadding)
                    )
                }
            }
        }
    }

    private fun setSystemBars(
        controller: SystemUiController,
        themeColors: CustomThemeColors,
        isCosmic: Boolean
    ) {
        // Dark icons are used only on the non-cosmic background: isCosmic true gives darkIcons
        // false, so light icons are drawn.
        controller.setStatusBarColor(
            color = themeColors.backgroundColor,
            darkIcons = !isCosmic
        )
        controller.setNavigationBarColor(
            color = themeColors.backgroundColor,
            darkIcons = !isCosmic
        )
    }

    companion object {
        const val EXTRA_PDF_URL = "pdf_url"
        const val EXTRA_TITLE   = "report_title"
        const val TEST_PDF_URL =
            "https://reports-cdn.example/app/birth_chart_report.pdf"
        private const val DEFAULT_TITLE = "Birth Chart Report"

        /**
         * Builds the launching Intent with the same extra keys that the view model factory reads.
         */
        fun intent(context: Context, pdfUrl: String, title: String) =
            Intent(context, InAppReport::class.java)
                .putExtra(EXTRA_PDF_URL, pdfUrl)
                .putExtra(EXTRA_TITLE, title)
    }
}
