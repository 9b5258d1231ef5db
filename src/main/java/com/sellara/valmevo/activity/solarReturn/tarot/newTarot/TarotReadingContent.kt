/*
 * Renders a tarot reading as a column of three texts, value, name and description, coloured from
 * the theme and set in bundled fonts. The reading comes from a nullable State read during
 * composition, so the column recomposes when that state changes and shows nothing while it is
 * null. The class implements a composable function over AnimatedVisibilityScope, so it can be
 * passed as animated-visibility content, though the scope is never used.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer

import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotResponse
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * tarotReadingState is only read here; dynamicColors gives textColor to the value and name, and
 * primaryTextLightColor to the description.
 */
internal class TarotReadingContent(
    private val tarotReadingState: State<TarotResponse?>,
    private val dynamicColors: CustomThemeColors
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Nothing is shown until a reading is available
        tarotReadingState.value?.let { reading ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Value
                Text(
                    text = reading.value,
                    modifier = Modifier.fillMaxWidth(),
                    color = dynamicColors.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    textAlign = TextAlign.Center
                )

                // A 32 dp gap separates the centred, unpadded value heading from the left-aligned
                // name and description below it.
                Spacer(modifier = Modifier.height(32.dp))

                // Name
                Text(
                    text = reading.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    style = TextStyle(
                        color = dynamicColors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    ),
                    textAlign = TextAlign.Start
                )

                // Only 8 dp separates the name from its description, grouping them; both use the
                // same 20 dp horizontal padding.
                Spacer(modifier = Modifier.height(8.dp))

                // Description
                Text(
                    text = reading.description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    color = dynamicColors.primaryTextLightColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    textAlign = TextAlign.Start,
                    lineHeight = 28.sp,
                )

                // A trailing 16 dp gap leaves space under the description inside the column.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
