/*
 * Renders a settings sheet with two on/off options for time calculation, plus reset, cancel and
 * save actions. ZiWeiSettingsSheet holds no state of its own: the two Boolean values come from the
 * caller, and every tap goes back out through a callback. Each option row is a ZiWeiSettingSwitch
 * wrapping the custom ZiWeiSettingsSwitch toggle, and the bottom row uses two
 * ZiWeiSettingsActionButton instances. The caller must feed the updated Boolean back in for a
 * toggle to move.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors

/**
 * Built once at file level, so every composable below shares the same two font families instead of
 * creating new ones on each recomposition.
 */
private val ZiWeiSettingsRegularFont = FontFamily(Font(R.font.josefregular))
private val ZiWeiSettingsBoldFont = FontFamily(Font(R.font.josefbold))

/**
 * Reset, cancel and save each fire only their callback. Restoring defaults, discarding edits or
 * persisting values is left to the caller, and so is closing the sheet.
 */
@Composable
fun ZiWeiSettingsSheet(
    earlyZiNewDay: Boolean,
    useSolarTime: Boolean,
    onEarlyZiNewDayChanged: (Boolean) -> Unit,
    onUseSolarTimeChanged: (Boolean) -> Unit,
    onResetDefaults: () -> Unit,
    onCancel: () -> Unit,
    onSave: () -> Unit,
) {
    val colors = LocalCustomThemeColors.current

    // navigationBarsPadding comes after the fixed padding, so the system bar inset is added inside
    // the 24dp bottom gap and the buttons sit above the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, top = 8.dp, end = 18.dp, bottom = 24.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Row measures unweighted children first, so the reset link gets its full width and
            // the weighted title takes what is left. The title is one line with an ellipsis, so a
            // long title is cut off rather than pushing the link out of the row.
            Text(
                text = stringResource(R.string.ziwei_settings),
                modifier = Modifier.weight(1f),
                color = colors.textColor,
                fontSize = 22.sp,
                fontFamily = ZiWeiSettingsBoldFont,
                lineHeight = 28.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The clickable area is only the text's own bounds, with no extra padding around it.
            Text(
                text = stringResource(R.string.chinese_reset_defaults),
                modifier = Modifier.clickable(onClick = onResetDefaults),
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = ZiWeiSettingsRegularFont,
                lineHeight = 18.sp,
            )
        }

        Spacer(Modifier.height(36.dp))

        Text(
            text = stringResource(R.string.chinese_time_calculation),
            color = colors.textColor,
            fontSize = 16.sp,
            fontFamily = ZiWeiSettingsBoldFont,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.ziwei_time_calculation_description),
            color = colors.textColorLight,
            fontSize = 14.sp,
            fontFamily = ZiWeiSettingsRegularFont,
            lineHeight = 19.sp,
        )

        Spacer(Modifier.height(30.dp))

        // Passes the caller's callback straight through, so the new value reaches the caller
        // without being stored here.
        ZiWeiSettingSwitch(
            title = stringResource(R.string.chinese_early_zi_new_day),
            description = stringResource(R.string.chinese_early_zi_description),
            checked = earlyZiNewDay,
            onCheckedChange = onEarlyZiNewDayChanged,
        )

        HorizontalDivider(
            modifier = Modifier.padding(vertical = 22.dp),
            color = colors.borderColor,
        )

        ZiWeiSettingSwitch(
            title = stringResource(R.string.chinese_use_solar_time),
            description = stringResource(R.string.chinese_solar_time_description),
            checked = useSolarTime,
            onCheckedChange = onUseSolarTimeChanged,
        )

        Spacer(Modifier.height(34.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // With equal weights, both buttons split the row width minus the 12dp gap. For
            // example, a 324dp row gives each button 156dp.
            ZiWeiSettingsActionButton(
                title = stringResource(R.string.cancel),
                filled = false,
                onClick = onCancel,
                modifier = Modifier.weight(1f),
            )
            ZiWeiSettingsActionButton(
                title = stringResource(R.string.save),
                filled = true,
                onClick = onSave,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun ZiWeiSettingSwitch(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    val colors = LocalCustomThemeColors.current

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted text column fills the width left after the fixed-size toggle, so long
        // descriptions wrap instead of squeezing the toggle.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = colors.textColor,
                fontSize = 17.sp,
                fontFamily = ZiWeiSettingsBoldFont,
                lineHeight = 21.sp,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = description,
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = ZiWeiSettingsRegularFont,
                lineHeight = 18.sp,
            )
        }

        ZiWeiSettingsSwitch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * The toggle never changes itself. A tap reports the opposite of the current value, and the knob
 * moves only when the caller recomposes with the new checked value.
 */
@Composable
private fun ZiWeiSettingsSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    val colors = LocalCustomThemeColors.current
    // The track takes the theme button color when on and a fixed color when off, and the same
    // color is used for the border.
    val background = if (checked) colors.buttonBackgroundColor2 else Color(0xFFC9C9C9)

    // clip comes before background and clickable, so the fill and the touch ripple stay inside the
    // pill shape. padding comes after clickable, so the whole 48x28dp area reacts to taps while
    // the knob is inset by 3dp.
    Box(
        modifier = Modifier
            .size(width = 48.dp, height = 28.dp)
            .clip(CircleShape)
            .background(background)
            .border(1.dp, background, CircleShape)
            .clickable { onCheckedChange(!checked) }
            .padding(3.dp),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart,
    ) {
        // The 3dp padding leaves a 42x22dp content area, and size yields to those incoming
        // constraints, so the knob measures 22dp. With CenterStart it sits at x=3dp, and with
        // CenterEnd at x=23dp.
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(colors.bottomSheetBackgroundColor),
        )
    }
}

/**
 * A filled button uses the theme button color with white text. The outlined one uses the page
 * background, a thin light border and normal text color.
 */
@Composable
private fun ZiWeiSettingsActionButton(
    title: String,
    filled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalCustomThemeColors.current
    val shape = RoundedCornerShape(14.dp)

    // The shape is clipped before the background and click handling, so both follow the 14dp
    // rounded corners.
    Box(
        modifier = modifier
            .height(50.dp)
            .clip(shape)
            .background(if (filled) colors.buttonBackgroundColor2 else colors.backgroundColor)
            .border(
                width = 0.5.dp,
                color = if (filled) colors.buttonBackgroundColor2 else colors.textColorLight,
                shape = shape,
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = title,
            color = if (filled) Color.White else colors.textColor,
            fontSize = 17.sp,
            fontFamily = ZiWeiSettingsBoldFont,
            lineHeight = 21.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
