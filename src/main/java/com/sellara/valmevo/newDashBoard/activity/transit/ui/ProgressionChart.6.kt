package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.progression.TimelineEvent
import com.sellara.valmevo.theme.CustomThemeColors

// ═══════════════════════════════════════════════════════════
// SECTIONS — Coming Up + Reading
// ═══════════════════════════════════════════════════════════

@Composable
private fun ComingUpSection(colors: CustomThemeColors) {
    // The events are a fixed list, shown top to bottom in this order. Each row's content comes
    // from one TimelineEvent.
    val events = listOf(
        TimelineEvent("SEP 2026 · AGE 30", "Prog Moon → Capricorn", "2.5 years of consolidating, executing, taking yourself seriously."),
        TimelineEvent("MAR 2027 · AGE 31", "Prog Sun △ Natal Jupiter", "Multi-year expansion window for work and visibility."),
        TimelineEvent("2028 · AGE 32", "Prog Venus → Sagittarius", "What you find beautiful stretches."),
        TimelineEvent("2036 · AGE 39", "Prog Sun → Libra", "The 30-year chapter changes."),
    )

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // SpaceBetween puts the title at the start and the "All 18" group at the end of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            ProgressionSectionTitle("Coming up · 10 years", colors)
            // The inner Row keeps the label and its arrow together as one group, centred on the
            // same line.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "All 18",
                    color = colors.textColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                )
                // With a null contentDescription, accessibility services skip the arrow, so only
                // the "All 18" text is read out.
                Icon(
                    Icons.AutoMirrored.Rounded.ArrowForward,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = colors.textColor
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        ProgressionCard(
            colors = colors,
            contentPaddingValues = PaddingValues(horizontal = 14.dp, vertical = 6.dp),
        ) {
            events.forEachIndexed { i, e ->
                EventRow(e, colors)
                // Dividers go only between rows, so four events give three dividers and none sits
                // under the last row. A single event gets no divider, and an empty list leaves the
                // card with only its padding.
                if (i != events.lastIndex) {
                    HorizontalDivider(color = colors.borderColor)
                }
            }
        }
    }
}

/**
 * The card's content is fixed text. Only colors changes between calls.
 */
@Composable
private fun ReadingSection(colors: CustomThemeColors) {
    ProgressionCard(
        colors = colors,
        contentPaddingValues = PaddingValues(14.dp),
    ) {
        Text(
            text = "READING OF YOUR CHAPTER",
            color = colors.orangeTextColor,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "The Virgo Years",
            color = colors.textColor,
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
        )
        Text(
            "You've been in your Virgo Sun chapter since age 9 — the impulse to refine, " +
                    "to be of use, to make things actually work.",
            color = colors.textColorLight,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
        )
        Spacer(Modifier.height(14.dp))
        Text(
            "Your progressed Moon in Sagittarius is leaning on it: restless not about your " +
                    "skills, but about the meaning underneath them.",
            color = colors.textColorLight,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
        )
        Spacer(Modifier.height(14.dp))
        // This last paragraph uses textColor and the bold font, unlike the textColorLight regular
        // paragraphs above it.
        Text(
            "In September 2026, the Moon shifts to Capricorn. Different question. " +
                    "Now what will you build with all of this?",
            color = colors.textColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
        )
    }
}
