/*
 * Draws the delete drawable as an icon tinted with the theme's light text color, labelled "Delete"
 * for accessibility services.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

private class DeleteIconContent(private val dynamicColors: CustomThemeColors) {
    @Composable
    fun Content() {
        Icon(
            painter = painterResource(id = R.drawable.ic_delete),
            contentDescription = "Delete",
            tint = dynamicColors.textColorLight
        )
    }
}
