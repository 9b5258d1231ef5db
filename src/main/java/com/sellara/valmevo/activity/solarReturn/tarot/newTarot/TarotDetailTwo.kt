/*
 * Lays out the full reading of one yes/no card as a single column: the name, the answer line, the
 * keywords, the description, and then each section's title and content. It only displays what it
 * is given and keeps no state; mContext is used only to format the answer string.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotCard
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotSection
import com.sellara.valmevo.theme.CustomThemeColors

/** The reading of one yes/no card: its name and answer, its keywords, the reading text and each section. */
@Composable
fun TarotDetailTwo(
    card: TarotCard,
    description: String,
    sections: List<TarotSection>,
    dynamicColors: CustomThemeColors,
    mContext: Context
) {
    // spacedBy puts 10 dp between every child, including between a section's title and its
    // content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = card.name,
            modifier = Modifier.fillMaxWidth(),
            color = dynamicColors.textColor,
            fontSize = 24.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            textAlign = TextAlign.Center
        )
        // card.value is the format argument of R.string.tarot_answer_is, so its surrounding
        // wording and position come from the resource resolved through mContext.
        Text(
            text = mContext.getString(R.string.tarot_answer_is, card.value),
            modifier = Modifier.fillMaxWidth(),
            color = dynamicColors.newHighlightTextColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            textAlign = TextAlign.Center
        )
        Text(
            text = card.keywords,
            modifier = Modifier.fillMaxWidth(),
            color = dynamicColors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Center
        )
        // Unlike the three lines above it, this text is neither centred nor given fillMaxWidth.
        Text(
            text = description,
            color = dynamicColors.textColor,
            fontSize = 16.sp,
            lineHeight = 26.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
        // Sections appear in list order; an empty list ends the column at the description.
        sections.forEach { section ->
            Text(
                text = section.title,
                color = dynamicColors.textColor,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
            // The content uses the same size and line height as the description, so each section
            // body reads as part of one text.
            Text(
                text = section.content,
                color = dynamicColors.textColor,
                fontSize = 16.sp,
                lineHeight = 26.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }
    }
}
