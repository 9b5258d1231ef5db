/*
 * Renders the body of the astro chat disclaimer bottom sheet: a title row with a close button, a
 * divider, four headed sections and a closing acknowledgement paragraph, all in one scrollable
 * column. Colors come from the passed CustomThemeColors, and every visible text except the icon
 * description comes from string resources. The composable keeps no state of its own. When the
 * close icon is tapped it calls onDismiss, and the caller decides how to hide the sheet.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
 * The caller owns whether the sheet is shown. dynamicColors supplies the background, text, light
 * text and divider colors used throughout.
 */
@Composable
fun DisclaimerBottomSheetContent(
    onDismiss: () -> Unit,
    dynamicColors: CustomThemeColors
) {

    // Padding comes before background in the modifier chain, so the sheet color fills only the
    // area inside the 20 dp inset on the top and sides. The bottom inset is 0, so the space at the
    // end comes from the last paragraph's own padding.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, start = 20.dp, end = 20.dp, bottom = 0.dp)
            .background(dynamicColors.bottomSheetBackgroundColor),
        horizontalAlignment = Alignment.Start
    ) {
        // All content sits in a single item, so the column scrolls as one block and every section
        // is composed together rather than as each scrolls into view.
        item {
            // The row splits its width 0.9 to 0.1 between title and close button, so a long title
            // wraps within its share instead of pushing the button off screen.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // stringResource resolves against the current configuration, so the text follows
                // the device language when composition reruns.
                val disclaimer = stringResource(R.string.disclaimer_txt)
                // This value is scoped to the Row lambda, so the same font is declared again below
                // for the section headings.
                val josefbold = FontFamily(Font(R.font.josefbold))

                Text(
                    text = disclaimer,
                    modifier = Modifier
                        .weight(0.9f)
                        .padding(top = 12.dp, bottom = 4.dp),
                    fontSize = 20.sp,
                    fontFamily = josefbold,
                    color = dynamicColors.textColor
                )

                // Close button
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .weight(0.1f)
                        .size(24.dp)
                ) {
                    // Tinted with textColor so the icon matches the title under whatever theme
                    // colors are passed in.
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = "Close",
                        tint = dynamicColors.textColor
                    )
                }
            }

            // Divider
            HorizontalDivider(
                color = dynamicColors.dividerColor,
                thickness = 1.dp,
                modifier = Modifier.padding(top = 4.dp, bottom = 4.dp)
            )

            // Bold is used for every heading and regular for every body paragraph below.
            val josefbold = FontFamily(Font(R.font.josefbold))
            val josefRegular = FontFamily(Font(R.font.josefregular))

            // SECTION 1 — What ValmeVo does
            val valmevoLegalDisclaimer = stringResource(R.string.valmevo_chatbot_legal_disclaimer)

            // Every heading uses 18 sp bold in textColor with 8 dp below. This first one also has
            // 16 dp on top to separate it from the divider.
            Text(
                text = valmevoLegalDisclaimer,
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                fontSize = 18.sp,
                fontFamily = josefbold,
                color = dynamicColors.textColor
            )

            val description1 = stringResource(R.string.valmevo_uses_traditional_vedic_astrology_sources_and_algorithmic_interpretation_to_offer_general_insights_for_reflection_it_is_not_a_licensed_professional_service_and_its_content_is_provided_as_is)

            // Every body paragraph uses 16 sp regular with a 24 sp line height in textColorLight.
            // The 16 dp below spaces it from the next heading.
            Text(
                text = description1,
                modifier = Modifier.padding(bottom = 16.dp),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontFamily = josefRegular,
                color = dynamicColors.textColorLight
            )

            // SECTION 2 — No professional advice (BOLD HEADING)
            val noProfessionalAdviceTitle = stringResource(R.string.no_professional_advice)

            Text(
                text = noProfessionalAdviceTitle,
                modifier = Modifier.padding(bottom = 8.dp),
                fontSize = 18.sp,
                fontFamily = josefbold,
                color = dynamicColors.textColor
            )

            val description2 = stringResource(R.string.information_supplied_by_the_chatbot_is_educational_only_and_must_not_be_treated_as_medical_legal_financial_psychological_or_other_professional_counsel_always_consult_a_suitably_qualified_adviser_before_acting_on_any_suggestion)

            Text(
                text = description2,
                modifier = Modifier.padding(bottom = 16.dp),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontFamily = josefRegular,
                color = dynamicColors.textColorLight
            )

            // SECTION 3 — User responsibility (BOLD HEADING)
            val userResponsibilityTitle = stringResource(R.string.user_responsibility)

            Text(
                text = userResponsibilityTitle,
                modifier = Modifier.padding(bottom = 8.dp),
                fontSize = 18.sp,
                fontFamily = josefbold,
                color = dynamicColors.textColor
            )

            val description3 = stringResource(R.string.you_remain_solely_responsible_for_the_choices_you_make_do_not_base_critical_decisions_such_as_treatment_plans_investments_legal_actions_or_life_changing_commitments_solely_on_chatbot_output)

            Text(
                text = description3,
                modifier = Modifier.padding(bottom = 16.dp),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontFamily = josefRegular,
                color = dynamicColors.textColorLight
            )

            // SECTION 4 — Limitation of liability (BOLD HEADING)
            val limitationOfLiabilityTitle = stringResource(R.string.limitation_of_liability)

            Text(
                text = limitationOfLiabilityTitle,
                modifier = Modifier.padding(bottom = 8.dp),
                fontSize = 18.sp,
                fontFamily = josefbold,
                color = dynamicColors.textColor
            )

            val description4 = stringResource(R.string.valmevo_its_creators_and_affiliates_disclaim_all_liability_for_losses_injuries_or_damages_of_any_kind_arising_from_use_misuse_or_reliance_on_this_service_use_is_at_your_own_risk)

            Text(
                text = description4,
                modifier = Modifier.padding(bottom = 16.dp),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontFamily = josefRegular,
                color = dynamicColors.textColorLight
            )

            // FINAL PARAGRAPH — Acknowledgement (NO HEADING)
            val finalDisclaimerText = stringResource(R.string.by_continuing_you_acknowledge_that_you_have_read_understood_and_agreed_to_the_above_terms_and_you_accept_that_any_guidance_received_is_supplemental_subject_to_your_own_judgment_and_subordinate_to_professional_advice)

            // This paragraph has no heading and takes 28 dp of bottom padding, which gives the
            // sheet its end spacing since the column adds none at the bottom.
            Text(
                text = finalDisclaimerText,
                modifier = Modifier.padding(bottom = 28.dp),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontFamily = josefRegular,
                color = dynamicColors.textColorLight
            )
        }
    }
}
