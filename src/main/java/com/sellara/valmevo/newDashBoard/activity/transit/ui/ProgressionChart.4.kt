package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.progression.ChapterItem
import com.sellara.valmevo.theme.CustomThemeColors

// Progressed Sun · Life Chapters
@Composable
private fun SunLifeChaptersSection(colors: CustomThemeColors) {
    // Fixed rows: after the 9-year first span, each covers 30 years (9-39, 39-69, 69-99), matching
    // the caption's ~30 years per sign. Only the entry labelled now passes true.
    val chapters = listOf(
        ChapterItem("0 - 9", "Leo", false),
        ChapterItem("9-39 · now", "Virgo", true),
        ChapterItem("39-69", "Libra", false),
        ChapterItem("69-99", "Scorpio", false),
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ProgressionSectionTitle("Progressed Sun · Life Chapters",colors)
        Text(
            text = "~30 years per sign. Each sign change is a new act of who you're becoming.",
            color = colors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
        )
        Spacer(Modifier.height(12.dp))
        // Clip comes before background so the card colour is cut to the rounded corners. The
        // border reuses the same 10.dp shape so its outline follows that clip.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(colors.cardBackgroundColor)
                .border(0.8.dp, colors.borderColor, RoundedCornerShape(10.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // One equally weighted cell per chapter
            chapters.forEach { chapter ->
                ChapterCell(chapter, colors, modifier = Modifier.weight(1f))
            }
        }
    }
}
