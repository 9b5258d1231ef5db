package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.delay

/**
 * Heading with a rotating keyword between two fixed lines, above a button that calls onMatchClick
 * directly.
 */
@Composable
private fun LandingIntroduction(
    animationKey: Int,
    dynamicColors: CustomThemeColors,
    onMatchClick: () -> Unit,
) {
    val words = listOf(
        stringResource(id = R.string.numerology_two_keyword_love),
        stringResource(id = R.string.forever),
        stringResource(id = R.string.soulmate),
        stringResource(id = R.string.spark)
    )

    // Keyed on animationKey, so a new key restarts the rotation from the first word instead of
    // keeping the old index.
    val wordIndexState = remember(animationKey) { mutableIntStateOf(0) }

    // Cycles through the keywords every 2.2 seconds
    LaunchedEffect(animationKey) {
        // Waits before the first advance so the first word stays on screen as long as each later
        // one.
        delay(2200)
        // Never exits on its own; the loop stops only when the effect is cancelled, on an
        // animationKey change or when this leaves composition.
        while (true) {
            // Wraps around the four words: index 3 becomes (3 + 1) % 4 = 0.
            wordIndexState.intValue = (wordIndexState.intValue + 1) % words.size
            delay(2200)
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.find_your),
                color = dynamicColors.textColor,
                fontSize = 26.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )

            ScribbledWord(
                words[wordIndexState.intValue],
                animationKey,
                dynamicColors
            )
        }

        Text(
            text = stringResource(id = R.string.with_the_stars),
            color = dynamicColors.textColor,
            fontSize = 26.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )

        Spacer(Modifier.height(30.dp))

        Button(
            onClick = onMatchClick,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = dynamicColors.buttonBackgroundColor2,
            ),
            contentPadding = PaddingValues(horizontal = 48.dp, vertical = 10.dp)
        ) {
            Text(
                text = stringResource(id = R.string.call_to_match),
                modifier = Modifier.height(28.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefmedium)),
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
