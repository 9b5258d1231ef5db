package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

// Onboarding page asking for the user's gender and relationship status.
@Composable
private fun WhoYouArePage(
    selectedGender: Int,
    selectedRelationship: String,
    onGenderSelected: (Int) -> Unit,
    onRelationshipSelected: (String) -> Unit,
    dynamicColors: CustomThemeColors
) {
    Column(modifier = Modifier.fillMaxWidth()) {

        // Only the header block is centered. The form sections below keep their default start
        // alignment.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DrawableImage(
                drawable = R.drawable.ic_whoyouare_img,
                modifier = Modifier.size(120.dp),
            )
            Spacer(modifier = Modifier.height(12.dp))
            PageTitle(text = stringResource(id = R.string.who_you_are), dynamicColors)
            Spacer(modifier = Modifier.height(12.dp))
            PageSubtitle(
                text = stringResource(id = R.string.this_helps_us_get_your_reading_right_for_you),
                dynamicColors
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        Column(modifier = Modifier.fillMaxWidth()) {

            SectionLabel(text = stringResource(id = R.string.your_gender), dynamicColors)
            Spacer(modifier = Modifier.height(10.dp))
            // Gender index: 0 = male, 1 = female, 2 = other
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each of the three chips takes weight(1f), so they split the row width equally
                // after the two 10dp gaps. A selectedGender outside 0..2 highlights none.
                GenderChip(
                    modifier = Modifier.weight(1f),
                    label = stringResource(id = R.string.male),
                    isSelected = selectedGender == 0,
                    strokeIcon = R.drawable.male,
                    dynamicColors = dynamicColors,
                    onClick = { onGenderSelected(0) }
                )
                GenderChip(
                    modifier = Modifier.weight(1f),
                    label = stringResource(id = R.string.female),
                    isSelected = selectedGender == 1,
                    strokeIcon = R.drawable.female,
                    dynamicColors = dynamicColors,
                    onClick = { onGenderSelected(1) }
                )
                GenderChip(
                    modifier = Modifier.weight(1f),
                    label = stringResource(id = R.string.other),
                    isSelected = selectedGender == 2,
                    strokeIcon = R.drawable.other_gender,
                    dynamicColors = dynamicColors,
                    onClick = { onGenderSelected(2) }
                )
            }

            Spacer(modifier = Modifier.height(25.dp))

            SectionLabel(text = stringResource(id = R.string.your_relationship_status), dynamicColors)
            Spacer(modifier = Modifier.height(10.dp))
            // These labels are localized strings, and the chosen label itself is passed to
            // onRelationshipSelected. The stored value therefore depends on the current locale,
            // and a value saved under another language matches no chip below.
            val relationships = listOf(
                stringResource(id = R.string.single),
                stringResource(id = R.string.married),
                stringResource(id = R.string.in_relationship),
                stringResource(id = R.string.divorced)
            )
            // Relationship options are laid out two per row
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // chunked(2) turns the four labels into two rows of two. If the list had an odd
                // count, the last row would hold one chip, and weight(1f) would let it fill the
                // whole width.
                relationships.chunked(2).forEach { row ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // A chip is selected only when the exact label text equals
                        // selectedRelationship. An empty or unknown value leaves every chip
                        // unselected.
                        row.forEach { label ->
                            SelectChip(
                                modifier = Modifier.weight(1f),
                                label = label,
                                isSelected = selectedRelationship == label,
                                onClick = { onRelationshipSelected(label) },
                                dynamicColors = dynamicColors
                            )
                        }
                    }
                }
            }
        }

    }
}
