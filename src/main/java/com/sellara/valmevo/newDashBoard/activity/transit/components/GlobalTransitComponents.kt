/*
 * Compose building blocks for the global transit screen: a shared card and section divider, a date
 * range selector, today's sky summary, a retrograde belt of planet tiles, an aspect preview, a
 * horizontal event timeline, an invitation to personal transits and an FAQ. Each section receives
 * raw transit data and the theme colours from its caller and sends taps back through callbacks.
 * The list sections turn their input into display rows inside remember blocks keyed on that input,
 * so the rows are rebuilt only when the data or period changes. The only mutable state is the
 * index of the open FAQ answer. Loading flags replace content with a plain placeholder box, and
 * the aspect and timeline sections show a no-events message when their lists are empty.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.Response
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.TransitDateRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.transitDateRangeForPeriod
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.AspectItem
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.PlanetTile
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TimelineItem
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TransitEventItem
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TropicalPlanetResponseItem
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.aspectSectionTitle
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.buildTimelineItems
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.formatTransitDegree
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.timelineSectionTitle
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.toAspectItem
import com.sellara.valmevo.theme.CustomThemeColors
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Font families are built once at file level and shared by every composable here, rather than
 * being rebuilt on each recomposition.
 */
private val transitBoldFont = FontFamily(Font(R.font.josefbold))
private val transitRegularFont = FontFamily(Font(R.font.josefregular))

/** The number of aspects the global screen shows before "see all". */
private const val ASPECTS_PREVIEW_COUNT = 3

/**
 * Public wrapper that returns the model layer's aspect title for the period, so callers outside
 * this file get the same heading that AspectsSection draws.
 */
fun transitAspectSectionTitle(selectedPeriod: Int): String = aspectSectionTitle(selectedPeriod)

/**
 * A rounded card in the theme's card colours that holds [content].
 */
@Composable
fun TransitCard(
    colors: CustomThemeColors,
    outerPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable () -> Unit
) {
    // The modifier order matters: outer padding comes before the clip, so it acts as a margin
    // outside the card. The clip comes before the background, so the fill is rounded. The last
    // padding sits inside the border and spaces the content from the edge.
    Box(
        modifier = Modifier
            .padding(outerPadding)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.cardBackgroundColor)
            .border(1.dp, colors.borderColor, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {
        content()
    }
}

/**
 * A thin divider between the sections of a screen. The last section (position totalSize - 1)
 * gets none.
 */
@Composable
fun CommonSectionDivider(position: Int, totalSize: Int, colors: CustomThemeColors, addTopPadding: Boolean) {
    // Example: with totalSize 4, positions 0 to 2 get a divider and position 3 does not. With
    // totalSize 0 the bound is -1, so every position returns and nothing is drawn.
    if (position >= totalSize - 1) return
    HorizontalDivider(
        modifier = Modifier.padding(top = if (addTopPadding) 20.dp else 0.dp, bottom = 20.dp),
        thickness = 1.dp,
        color = colors.dividerColor
    )
}

/**
 * Shared 20sp bold heading used by every section in this file for a consistent title style.
 */
@Composable
private fun TransitSectionHeading(text: String, colors: CustomThemeColors) {
    Text(
        text = text,
        color = colors.textColor,
        fontSize = 20.sp,
        fontFamily = transitBoldFont
    )
}

/**
 * Shows the selected custom range ("12 Mar - 21 Mar") and opens the range picker on tap.
 */
@Composable
fun CustomDateRangeSelector(
    selectedRange: TransitDateRange,
    colors: CustomThemeColors,
    onClick: () -> Unit
) {
    // The formatter is remembered so it is created once per composition rather than on every
    // recomposition. It reads the default locale at that time, giving a two-digit day, the
    // abbreviated month name in that locale and a four-digit year.
    val formatter = remember { DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor)
            .border(1.dp, colors.borderColor, RoundedCornerShape(12.dp))
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            Text(
                text = stringResource(R.string.transit_select_date_range),
                color = colors.textColorLight,
                fontSize = 12.sp,
                fontFamily = transitRegularFont
            )
            Text(
                text = "${selectedRange.startDate.format(formatter)} - ${selectedRange.endDate.format(formatter)}",
                color = colors.textColor,
                fontSize = 16.sp,
                fontFamily = transitBoldFont
            )
        }
        // A plain text glyph acts as the dropdown indicator; the whole row, not only the glyph,
        // carries the click.
        Text(text = "▾", color = colors.textColor, fontSize = 18.sp)
    }
}

/**
 * Today's sky: the Sun's sign and degree and the Moon's phase and sign, or the new moon of the
 * period when there is one.
 */
