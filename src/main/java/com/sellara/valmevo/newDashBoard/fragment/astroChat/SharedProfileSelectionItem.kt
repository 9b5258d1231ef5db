/*
 * Draws one selectable profile row for a lazy list. Each call to invoke reads one profile by index
 * and shows its zodiac avatar, name, birth date and time, birth place and a radio button, then a
 * divider. Tapping the row or the radio button passes that profile to onProfileSelect. The item
 * keeps no selection state of its own, so the checked radio shows only the selectedProfileId given
 * at construction. A profile whose id equals disabledProfileId is dimmed and ignores taps.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileZodiacAvatar
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Holds the whole list plus the selected and disabled ids, so one instance can draw any row. A
 * null id in either field means no profile is selected or disabled.
 */
class SharedProfileSelectionItem(
    private val items: List<NewProfileListModel>,
    private val disabledProfileId: Int?,
    private val onProfileSelect: (NewProfileListModel) -> Unit,
    private val dynamicColors: CustomThemeColors,
    private val isLightTheme: Boolean,
    private val selectedProfileId: Int?
) {
    /**
     * The index must lie inside items, because items[index] throws for a value out of range.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val profile = items[index]
        // Checking for null first keeps every row enabled when no profile is disabled. For
        // example, with disabledProfileId = 5, only the row whose profile.id is 5 gets isDisabled
        // = true.
        val isDisabled = disabledProfileId != null && profile.id == disabledProfileId
        // Remembered so the same interaction source survives recomposition of this row.
        val interactionSource = remember { MutableInteractionSource() }
        // A disabled row drops to alpha 0.4 and has clickable switched off, but it still takes its
        // space in the list. Setting indication = null removes the row's ripple. The onClick
        // lambda is remembered with the callback and the profile as keys, so it is rebuilt only
        // when one of them changes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .alpha(if (isDisabled) 0.4f else 1f)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = !isDisabled,
                    onClick = remember(onProfileSelect, profile) {
                        { onProfileSelect(profile) }
                    }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left icon
            ProfileZodiacAvatar(
                profile = profile,
                backColor = if (isLightTheme) dynamicColors.singleBackgroundColor else dynamicColors.cardBackgroundColor
            )

            // Space between logo and text
            Spacer(modifier = Modifier.width(12.dp))

            // Weight 1f gives the text column all the width left after the avatar and spacer,
            // which keeps the radio button at the row's end.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // Name of the profile
                Text(
                    text = profile.name,
                    fontSize = 20.sp,
                    color = dynamicColors.textColor,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.clock_icon),
                        contentDescription = "Date and time",
                        modifier = Modifier
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(dynamicColors.textColor)
                    )

                    // Date and time come from the model's own formatters. Unlike the birth place
                    // below, this line sets no maxLines, so a long value can wrap.
                    Text(
                        text = "${profile.formatDate()} at ${profile.formatTime()}", // Combining date and time here
                        fontSize = 14.sp,
                        color = dynamicColors.textColorLight,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.place),
                        contentDescription = "Birth place",
                        modifier = Modifier
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(dynamicColors.textColor)
                    )

                    // The birth place is capped at one line and cut off with an ellipsis, so a
                    // long place name cannot make the row taller.
                    Text(
                        text = profile.birthPlace,
                        fontSize = 14.sp,
                        color = dynamicColors.textColorLight,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        overflow = TextOverflow.Ellipsis, // This will add ellipsis at the end if text exceeds the maximum lines
                        maxLines = 1, // Ensure the text does not occupy more than 1 line
                    )
                }
            }
            // Checked only when selectedProfileId is not null and equals this profile's id. Its
            // click goes to the same onProfileSelect as the row, and it is disabled together with
            // the row.
            RadioButton(
                selected = selectedProfileId != null && selectedProfileId == profile.id,
                onClick = remember(onProfileSelect, profile) { { onProfileSelect(profile) } },
                enabled = !isDisabled,
                colors = RadioButtonDefaults.colors(
                    selectedColor = dynamicColors.buttonBackgroundColor2,
                    unselectedColor = dynamicColors.textColorLight
                )
            )
        }
        // Divider between profiles
        HorizontalDivider(thickness = 1.dp, color = dynamicColors.borderColor.copy(0.7f))
    }
}
