/*
 * Starts the festive task completion UI. It reads the QUIZ_PERCENT extra as the quiz score,
 * defaulting to 0 when absent, and passes it with the theme colours to the
 * FestiveTaskCompletionScreen composable. That composable's back action finishes the activity.
 */
package com.sellara.valmevo.festiveTasks.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme

class FestiveTaskCompletionScreen : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before setContent and captured by the content lambda, so recompositions reuse this
        // value.
        val quizScore = intent.getIntExtra("QUIZ_PERCENT",0)
        setContent {
            ValmeVoTheme(disableDynamicTheming = true) {
                // Read inside ValmeVoTheme so any colours it provides are the ones used.
                val themeColors = LocalCustomThemeColors.current
                FestiveTaskCompletionScreen(
                    quizScore = quizScore,
                    themeColors = themeColors,
                    onBackPressed ={
                        finish()
                    }

                )
            }
        }
    }
}
