/*
 * Holds reusable composable lambdas for the dashboard: three RowScope text labels to place inside
 * rows such as button content, and one LazyItemScope footer item for a lazy list. Each is a stored
 * value, so every caller gets the same lambda instance.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.localCustomThemeColors

// Shared composable lambdas used by the version 5 dashboard.
@Suppress("SpellCheckingInspection")
internal object `ComposableSingletons$ComposeDashBoardV5Kt` {
  /**
   * Text and font come from app resources, so the label follows the device locale.
   */
  internal val installUpdateLabel: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(R.string.install_update),
          fontFamily = FontFamily(Font(R.font.josemedium))
      )
  }
  internal val laterLabel: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(R.string.later),
          fontFamily = FontFamily(Font(R.font.josemedium))
      )
  }
  internal val footerItem: @Composable LazyItemScope.() -> Unit = {
      Column {
        // A fixed 115 dp gap separates the footer from whatever precedes it in the list.
        Spacer(modifier = Modifier.height(115.dp))
        // Colors come from the current composition's theme, but the theme mode is always dark.
        FooterSection(
            colors = localCustomThemeColors.current,
            themeMode = "DARK"
        )
      }
  }
  /**
   * Uses Material 2 Text, unlike the other labels, with white 18 sp text that is not localized.
   */
  internal val updateNowLabel: @Composable RowScope.() -> Unit = {
      androidx.compose.material.Text(
          text = "Update Now",
          color = Color.White,
          fontSize = 18.sp,
          modifier = Modifier.padding(
              horizontal = 4.dp,
              vertical = 2.dp
          ),
          fontFamily = FontFamily(Font(R.font.josemedium))
      )
  }
}
