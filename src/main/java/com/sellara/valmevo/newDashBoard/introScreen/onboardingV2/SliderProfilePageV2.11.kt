package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * The value here has no line limit, so long text wraps instead of being cut.
 */
@Composable
private fun DetailRow(label: String, value: String, colors: CustomThemeColors) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = label,
            color = colors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = value,
            color = colors.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}

/**
 * The label and value match DetailRow's styling, with a leading icon and an edit action added.
 */
@Composable
private fun ConfirmRow(
    label: String,
    value: String,
    onEdit: () -> Unit,
    resId: Int,
    colors: CustomThemeColors
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        DrawableImage(resId = resId, modifier = Modifier.size(22.dp), tintColor = colors.textColor)
        Spacer(modifier = Modifier.width(10.dp))

        // Weight 1f gives this column all width left after the fixed icons and spacers, so the
        // edit icon stays at the row's end however long the value is.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
            Spacer(modifier = Modifier.height(4.dp))
            // One line with ellipsis keeps a long value from wrapping and growing the row's
            // height.
            Text(
                text = value,
                color = colors.textColor,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Spacer(modifier = Modifier.width(2.dp))
        // Only this 20dp icon box is clickable; taps elsewhere on the row do nothing.
        Box(
            modifier = Modifier.clickable { onEdit() }
        ) {
            DrawableImage(
                resId = R.drawable.ic_edit,
                modifier = Modifier.size(20.dp),
                tintColor = colors.textColor
            )
        }
    }
}
