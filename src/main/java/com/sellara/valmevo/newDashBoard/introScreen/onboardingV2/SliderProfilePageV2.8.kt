package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import androidx.compose.foundation.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

// Confirmation screen that shows the birth details and lets the user edit each one.
@Composable
private fun ConfirmPage(
    birthDateText: String,
    birthTimeText: String,
    placeText: String,
    onEditBirthDate: () -> Unit,
    onEditBirthTime: () -> Unit,
    onEditBirthPlace: () -> Unit,
    colors: CustomThemeColors
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Only the image, title and subtitle are centered. The summary column below stays
        // start-aligned.
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            DrawableImage(
                id = R.drawable.ic_confirmdetail_img,
                modifier = Modifier.size(120.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            PageTitle(stringResource(id = R.string.confirm_your_details), colors)
            Spacer(modifier = Modifier.height(12.dp))
            PageSubtitle(
                stringResource(id = R.string.this_is_where_trust_is_won_if_anything_looks_off_edit_it_now),
                colors
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            SectionLabel(stringResource(id = R.string.birth_summary), colors)
            Spacer(modifier = Modifier.height(10.dp))

            // Clip comes before background so the fill follows the 12.dp corners. The border
            // reuses the same shape so the outline matches. Padding is applied last so the 22.dp
            // inset sits inside the border.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.cardBackgroundColor)
                    .border(1.dp, colors.borderColor, RoundedCornerShape(12.dp))
                    .padding(22.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each row forwards its edit callback unchanged. Rows stay in date, time, place
                // order, with dividers only between them, never after the last.
                ConfirmRow(
                    label = stringResource(R.string.birth_date),
                    value = birthDateText,
                    onEditClick = onEditBirthDate,
                    icon = R.drawable.ic_calendar,
                    colors = colors
                )
                // The divider's 6.dp vertical padding adds to the 12.dp spacedBy gap. Each row
                // therefore ends 18.dp from the 1.dp line.
                Divider(
                    Modifier
                        .padding(vertical = 6.dp)
                        .height(1.dp)
                        .fillMaxWidth(),
                    color = colors.dividerColor
                )

                ConfirmRow(
                    label = stringResource(R.string.birth_time),
                    value = birthTimeText,
                    onEditClick = onEditBirthTime,
                    icon = R.drawable.ic_clock,
                    colors = colors
                )
                // Same spacing as the first divider, so both gaps look identical.
                Divider(
                    Modifier
                        .padding(vertical = 6.dp)
                        .height(1.dp)
                        .fillMaxWidth(),
                    color = colors.dividerColor
                )

                ConfirmRow(
                    label = stringResource(R.string.birth_place),
                    value = placeText,
                    onEditClick = onEditBirthPlace,
                    icon = R.drawable.ic_location,
                    colors = colors
                )
            }
        }
    }
}
