/*
 * Lays out label/value pairs as rounded cards, two per row, using colors from the passed theme.
 * The composable splits the list into pairs and renders each pair as a row of equally weighted
 * columns. It pads an odd last row so that card keeps the same width as the others. An empty list
 * renders an empty column.
 */
package com.sellara.valmevo.love.composite.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.love.composite.components.CompositeJosefBold
import com.sellara.valmevo.love.composite.components.CompositeJosefRegular
import com.sellara.valmevo.theme.CustomThemeColors

//region SheetFactGrid
// ─────────────────────────────────────────────────────────────────────────────
// SheetFactGrid
// 2-column grid of labelled fact cards.
// ─────────────────────────────────────────────────────────────────────────────
@Composable
internal fun SheetFactGrid(
    facts: List<Pair<String, String>>,
    colors: CustomThemeColors
) {
    // The outer column stacks rows with 8 dp gaps and fills the width, so each row's weights split
    // the full available width.
    Column(
        modifier            = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // chunked(2) keeps the input order, so five facts give rows of sizes 2, 2 and 1; only the
        // final chunk can hold a single fact.
        facts.chunked(2).forEach { rowFacts ->
            Row(
                modifier              = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment     = Alignment.Top
            ) {
                // Each card has weight 1f, so two cards share the row width equally after the 8 dp
                // gap. Top alignment lets a card with wrapped text grow taller without moving its
                // neighbour.
                rowFacts.forEach { (label, value) ->
                    Column(
                        modifier            = Modifier
                            .weight(1f)
                            .background(
                                colors.cardBackgroundColor,
                                RoundedCornerShape(16.dp)
                            )
                            .padding(horizontal = 11.dp, vertical = 10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The label is uppercased only for display; the caller's string is not
                        // changed.
                        Text(
                            text       = label.uppercase(),
                            color      = colors.textColorLight,
                            fontSize   = 12.sp,
                            fontFamily = CompositeJosefBold
                        )
                        Text(
                            text       = value,
                            color      = colors.textColor,
                            fontSize   = 16.sp,
                            fontFamily = CompositeJosefRegular
                        )
                    }
                }
                // Empty cell keeps a lone last card at half width
                if (rowFacts.size == 1) Column(Modifier.weight(1f)) {}
            }
        }
    }
}

//endregion
