/*
 * Lazy-list item that puts a 115 dp gap above the footer section. The footer is drawn with the
 * current custom theme colors and a fixed "DARK" theme mode.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui.FooterSection

internal var footerItem: @Composable() (LazyItemScope.() -> Unit) = {
    Spacer(modifier = Modifier.height(115.dp))
    FooterSection(localCustomThemeColors.current, themeMode = "DARK")
}