@Composable
fun TodaySummaryCard(
    colors: CustomThemeColors,
    isLoading: Boolean,
    isTodayView: Boolean,
    moonDetails: Response?,
    sun: TropicalPlanetResponseItem?,
    todayNewMoonEvent: TransitEventItem?
) {
    TransitCard(colors = colors) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            TransitSectionHeading(stringResource(R.string.transit_todays_sky), colors)
            // While loading, a fixed 48dp placeholder is drawn and return@Column skips every
            // summary line below it, including the new moon line.
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(colors.boxBackGroundColour)
                )
                return@Column
            }
            // The Sun and Moon lines appear only in the today view; the new moon line below is
            // shown in any view whenever an event is passed.
            if (isTodayView) {
                sun?.let {
                    SummaryLine(
                        label = "Sun",
                        value = "${it.sign.orEmpty()} ${it.normDegree.formatTransitDegree()}".trim(),
                        colors = colors
                    )
                }
                moonDetails?.let { moon ->
                    SummaryLine(
                        label = "Moon",
                        value = listOfNotNull(
                            moon.moonZodiac,
                            moon.percentage?.let { "$it%" },
                            moon.age
                        ).joinToString(" · "),
                        colors = colors
                    )
                }
            }
            todayNewMoonEvent?.let { event ->
                SummaryLine(
                    label = event.event_subtype.orEmpty().replace("_", " ")
                        .replaceFirstChar { it.titlecase() },
                    value = listOfNotNull(event.metadata?.current_moon_sign, event.moment_local?.take(10))
                        .joinToString(" · "),
                    colors = colors
                )
            }
        }
    }
}

/**
 * A label on the left and a bold value on the right, pushed apart by SpaceBetween.
 */
@Composable
private fun SummaryLine(label: String, value: String, colors: CustomThemeColors) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label, color = colors.textColorLight, fontSize = 14.sp, fontFamily = transitRegularFont)
        Text(text = value, color = colors.textColor, fontSize = 14.sp, fontFamily = transitBoldFont)
    }
}

/**
 * One tile per planet from the tropical positions: its degree and whether it moves retrograde
 * (warning) or direct.
 */
@Composable
fun RetrogradeBeltSection(
    tropicalPlanets: List<TropicalPlanetResponseItem>,
    isLoading: Boolean,
    isLightTheme: Boolean,
    colors: CustomThemeColors
) {
    // Tiles are recomputed only when the planet list instance changes. Planets with a null or
    // blank name are dropped.
    val tiles = remember(tropicalPlanets) {
        tropicalPlanets.filter { !it.name.isNullOrBlank() }.map { planet ->
            val retro = planet.isRetro.equals("true", ignoreCase = true)
            PlanetTile(
                planetName = planet.name,
                state = if (retro) "Rx" else "Direct",
                degree = "${planet.sign.orEmpty()} ${planet.normDegree.formatTransitDegree()}".trim(),
                warning = retro
            )
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TransitSectionHeading("Retrograde belt", colors)
        // The placeholder shows only while loading with no tiles yet. During a reload the previous
        // tiles stay visible, and once loading ends an empty list leaves just the heading.
        if (isLoading && tiles.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.boxBackGroundColour)
            )
        } else {
            // The key and content-type lookups are built from the tile list. Each cell is drawn by
            // the item-content helper at a fixed tile width of 96dp.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(
                    count = tiles.size,
                    key = RetrogradeBeltKeyLookup({ tile -> tile.planetName.orEmpty() }, tiles),
                    contentType = RetrogradeBeltContentTypeLookup(RetrogradeBeltDefaultContentType, tiles)
                ) { index ->
                    RetrogradeBeltItemContent(tiles, colors, 96.dp)(this, index)
                }
            }
        }
    }
}

@Composable
fun PlanetTileView(tile: PlanetTile, colors: CustomThemeColors, tileWidth: Dp) {
    // A null warning counts as not retrograde. The accent colours are fixed values, so they are
    // the same in light and dark themes, and the border and state text share the accent.
    val accent = if (tile.warning == true) Color(0xFFE45588) else Color(0xFF24856F)
    Column(
        modifier = Modifier
            .width(tileWidth)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor)
            .border(1.dp, accent, RoundedCornerShape(12.dp))
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = tile.planetName.orEmpty(), color = colors.textColor, fontSize = 14.sp, fontFamily = transitBoldFont)
        // The degree is kept to one line so that every tile in the belt keeps the same height.
        Text(text = tile.degree.orEmpty(), color = colors.textColorLight, fontSize = 11.sp, fontFamily = transitRegularFont, maxLines = 1)
        Text(text = tile.state.orEmpty(), color = accent, fontSize = 12.sp, fontFamily = transitBoldFont)
    }
}

