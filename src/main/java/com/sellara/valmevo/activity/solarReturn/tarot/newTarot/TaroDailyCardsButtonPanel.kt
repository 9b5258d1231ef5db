/*
 * Renders the daily tarot popup panel: a padded, start-aligned column with a heading, a
 * description paragraph and a full-width OK button. Pressing the button passes the caller's
 * showPopUp state to setShowPopup with false. All text and button colors come from the
 * CustomThemeColors argument, so the panel follows whichever theme object the caller supplies.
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

/**
 * showPopUp belongs to the caller; this panel never reads it and only hands it to setShowPopup
 * when the button is pressed.
 */
@Composable
private fun TaroDailyCardsButtonPanel(
    dynamicColors: CustomThemeColors,
    showPopUp: MutableState<Boolean>
) {
    // This radius is used only for the button's corner shape.
    val buttonRadius = 8.dp
    Column(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.daily_tarot_heading),
            modifier = Modifier.padding(bottom = 16.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = dynamicColors.textColor,
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
        )
        // A 24sp line height on 16sp text gives 1.5x line spacing when the description wraps, and
        // the 24dp bottom padding separates it from the button.
        Text(
            text = stringResource(R.string.taro_daily_card_popup_desc),
            modifier = Modifier.padding(bottom = 24.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = dynamicColors.textColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                lineHeight = 24.sp
            )
        )
        // Only the container color is overridden, so content and disabled colors keep the Material
        // 3 defaults.
        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = dynamicColors.buttonBackgroundColor
        )

        val buttonShape = RoundedCornerShape(buttonRadius)
        // The label comes from the platform string android.R.string.ok, so the system localizes
        // it; fillMaxWidth spans the column's width inside its 24dp padding.
        Button(
            onClick = { setShowPopup(showPopUp, false) },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = buttonShape,
            colors = buttonColors,
            content = { Text(text = stringResource(android.R.string.ok)) }
        )
    }
}
