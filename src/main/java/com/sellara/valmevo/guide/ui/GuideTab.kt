/*
 * Shows a guide screen by loading its sections from GuideRepository off the main thread for the
 * current language and showing a spinner until they arrive. Each section is then drawn as a title,
 * a horizontal row of icon cells and, except after the last one, a divider. GuideTabV3 loads the
 * data and picks a lazy vertical list or a plain column. GuideSectionContent draws one section,
 * and GuideItemCell draws one item and passes taps up to the caller's onItemClick.
 */
package com.sellara.valmevo.guide.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.guide.data.GuideRepository
import com.sellara.valmevo.guide.model.GuideItem
import com.sellara.valmevo.guide.model.GuideSection
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.LocaleHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun GuideTabV3(
    onItemClick: (GuideItem) -> Unit,
    modifier: Modifier = Modifier,
    scrollable: Boolean = false
) {
    val t = localCustomThemeColors.current
    val ctx = LocalContext.current
    val config = LocalConfiguration.current
    // The language is read again whenever the context or configuration changes, such as after a
    // locale switch, and a new value restarts the loading below.
    val language = remember(ctx, config) { LocaleHelper.getLanguage(ctx) }

    val sections by produceState<List<GuideSection>?>(null, language) {
        // Setting the value back to null brings back the spinner while another language loads, so
        // the previous language's sections are not shown in the meantime.
        value = null
        // The repository read runs on the IO dispatcher, and produceState cancels this coroutine
        // if the language changes before the read finishes.
        value = withContext(Dispatchers.IO) {
            GuideRepository.get(ctx, language!!).sections
        }
    }
    // Copying the delegated value into a local lets the null check below smart-cast it to a
    // non-null list.
    val loaded = sections

    if (loaded == null) {
        Box(modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = t.buttonBackgroundColor)
        }
        return
    }

    // When true, a LazyColumn scrolls by itself and composes sections as they come into view. When
    // false, a Column with no scrolling of its own composes every section at once.
    if (scrollable) {
        LazyColumn(modifier = modifier.fillMaxWidth()) {
            // A section with no id is keyed by its index. With three sections, only index 2 equals
            // lastIndex, so only the final section leaves out the divider.
            itemsIndexed(loaded, key = { i, s -> s.id ?: i }) { i, section ->
                GuideSectionContent(section, showDivider = i != loaded.lastIndex, onItemClick)
            }
        }
    } else {
        Column(modifier = modifier.fillMaxWidth()) {
            loaded.forEachIndexed { i, section ->
                GuideSectionContent(section, showDivider = i != loaded.lastIndex, onItemClick)
            }
        }
    }
}

@Composable
private fun GuideSectionContent(section: GuideSection, showDivider: Boolean, onItemClick: (GuideItem) -> Unit) {
    val t = localCustomThemeColors.current
    Column(Modifier.fillMaxWidth()) {
        Text(
            text = section.title.orEmpty(),
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 8.dp),
            fontFamily = GuideJosefBold,
            fontSize = 20.sp,
            color = t.textColor
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Null items give an empty row, and an item with no id falls back to its index as the
            // key.
            itemsIndexed(section.items ?: emptyList(), key = { i, item -> item.id ?: i }) { _, item ->
                GuideItemCell(item) { onItemClick(item) }
            }
        }
        Spacer(Modifier.height(12.dp))
        if (showDivider) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .height(1.dp)
                    .background(t.dividerColor)
            )
        }
    }
}

@Composable
private fun GuideItemCell(item: GuideItem, onClick: () -> Unit) {
    val t = localCustomThemeColors.current
    val ctx = LocalContext.current
    // getIdentifier finds a drawable by name and returns 0 when no name matches, which includes
    // the empty name used for a null icon. The result is cached for each icon value.
    val iconResId = remember(item.icon) {
        ctx.resources.getIdentifier(item.icon.orEmpty(), "drawable", ctx.packageName)
    }
    // The interaction source is remembered, and together with a null indication it lets taps
    // register without any ripple.
    val interaction = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .width(92.dp)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (iconResId != 0) {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = item.title,
                modifier = Modifier.size(38.dp),
                tint = t.textColor
            )
        } else {
            // An empty spacer of the same 38dp size keeps the titles of cells without an icon
            // level with those that have one.
            Spacer(Modifier.size(38.dp))
        }
        Spacer(Modifier.height(8.dp))
        // The title is uppercased and limited to two lines inside the 92dp cell, ending with an
        // ellipsis if it is longer.
        Text(
            text = item.title.orEmpty().uppercase(),
            fontFamily = GuideJosefMedium,
            fontSize = 12.sp,
            color = t.textColor,
            textAlign = TextAlign.Center,
            lineHeight = 15.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}