/**
 * The first aspects of the period with a link to the full list.
 */
@Composable
fun AspectsSection(
    selectedPeriod: Int,
    aspectList: List<TransitEventItem>,
    isLightTheme: Boolean,
    colors: CustomThemeColors,
    onAllAspectsClick: () -> Unit
) {
    // Each event is mapped together with its index, and the mapping reruns when either the list or
    // the period changes, since the period is passed into toAspectItem.
    val aspects = remember(aspectList, selectedPeriod) {
        aspectList.mapIndexed { index, item -> item.toAspectItem(selectedPeriod, index) }
    }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TransitSectionHeading(transitAspectSectionTitle(selectedPeriod), colors)
            // The link appears only when there are more aspects than the preview shows. For
            // example, 5 aspects give "See all (5)" with 3 rows, while exactly 3 aspects give no
            // link.
            if (aspects.size > ASPECTS_PREVIEW_COUNT) {
                Text(
                    text = "See all (${aspects.size})",
                    color = colors.newHighlightTextColor,
                    fontSize = 14.sp,
                    fontFamily = transitBoldFont,
                    modifier = Modifier.clickable { onAllAspectsClick() }
                )
            }
        }
        if (aspects.isEmpty()) {
            Text(
                text = stringResource(R.string.transit_no_events_found),
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = transitRegularFont
            )
        } else {
            TransitCard(colors = colors) {
                // Only the first ASPECTS_PREVIEW_COUNT mapped aspects go into the card; the full
                // list is left to whatever onAllAspectsClick opens.
                AspectListContent(aspects.take(ASPECTS_PREVIEW_COUNT), isLightTheme, colors)
            }
        }
    }
}

@Composable
fun AspectListContent(aspects: List<AspectItem>, isLightTheme: Boolean, colors: CustomThemeColors) {
    Column {
        aspects.forEachIndexed { index, aspect ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both planet names and the time each take weight 1f, so they split the width left
                // after the fixed 20dp icon into three equal parts.
                Text(
                    text = aspect.planetName.orEmpty(),
                    color = colors.textColor,
                    fontSize = 14.sp,
                    fontFamily = transitBoldFont,
                    modifier = Modifier.weight(1f)
                )
                AsyncImage(
                    model = aspect.aspectIconUrl,
                    contentDescription = aspect.subtitle,
                    modifier = Modifier.size(20.dp)
                )
                Text(
                    text = aspect.relatedPlanetName.orEmpty(),
                    color = colors.textColor,
                    fontSize = 14.sp,
                    fontFamily = transitBoldFont,
                    textAlign = TextAlign.End,
                    modifier = Modifier.weight(1f)
                )
                Text(
                    text = aspect.time.orEmpty(),
                    color = colors.textColorLight,
                    fontSize = 12.sp,
                    fontFamily = transitRegularFont,
                    textAlign = TextAlign.End,
                    modifier = Modifier.weight(1f)
                )
            }
            // Dividers go only between rows, so a single aspect gets none.
            if (index < aspects.lastIndex) {
                HorizontalDivider(color = colors.dividerColor, thickness = 1.dp)
            }
        }
    }
}

/**
 * The events of the selected range on a horizontal line, labels alternating above and below.
 */
@Composable
fun HorizontalTimeLine(
    selectedPeriod: Int,
    global: List<TransitEventItem>,
    customRange: TransitDateRange,
    isLightTheme: Boolean,
    colors: CustomThemeColors,
) {
    // The context is read here because the remember calculation is not composable and cannot read
    // composition locals itself. It is not a remember key, so a change in context alone does not
    // rebuild the items.
    val context = LocalContext.current
    val items = remember(global, selectedPeriod, customRange) {
        buildTimelineItems(context, selectedPeriod, global, customRange)
    }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The 16dp heading padding matches the row's content padding below, so the title lines up
        // with the first dot.
        Box(modifier = Modifier.padding(horizontal = 16.dp)) {
            TransitSectionHeading(timelineSectionTitle(selectedPeriod), colors)
        }
        if (items.isEmpty()) {
            Text(
                text = stringResource(R.string.transit_no_events_found),
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = transitRegularFont,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        } else {
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp)) {
                // The key joins date, title and planet name with bars and appends the index that
                // indexOf returns for the item.
                items(
                    count = items.size,
                    key = HorizontalTimeLineKeyLookup({ item -> "${item.date}|${item.title}|${item.planetName}" + items.indexOf(item) }, items),
                    contentType = HorizontalTimeLineContentTypeLookup(HorizontalTimeLineDefaultContentType, items)
                ) { index ->
                    HorizontalTimeLineItemContent(items, isLightTheme, colors)(this, index)
                }
            }
        }
    }
}

