package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

// Bottom sheet with a title and description explaining synastry.
@Composable
private fun SynastryInfoBottomSheet(colors: CustomThemeColors, onDismiss: () -> Unit) {
    // The caller decides whether this sheet is shown, and onDismiss should remove it from
    // composition when the user closes it.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = colors.bottomSheetBackgroundColor) {
        Column(Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 36.dp)) {
            // The title joins two separate strings with a space, so every locale gets the same
            // word order. With softWrap off and one line, long translations end in an ellipsis
            // instead of wrapping.
            Text(
                text = stringResource(R.string.about) + " " + stringResource(R.string.synastry),
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            Spacer(Modifier.height(12.dp))
            // The description has no line limit and wraps freely.
            Text(
                text = stringResource(R.string.synastry_page_desc),
                color = colors.textColorLight,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                lineHeight = 22.sp
            )
        }
    }
}
