package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

// Name entry page: illustration, title, subtitle, section label and name text field.
@Composable
private fun NamePage(
    userName: String,
    onUserNameChange: (String) -> Unit,
    colors: CustomThemeColors,
) {
    // Font families are rebuilt on each recomposition: medium for typed text, regular for the
    // placeholder.
    val josemedium = FontFamily(Font(R.font.josemedium))
    val josefregular = FontFamily(Font(R.font.josefregular))

    Column(modifier = Modifier.fillMaxWidth()) {
        // Only this block is centred. The label and field column below keeps the default start
        // alignment.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DrawableImage(R.drawable.ic_name_img, modifier = Modifier.size(120.dp))
            Spacer(Modifier.height(12.dp))
            // The same string serves as the field placeholder.
            PageTitle(stringResource(R.string.enter_your_name), colors = colors)
            Spacer(Modifier.height(12.dp))
            PageSubtitle(
                stringResource(R.string.we_use_this_to_calculate_your_sun_other_placements),
                colors = colors,
            )
        }

        // The 32dp gap sets the input apart from the 12dp-spaced header.
        Spacer(Modifier.height(32.dp))

        Column(modifier = Modifier.fillMaxWidth()) {
            SectionLabel(stringResource(R.string.your_name), colors = colors)
            Spacer(Modifier.height(10.dp))

            // The field is controlled: it shows only userName, so each edit appears only after the
            // caller updates that state from onUserNameChange. Focused and unfocused colours are
            // the same, so focus changes only the cursor, not the border or background. singleLine
            // keeps long names on one line, scrolling inside the fixed 74dp height.
            OutlinedTextField(
                value = userName,
                onValueChange = { new ->
                    onUserNameChange(
                        new
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(74.dp),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                textStyle = TextStyle(
                    color = colors.textColor,
                    fontSize = 18.sp,
                    fontFamily = josemedium,
                ),
                placeholder = {
                    Text(
                        text = stringResource(R.string.enter_your_name),
                        color = colors.textColorLight,
                        fontSize = 18.sp,
                        fontFamily = josefregular,
                    )
                },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = colors.cardBackgroundColor,
                    unfocusedContainerColor = colors.cardBackgroundColor,
                    focusedTextColor = colors.textColor,
                    unfocusedTextColor = colors.textColor,
                    cursorColor = colors.textColor,
                    focusedBorderColor = colors.borderColor,
                    unfocusedBorderColor = colors.borderColor,
                ),
            )
        }
    }
}
