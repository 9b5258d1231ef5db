/*
 * Draws one row of a profile picker inside a lazy list: zodiac avatar, name, birth date and time,
 * birth place and a radio button, followed by a divider. The class holds the profile list, the
 * theme colors and a shared MutableState for the chosen profile. The invoke extension reads the
 * item at the given index. Both the row click and the radio click hand that state and this row's
 * profile to action objects. A row shows as checked when its id matches the id of the profile in
 * the shared state.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileZodiacAvatar
import com.sellara.valmevo.theme.CustomThemeColors

class ProfileSelectionItemContent(
    private val items: List<NewProfileListModel>,
    private val dynamicColors: CustomThemeColors,
    private val selectedProfile: MutableState<NewProfileListModel?>
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must lie in 0 until items.size, or this lookup throws.
        val profile = items[index]
        // Remembered so the same interaction source survives recomposition of this item.
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on profile, so a new handler is built only when a different profile lands at this
        // index; otherwise the same instance is reused.
        val clickHandler = remember(profile) {
            SelectProfileRowAction(selectedProfile, profile)
        }

        // The whole row is clickable with indication set to null, so a press shows no ripple and
        // goes straight to clickHandler.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = clickHandler
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProfileZodiacAvatar(profile)

            Spacer(modifier = Modifier.width(12.dp))

            // Weight 1f lets this column take all width left after the avatar and spacer, which
            // pushes the radio button to the row's end.
            Column(
                modifier = Modifier.weight(1f)
            ) {

                Text(
                    profile.name  , color = dynamicColors.textColor , fontSize = 20.sp, fontFamily = FontFamily(
                        Font(R.font.josefbold)
                    )
                )

                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Image(painter = painterResource(id = R.drawable.clock_icon),
                        contentDescription = "place",
                        modifier = Modifier.size(10.dp),
                        colorFilter = ColorFilter.tint(dynamicColors.textColor))
                    // The leading empty string makes the whole expression String concatenation,
                    // giving the date, then " at ", then the time.
                    Text(text = ""+formatDate(profile)+" at "+formatTime(profile), color = dynamicColors.textColorLight,
                        fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
                }

                Row(horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Image(painter = painterResource(id = R.drawable.place),
                        contentDescription = "place",
                        modifier = Modifier.size(10.dp),
                        colorFilter = ColorFilter.tint(dynamicColors.textColor))
                    // If birthPlace is null, toString() shows the text "null".
                    Text(text = ""+profile.birthPlace.toString(), color = dynamicColors.textColorLight,
                        fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
                }

            }

            // Reading selectedProfile.value here makes this item recompose whenever the selection
            // changes. Matching is by id, so a different instance with the same id still counts as
            // selected.
            val isSelected = selectedProfile.value?.id == profile.id
            // Keyed on profile in the same way as the row handler.
            val radioClickHandler = remember(profile) {
                SelectProfileRadioAction(selectedProfile, profile)
            }

            RadioButton(
                selected = isSelected,
                onClick = radioClickHandler,
                colors = RadioButtonDefaults.colors(
                    selectedColor = dynamicColors.buttonBackgroundColor2,
                    unselectedColor = dynamicColors.textColorLight
                )
            )
        }

        // Sits outside the Row, so it is emitted after every item, the last included, using the
        // border color at 70% alpha.
        HorizontalDivider(
            color = dynamicColors.borderColor.copy(alpha = 0.7f),
            thickness = 1.dp
        )
    }
}
