package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Stateless birth-details step. The caller owns the date and time text, the unknown-time flag and
 * the picker callbacks. This page only shows them and reports taps.
 */
@Composable
private fun BirthDetailsPage(
    dateText: String,
    timeText: String,
    unknownTime: Boolean,
    onUnknownTimeChange: (Boolean) -> Unit,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit,
    dynamicColors: CustomThemeColors
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The header block is centred, while the inputs below keep the outer column's start
        // alignment.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DrawableImage(R.drawable.ic_birthdetail_img, Modifier.size(120.dp))
            Spacer(Modifier.height(12.dp))
            PageTitle(stringResource(R.string.enter_your_birth_details), dynamicColors)
            Spacer(Modifier.height(12.dp))
            PageSubtitle(
                stringResource(R.string.we_use_this_to_calculate_your_sun_other_placements),
                dynamicColors
            )
        }
        Spacer(Modifier.height(32.dp))
        Column(horizontalAlignment = Alignment.Start) {
            SectionLabel(stringResource(R.string.date_of_birth), dynamicColors)
            Spacer(Modifier.height(10.dp))
            InputTile(dateText, onDateClick, R.drawable.ic_calendar, dynamicColors)
            Spacer(Modifier.height(25.dp))
            SectionLabel(stringResource(R.string.time_of_birth), dynamicColors)
            Spacer(Modifier.height(10.dp))
            // The time tile stays visible and clickable whatever unknownTime is; the checkbox only
            // reports the flag.
            InputTile(timeText, onTimeClick, R.drawable.ic_clock, dynamicColors)
            Spacer(Modifier.height(25.dp))
            // State is hoisted. This only asks the caller to flip the flag, and the checkbox
            // redraws once the caller passes the new unknownTime back.
            Row(
                modifier = Modifier.clickable { onUnknownTimeChange(!unknownTime) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Drop the minimum touch target so the checkbox sits tight against its label.
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    // onCheckedChange is null so the checkbox takes no clicks of its own. Taps
                    // anywhere on the row reach the Row's clickable, so the flag flips once per
                    // tap, not twice.
                    Checkbox(
                        checked = unknownTime,
                        onCheckedChange = null,
                        colors = CheckboxDefaults.colors(checkedColor = dynamicColors.textColor)
                    )
                }
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.don_t_know),
                    color = dynamicColors.textColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }
        }
    }
}
