/*
 * Draws a filter tab's title, replacing the literal "All" with the localized R.string.all text. It
 * uses the bold font when the title equals selectedFilter and the medium font otherwise.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

@Composable
internal fun FilterChipLabel(
    tab: AstroFilterTab,
    selectedFilter: String
) {
    // Matching still uses the raw title; localization changes only what is shown.
    val label =
        if (tab.title == "All") stringResource(R.string.all) else tab.title

    Text(
        text = label,
        fontSize = 14.sp,
        fontFamily = FontFamily(
            Font(
                if (selectedFilter == tab.title)
                    R.font.josefbold
                else
                    R.font.josemedium
            )
        )
    )
}
