package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.love.composite.model.CompositeResponse
import com.sellara.valmevo.theme.CustomThemeColors

// Card showing a label, with the name and count underneath when either is present.
@Composable
private fun HemisphereCard(
    label: String,
    name: String?,
    count: Int?,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(colors.backgroundColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 10.dp, vertical = 8.dp)
    ) {
        Text(label, color = colors.textColorLight, fontSize = 10.sp, fontFamily = compositeJosefBold)
        Spacer(Modifier.height(2.dp))
        // Blank display text and a null count are both dropped before joining, so the result is
        // "North (5)", "North", "(5)" or empty, and never has a stray space.
        val detail = listOfNotNull(name?.compositeDisplayText()?.takeIf { it.isNotBlank() }, count?.let { "($it)" }).joinToString(" ")
        // With neither part present, the card shows only its label and the spacer.
        if (detail.isNotBlank()) {
            Text(
                detail,
                color = colors.textColor,
                fontSize = 14.sp,
                fontFamily = compositeJosefBold,
            )
        }
    }
}

// Shows the relationship theme and interpretation summary; renders nothing when both are blank.
@Composable
fun CompositeNarrativeCallout(
    response: CompositeResponse,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
) {
    // Checked up front so a response with no text draws no empty gold box.
    if (response.relationship_theme.isNullOrBlank() && response.interpretation_summary.isNullOrBlank()) return
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(compositeGoldSoft, RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp, vertical = 13.dp)
    ) {
        response.relationship_theme?.takeIf { it.isNotBlank() }?.let {
            Text(it, color = compositeHighlightText, fontSize = 18.sp, fontFamily = compositeJosefBold)
        }
        response.interpretation_summary?.takeIf { it.isNotBlank() }?.let {
            // The gap belongs to the summary, so it is emitted only when a summary is shown.
            Spacer(Modifier.height(4.dp))
            Text(it, color = compositeHighlightText, fontSize = 16.sp, fontFamily = compositeJosefRegular)
        }
    }
}