@Composable
fun TimelineDot(item: TimelineItem, isLightTheme: Boolean, colors: CustomThemeColors) {
    // An item without its own colour falls back to the theme text colour.
    val dotColor = item.color ?: colors.textColor
    // The label is stored as a composable lambda so the same content can be placed either above or
    // below the line.
    val label = @Composable {
        Column(
            modifier = Modifier
                .width(120.dp)
                .height(56.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = item.title.orEmpty(),
                color = colors.textColor,
                fontSize = 12.sp,
                fontFamily = transitBoldFont,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )
            Text(text = item.date.orEmpty(), color = colors.textColorLight, fontSize = 11.sp, fontFamily = transitRegularFont)
        }
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // A 56dp spacer the same height as the label fills the unused side, so the line sits at
        // the same height in every item and adjacent segments join into one row. A null labelAbove
        // counts as below.
        if (item.labelAbove == true) label() else Spacer(Modifier.height(56.dp))
        Box(contentAlignment = Alignment.Center, modifier = Modifier.width(120.dp)) {
            // The 2dp divider spans the full 120dp item width. Since the timeline row adds no
            // spacing between items, neighbouring segments meet and form one continuous line
            // behind the dots.
            HorizontalDivider(color = colors.dividerColor, thickness = 2.dp)
            Box(
                modifier = Modifier
                    .size(if (item.isNowMarker == true) 18.dp else 12.dp)
                    .clip(CircleShape)
                    .background(dotColor)
                    .border(if (item.isNowMarker == true) 3.dp else 0.dp, colors.textColor, CircleShape)
            )
        }
        if (item.labelAbove != true) label() else Spacer(Modifier.height(56.dp))
    }
}

/**
 * Invites the user to the personal transits of the selected profile, or to add a profile.
 */
@Composable
fun ProfileTransitSection(
    selectedProfileName: String,
    isProfileAvailable: Boolean,
    colors: CustomThemeColors,
    onProfileSelect: () -> Unit,
    onSeePersonalTransit: () -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TransitSectionHeading(stringResource(R.string.transit_your_transits), colors)
        Text(
            text = stringResource(R.string.transit_look_your_inner_wheel),
            color = colors.textColorLight,
            fontSize = 14.sp,
            fontFamily = transitRegularFont
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, colors.borderColor, RoundedCornerShape(12.dp))
                .clickable { onProfileSelect() }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Without a profile the row shows a prompt string instead of the name. Tapping the row
            // still calls onProfileSelect.
            Text(
                text = if (isProfileAvailable) selectedProfileName else stringResource(R.string.add_a_profile_to_get_started),
                color = colors.textColor,
                fontSize = 16.sp,
                fontFamily = transitBoldFont
            )
            Text(text = "▾", color = colors.textColor, fontSize = 16.sp)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(colors.buttonBackgroundColor)
                .clickable { onSeePersonalTransit() }
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // White text is fixed because it sits on the theme's button background rather than the
            // card colour.
            Text(
                text = stringResource(R.string.transit_your_transits),
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = transitBoldFont
            )
        }
    }
}

/**
 * Questions about transits; each answer opens on tap.
 */
@Composable
fun FaqSection(colors: CustomThemeColors) {
    val faqs = listOf(
        R.string.transit_faq_question_1 to R.string.transit_faq_answer_1,
        R.string.transit_faq_question_2 to R.string.transit_faq_answer_2,
        R.string.transit_faq_question_3 to R.string.transit_faq_answer_3
    )
    // -1 means no answer is open. Because only one index is stored, opening one answer closes any
    // other.
    var expanded by remember { mutableStateOf(-1) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TransitSectionHeading("FAQ", colors)
        faqs.forEachIndexed { index, (question, answer) ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.cardBackgroundColor)
                    .clickable { expanded = if (expanded == index) -1 else index }
                    .padding(16.dp)
            ) {
                Text(text = stringResource(question), color = colors.textColor, fontSize = 15.sp, fontFamily = transitBoldFont)
                if (expanded == index) {
                    Spacer(Modifier.height(8.dp))
                    Text(text = stringResource(answer), color = colors.textColorLight, fontSize = 14.sp, fontFamily = transitRegularFont)
                }
            }
        }
    }
}
