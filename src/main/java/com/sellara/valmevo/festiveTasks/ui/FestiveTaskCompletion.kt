/*
 * Shows the final quiz score as a percentage under a completion heading, with one full-width
 * button back to the dashboard. The system back gesture and the button both call the same
 * onBackPressed, so the caller decides where either of them leads.
 */
package com.sellara.valmevo.festiveTasks.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

/** The end of the festive quiz: the score in percent and the way back to the dashboard. */
@Composable
fun FestiveTaskCompletionScreen(
    quizScore: Int,
    themeColors: CustomThemeColors,
    onBackPressed: () -> Unit,
) {
    // The handler consumes back on this screen, so onBackPressed must do the navigation itself, or
    // back has no visible effect.
    BackHandler(onBack = onBackPressed)
    Column(
        Modifier.fillMaxSize().background(themeColors.backgroundColor).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.quiz_completed), color = themeColors.textColor, fontSize = 24.sp,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // The score is printed exactly as given with a percent sign, so 75 reads "75%"; nothing
        // here clamps it, and the caller's range is what shows.
        Text("$quizScore%", color = themeColors.buttonBackgroundColor, fontSize = 56.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(vertical = 16.dp))
        Button(
            onClick = onBackPressed,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = themeColors.buttonBackgroundColor),
            content = ComposableSingletonsFestiveTaskCompletionScreen.goToDashboardText
        )
    }
}
