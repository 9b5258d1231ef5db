/*
 * Draws one selectable pill-shaped tab whose fill, border and text colors swap according to the
 * selected flag and the stored light or dark theme preference. The Card container is made
 * transparent, so the visible fill comes from the background modifier on the Card's modifier
 * chain. Clicks go straight to the caller's onClick with no ripple. The caller owns the selection
 * state and passes it back in as tabSelected.
 */
package com.sellara.valmevo.chartTab.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference

/**
 * A minimal tab item that renders like a pill-style toggle:
 * - When [tabSelected] == true  -> background = [LocalCustomThemeColors.current.textColor],
 *                                  text color = [LocalCustomThemeColors.current.backgroundColor]
 * - When [tabSelected] == false -> background = transparent, text color = [LocalCustomThemeColors.current.textColor]
 *
 * Uses a transparent card with a thin border; colors come from the project theme.
 */
@Composable
fun TabItemV3(
  text: String,
  tabSelected: Boolean,
  modifier: Modifier = Modifier,
  onClick: () -> Unit
) {
  val colors = LocalCustomThemeColors.current
  val context = LocalContext.current
  val josemedium = FontFamily(Font(R.font.josemedium))

  // Only the unselected border depends on this value; selected tabs look the same in both themes.
  val isLightTheme = ThemePreference.isLightTheme(context)

  val cardColors = CardDefaults.cardColors(
    containerColor = Color.Transparent
  )

  // Order matters: clip comes before clickable and background, so both the touch area and the
  // selected fill are cut to the 6 dp rounded corners, while the 4 dp outer padding stays outside
  // the pill.
  Card(
    modifier
      .padding(horizontal = 4.dp)
      .clip(RoundedCornerShape(6.dp))
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null
      ) {
        onClick()
      }
      .background(if (tabSelected) colors.textColor else Color.Transparent),
    colors = cardColors,

    shape = RoundedCornerShape(6.dp),
    border = if (tabSelected) {
      // Selected tabs get a solid textColor border matching their fill, while unselected tabs get
      // borderColor in light theme or textColor at 10% alpha otherwise.
      BorderStroke(1.dp, colors.textColor)
    } else if (isLightTheme) {
      BorderStroke(1.dp, colors.borderColor)
    } else {
      BorderStroke(1.dp, colors.textColor.copy(alpha = 0.1f))
    }
  ) {
    // Text color is the inverse of the fill, so a selected tab shows backgroundColor text on a
    // textColor pill.
    Text(
      text = text,
      modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp), // inner text padding
      color = if (tabSelected) colors.backgroundColor else colors.textColor,
      fontFamily = josemedium,
      fontSize = 16.sp
    )
  }
}
