/*
 * Lays out the body of the nine-card popup as a padded, full-width column with three parts in
 * order: a bold heading, a description paragraph and a full-width button. Both texts are colored
 * from dynamicColors.textColor, and the button fill comes from
 * dynamicColors.buttonBackgroundColor. The showPopup state is not read here; it is only handed to
 * the button's click action.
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
internal fun NineCardsPopupContent(
    dynamicColors: CustomThemeColors,
    showPopup: MutableState<Boolean>
) {
    // The 24dp padding is applied before fillMaxWidth, so the content spans the full width minus
    // 24dp on each side.
    Column(
        modifier      = Modifier.padding(24.dp).fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading is set at 24sp in the bold face, with 16dp below it, so it stands apart from
        // the 16sp regular-weight description.
        val josefBoldFont = FontFamily(Font(R.font.josefbold))
        Text(
            text = stringResource(R.string.past_present_future_tarot_heading),
            modifier = Modifier.padding(bottom = 16.dp),
            style = TextStyle(color = dynamicColors.textColor, fontSize = 24.sp, fontFamily = josefBoldFont),
            textAlign = TextAlign.Start
        )

        // The 24sp line height is 1.5 times the 16sp font size and spaces out a text that may wrap
        // over several lines.
        val josefRegularFont = FontFamily(Font(R.font.josefregular))
        Text(
            text = stringResource(R.string.taro_nine_card_popup_desc),
            modifier = Modifier.padding(bottom = 24.dp),
            style = TextStyle(
                color = dynamicColors.textColor,
                fontSize = 16.sp,
                fontFamily = josefRegularFont,
                lineHeight = 24.sp
            ),
            textAlign = TextAlign.Start
        )

        // With no keys, remember builds the PopupDismissAction only once per composition, so a
        // different showPopup passed in later would not reach the click handler.
        Button(
            onClick  = remember { PopupDismissAction(showPopup) },
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape    = RoundedCornerShape(8.dp),
            colors   = ButtonDefaults.buttonColors(containerColor = dynamicColors.buttonBackgroundColor),
            content  = taroNineCardsButtonContent
        )
    }
}
