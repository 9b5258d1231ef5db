package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader

// Multi-step profile slider screen: the top progress bar, the current step
// page, and the bottom action button, with an optional loading overlay.
@Composable
fun SliderProfileV2Screen(
    page: Int,

    // name
    fullName: String,
    onNameChange: (String) -> Unit,

    // who you are
    gender: Int,
    onGenderSelected: (Int) -> Unit,
    relationshipStatus: String,
    onRelationshipSelected: (String) -> Unit,

    // birth details
    birthDateText: String,
    birthTimeText: String,
    unknownTime: Boolean,
    onUnknownTimeChange: (Boolean) -> Unit,
    onBirthDateClick: () -> Unit,
    onBirthTimeClick: () -> Unit,

    // place
    placeText: String,
    timezoneText: String,
    latitudeText: String,
    longitudeText: String,
    isTimezoneLoading: Boolean,

    // nav
    /** Enables/disables the Next button */
    canProceed: Boolean,
    /** Shows the loading overlay and disables the Next button */
    isSubmitting: Boolean,
    onPlaceClick: () -> Unit,
    onBack: () -> Unit,
    onNext: () -> Unit,

    /** Passed to ConfirmPage to edit the birth date */
    onEditBirthDate: () -> Unit,
    /** Passed to ConfirmPage to edit the birth time */
    onEditBirthTime: () -> Unit,
    /** Passed to ConfirmPage to edit the birth place */
    onEditBirthPlace: () -> Unit
) {
    val colors = LocalCustomThemeColors.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .systemBarsPadding()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(Modifier.height(12.dp))

            // Progress counts the current page as done out of five steps, so page 1 gives 0.4 and
            // page 4 gives 1.0. coerceIn keeps the fraction inside 0..1 for any out-of-range page,
            // because fillMaxWidth needs a value in that range. The header is hidden on page 0, so
            // the first page has no back button.
            TopProgressBarV2(
                progress = ((page + 1) / 5f).coerceIn(0f, 1f),
                colors = colors,
                visible = page != 0,
                onBack = onBack
            )

            Spacer(Modifier.height(20.dp))

            // weight(1f) gives the scrollable content all the height left over. This keeps the
            // button pinned at the bottom, even when a page is taller than the screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A page outside 0..4 leaves this area empty, but the header and the Next button
                // still show.
                when (page) {
                    0 -> NamePage(fullName, onNameChange, colors)
                    1 -> WhoYouArePage(gender, relationshipStatus, onGenderSelected, onRelationshipSelected, colors)
                    2 -> BirthDetailsPage(birthDateText, birthTimeText, unknownTime, onUnknownTimeChange, onBirthDateClick, onBirthTimeClick, colors)
                    3 -> {
                        // "-" marks a value that has not been resolved yet. The place only counts
                        // as having coordinates once latitude, longitude and timezone are all set.
                        val hasCoordinates = latitudeText != "-" && longitudeText != "-" && timezoneText != "-"
                        BirthPlacePage(placeText, hasCoordinates, timezoneText, latitudeText, longitudeText, isTimezoneLoading, onPlaceClick, colors)
                    }
                    // The confirm step shows date, time and place, and lets each one be edited
                    // through its own callback.
                    4 -> ConfirmPage(
                        birthDateText = birthDateText,
                        birthTimeText = birthTimeText,
                        placeText = placeText,
                        onEditBirthDate = onEditBirthDate,
                        onEditBirthTime = onEditBirthTime,
                        onEditBirthPlace = onEditBirthPlace,
                        colors = colors
                    )
                }
            }

            // The button stays disabled while a submit is in progress, so it cannot trigger onNext
            // again until isSubmitting turns false.
            Button(
                onClick = onNext,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = canProceed && !isSubmitting,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.buttonBackgroundColor,
                    contentColor = colors.textColor,
                    disabledContainerColor = colors.buttonBackgroundColor.copy(alpha = 0.5f),
                    disabledContentColor = colors.textColor.copy(alpha = 0.4f)
                )
            ) {
                Text(
                    // Last page shows "looks good" instead of "next"
                    text = stringResource(if (page == 4) R.string.looks_good else R.string.next),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.josemedium))
                )
            }

            Spacer(Modifier.height(16.dp))
        }

        // ── Loading overlay shown while submitting ──
        if (isSubmitting) {
            // This overlay is declared after the Column in the same Box, so it draws on top of the
            // whole screen. The background shows through at 25%.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.backgroundColor.copy(alpha = 0.75f)),
                contentAlignment = Alignment.Center
            ) {
                CommonAppLoader()
            }
        }
    }
}

/**
 * Header row with a back button and a horizontal progress track. It renders nothing when not
 * visible.
 */
@Composable
private fun TopProgressBarV2(
    progress: Float,
    colors: com.sellara.valmevo.theme.CustomThemeColors,
    visible: Boolean,
    onBack: () -> Unit
) {
    // Returning early drops the whole 56dp header. The 12dp and 20dp spacers around it still apply
    // on page 0.
    if (!visible) return

    val headerHeight = 56.dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight)
    ) {
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.CenterStart)
        ) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "Back",  tint = colors.featureIconColor)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp)
                .background(colors.featureIconColor.copy(alpha = 0.15f), RoundedCornerShape(1.dp))
                .clip(RoundedCornerShape(8.dp))
        ) {
            // The fill width is the progress fraction of the track's width. At 0.4 it covers 40%
            // of the track.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress)
                    .height(10.dp)
                    .background(colors.featureIconColor, RoundedCornerShape(5.dp))
                    .clip(RoundedCornerShape(8.dp))
            )
        }
    }
}
