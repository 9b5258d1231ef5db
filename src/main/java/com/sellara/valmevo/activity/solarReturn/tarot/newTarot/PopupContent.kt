/*
 * Lays out the popup's body: a heading, a description and a full-width Ok button, colored from the
 * passed theme colors. The only state it touches is showPopup, which the button clears through
 * dismissPopupAction; whoever owns that flag decides whether this content is shown at all.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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

@Composable
internal fun PopupContent(dynamicColors: CustomThemeColors, showPopup: MutableState<Boolean>) {
    // Content is padded 24dp on every side and stacked from the top, start-aligned, so the button
    // sits directly after the text rather than at the bottom.
    Column(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Heading uses 24sp bold type with 16dp below it, separating it from the description.
        Text(
            text = stringResource(R.string.love_career_finance_tarot_heading),
            style = TextStyle(
                color = dynamicColors.textColor,
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            ),
            textAlign = TextAlign.Start,
            modifier = Modifier.padding(bottom = 16.dp)
        )
        // Description sets a 24sp line height over 16sp text, giving 8sp of extra space per line.
        Text(
            text = stringResource(R.string.taro_three_card_popup_desc),
            style = TextStyle(
                color = dynamicColors.textColor,
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            ),
            textAlign = TextAlign.Start,
            modifier = Modifier.padding(bottom = 24.dp)
        )
        // remember has no keys, so the handler is built once and keeps writing to the showPopup
        // object passed at first composition; callers should keep passing that same state.
        Button(
            onClick = remember { dismissPopupAction(showPopup) },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = dynamicColors.buttonBackgroundColor)
        ) {
            Text(
                "Ok",
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            )
        }
    }
}
