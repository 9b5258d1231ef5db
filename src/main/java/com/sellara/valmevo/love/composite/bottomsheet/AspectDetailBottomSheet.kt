/*
 * Builds the body of a bottom sheet for one composite aspect, top to bottom: a bold title, then an
 * optional general description, then a grid of numeric facts. Each section is shown only when its
 * data is present, so sparse aspects produce a shorter sheet.
 */
package com.sellara.valmevo.love.composite.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.love.composite.components.aspectGeneralInfo
import com.sellara.valmevo.love.composite.components.compositeDisplayText
import com.sellara.valmevo.love.composite.components.CompositeJosefBold
import com.sellara.valmevo.love.composite.components.CompositeJosefRegular
import com.sellara.valmevo.love.composite.model.CompositeAspect
import com.sellara.valmevo.theme.CustomThemeColors

import java.util.Locale

/**
 * The key falls back from type_id to type to an empty string, and is lowercased with Locale.US so
 * the result does not depend on the device locale.
 */
@Composable
fun AspectDetailBottomSheet(aspect: CompositeAspect, colors: CustomThemeColors) {
    // Lookup key for the general description of this aspect type
    val key = (aspect.type_id ?: aspect.type ?: "").lowercase(Locale.US)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Null or blank parts are dropped before joining, so a missing planet never leaves a
        // double space. For example, a null aspecting_planet yields just the type and the aspected
        // planet.
        val title = listOfNotNull(
            aspect.aspecting_planet?.let { compositeDisplayText(it) }?.takeIf { it.isNotBlank() },
            aspect.type?.let { compositeDisplayText(it) }?.takeIf { it.isNotBlank() },
            aspect.aspected_planet?.let { compositeDisplayText(it) }?.takeIf { it.isNotBlank() },
        ).joinToString(" ")
        // If all three parts are missing, the joined title is empty and no title text is drawn.
        if (title.isNotBlank()) {
            Text(
                text = title,
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = CompositeJosefBold,
            )
        }
        // This gap is added even when no title is shown.
        Spacer(modifier = Modifier.height(12.dp))

        // A key with no entry skips both the description and its trailing spacer.
        aspectGeneralInfo[key]?.let { info ->
            Text(
                text = info,
                color = colors.textColor,
                fontSize = 16.sp,
                fontFamily = CompositeJosefRegular,
            )
            Spacer(modifier = Modifier.height(14.dp))
        }

        val facts = buildList {
            // Locale.US forces a dot as the decimal separator, so an orb of 3.456 shows as
            // "3.46°".
            aspect.orb?.let { add("Orb" to "%.2f°".format(Locale.US, it)) }
            // The doubled percent sign prints a literal "%", so 72.34 shows as "72.3%".
            aspect.strength?.let { add("Strength" to "%.1f%%".format(Locale.US, it)) }
        }
        // When both orb and strength are null, the grid is left out entirely.
        if (facts.isNotEmpty()) SheetFactGrid(facts, colors)
    }
}
