package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader

@Composable
private fun BirthDetailsCheckbox(checked: Boolean, colors: CustomThemeColors) {
    Checkbox(
        checked = checked,
        onCheckedChange = null,
        modifier = Modifier.scale(0.9f),
        colors = CheckboxDefaults.colors(
            checkedColor = colors.textColor,
            uncheckedColor = colors.textColor,
            checkmarkColor = colors.backgroundColor
        )
    )
}

@Composable
private fun BirthPlacePage(
    placeText: String,
    showDetails: Boolean,
    timezoneText: String,
    latitudeText: String,
    longitudeText: String,
    isTimezoneLoading: Boolean,
    onPlaceClick: () -> Unit,
    colors: CustomThemeColors
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DrawableImage(R.drawable.ic_birthplace_img, Modifier.size(120.dp))
            Spacer(modifier = Modifier.height(12.dp))
            PageTitle(stringResource(R.string.enter_your_birth_place), colors)
            Spacer(modifier = Modifier.height(12.dp))
            PageSubtitle(
                stringResource(R.string.small_differences_can_change_your_rising_sign_use_the_most_accurate_info_you_have) ,
                colors
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SectionLabel(stringResource(R.string.place_of_birth), colors)
            Spacer(modifier = Modifier.height(10.dp))
            // The place counts as unset only while placeText still equals the localized
            // placeholder, compared ignoring case, so any other text, including an empty string,
            // counts as a chosen place.
            val isPlaceUnset = placeText.equals(
                stringResource(R.string.select_your_birth_place),
                ignoreCase = true
            )
            // The tile is tappable only while the place is unset; once a place is shown,
            // onPlaceClick can no longer fire from here.
            InputTile(
                text = placeText,
                onClick = onPlaceClick,
                icon = R.drawable.ic_location,
                colors = colors,
                enabled = isPlaceUnset
            )

            // Loading takes precedence: while the timezone is being fetched, the details stay
            // hidden even if showDetails is true.
            if (isTimezoneLoading) {

                Spacer(modifier = Modifier.height(24.dp))
                // Show loading bar when fetching timezone
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CommonAppLoader()
                }
            } else if (showDetails) {
                Spacer(modifier = Modifier.height(18.dp))

                DetailRow(label = stringResource(R.string.time_zone), value = timezoneText, colors = colors)
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 8.dp)
                        .height(1.dp)
                        .fillMaxWidth(),
                    color = colors.dividerColor
                )

                DetailRow(label = stringResource(R.string.latitude), value = latitudeText, colors = colors)
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 8.dp)
                        .height(1.dp)
                        .fillMaxWidth(),
                    color = colors.dividerColor
                )

                DetailRow(label = stringResource(R.string.longitude), value = longitudeText, colors = colors)
            }
        }
    }
}
