/*
 * Renders the detail sheet for one day of a monthly moon view: a top bar with a back button and
 * the formatted date, a moon header, and the recommendations for one chosen filter.
 * MonthlyMoonDetailSheetContent drives the flow. It picks the Filter whose recommendation_key
 * equals selectedFilterKey, or the first filter when none matches, and looks that key up in the
 * day's recommendations. The resulting FilterData feeds FilterDetailsSection, which uses
 * FilterListSection for its best-for and avoid lists and tagItem for each tag chip. All pieces
 * take their colors from LocalCustomThemeColors, and when Data is null an error text replaces the
 * header and details.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.BestForAvoidData
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.Data
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.Filter
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.FilterData
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors

import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun MonthlyMoonDetailSheetContent(
    moonData: Data?,
    filters: List<Filter>,
    selectedFilterKey: String?,
    onClose: () -> Unit
) {
    // Colors come from a CompositionLocal, so this sheet must be composed under a provider of
    // LocalCustomThemeColors, which every child below also reads.
    val themeColors = LocalCustomThemeColors.current

    // Remembered so the scroll offset survives recompositions of the sheet, for example when
    // moonData changes while the sheet stays open.
    val scroll = rememberScrollState()

    // The bottom padding comes after verticalScroll, so the 50dp is part of the scrolled content.
    // It leaves room below the last section instead of a fixed margin outside the scroll area.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(scroll).padding(bottom = 50.dp)
    ) {

        // ---------- TOP BAR ----------
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The sheet never dismisses itself. Pressing back only invokes onClose, and the caller
            // decides what closing means.
            IconButton(onClick = onClose) {
                Icon(
                    Icons.Default.KeyboardArrowLeft,
                    contentDescription = "Back",
                    tint = themeColors.textColor
                )
            }

            // A null date or a null moonData gives an empty title. A date string that cannot be
            // parsed is shown as received, because formatApiDate falls back to its input.
            val formattedDate = moonData?.date?.let { formatApiDate(it) } ?: ""

            Text(
                text = formattedDate,
                color = themeColors.textColor,
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
        }

        // Divider
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            thickness = 0.7.dp,
            color = themeColors.textColor.copy(0.2f)
        )

        Spacer(modifier = Modifier.height(10.dp))

        // ---------- Moon Header ----------
        moonData?.let { data ->
            Box(modifier = Modifier.fillMaxWidth()) {

                // Background image
                Image(
                    painter = painterResource(R.drawable.prediction_bg),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.matchParentSize()
                )

                // Foreground Column
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 22.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Badge
                    MoonPhasePill(
                        text = stringResource(R.string.lunar_snapshot),
                        backgroundColor = themeColors.backgroundColor,
                        borderColor =themeColors.borderColor,
                        textColor =themeColors.textColorLight
                        )

                    Spacer(modifier = Modifier.height(10.dp))

                    // Title with line-breaks
                    data.moon_phase?.split(" ")?.let {
                        // Each space-separated word of the phase name goes on its own centered
                        // line, so a two-word phase renders as two lines. Consecutive spaces
                        // produce an empty line between words.
                        Text(
                            text = it.joinToString(separator = "\n"),
                            color = themeColors.textColor,
                            fontSize = 26.sp,
                            fontFamily = FontFamily(Font(R.font.josefultrabold)),
                            textAlign = TextAlign.Center
                        )
                    }

                    Spacer(modifier = Modifier.height(18.dp))

                    // ---------- Moon Image + Info Cards ----------
                    Box(
                        modifier = Modifier.fillMaxWidth().height(330.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Moon circle glow
                        data.icon?.let {

                            // The glow is drawn only when an icon exists. It is placed before the
                            // AsyncImage so that the Box stacks it behind the moon. The radial
                            // gradient runs from singleBackgroundColor at the centre to
                            // backgroundColor at the 330dp edge.
                            Box(
                                modifier = Modifier
                                    .size(330.dp)
                                    .clip(CircleShape)
                                    .background(
                                        brush = Brush.radialGradient(
                                            colors = listOf(
                                                themeColors.singleBackgroundColor,
                                                themeColors.cardBackgroundColor,
                                                themeColors.backgroundColor
                                            )
                                        )
                                    )
                            )

                            // Coil loads the icon asynchronously from whatever model value the
                            // data carries. At 180dp the image sits centred inside the 330dp glow.
                            AsyncImage(
                                model = it,
                                contentDescription = null,
                                modifier = Modifier.size(180.dp),
                                contentScale = ContentScale.Fit
                            )
                        }

                        // Illumination
                        (data.moon_illumination)?.let {
                            // The metric cards are declared after the moon image, so they draw on
                            // top of it, each pinned to one edge of the 330dp box. The value is
                            // the raw illumination with a percent sign appended, so 73 becomes
                            // "73%".
                            MoonMetricCard(
                                title = stringResource(R.string.illumination),
                                value = "$it%",
                                modifier = Modifier.align(Alignment.TopStart).padding(start = 6.dp, top = 10.dp),
                                backgroundColor = themeColors.cardBackgroundColor,
                                borderColor = themeColors.borderColor,
                                colors = themeColors
                            )
                        }

                        // Sign
                        (data.moon_sign)?.let {
                            // Mirrors the illumination card on the top-right. A null sign hides
                            // the card instead of showing a placeholder.
                            MoonMetricCard(
                                title = stringResource(R.string.sign),
                                value = it,
                                modifier = Modifier.align(Alignment.TopEnd).padding(end = 6.dp, top = 10.dp),
                                backgroundColor = themeColors.cardBackgroundColor,
                                borderColor = themeColors.borderColor,
                                colors = themeColors
                            )
                        }

                        // Moon Day
                        data.moon_day?.toString()?.let {
                            // moon_day is turned into text with toString, so a day of 14 shows as
                            // "14". The card is centred at the bottom, below the moon image.
                            MoonMetricCard(
                                title = stringResource(R.string.moon_day_value),
                                value = it,
                                modifier = Modifier.align(Alignment.BottomCenter).padding(top = 16.dp),
                                backgroundColor = themeColors.cardBackgroundColor,
                                borderColor = themeColors.borderColor,
                                colors = themeColors
                            )
                        }
                    }
                }
            }

            // ---------- Filter Sections ----------
            (filters.find { it.recommendation_key == selectedFilterKey } ?: filters.firstOrNull())?.let { filter ->
                data.recommendations?.get(filter.recommendation_key)?.let { filterData ->
                    FilterDetailsSection(
                        filter = filter,
                        data = filterData
                    )
                }
            }
            // The explicit Unit makes this let always return a non-null value, so the error text
            // after the elvis appears only when moonData itself is null. Without it the block
            // would end in the filter lookup. That lookup yields null when there is no filter or
            // no matching recommendation, and the error text would then show under a valid header.
            Unit
        }
            ?: Text(
                text = stringResource(R.string.something_went_wrong),
                modifier = Modifier.padding(20.dp),
                color = themeColors.textColor,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
    }
}
/**
 * Draws a bordered chip with one short label. The 50dp corner radius is more than half the chip's
 * height, so both ends come out as full semicircles.
 */
@Composable
private fun MoonPhasePill(
    text: String,
    backgroundColor: Color,
    borderColor: Color,
    textColor: Color
) {
    Card(
        shape = RoundedCornerShape(50.dp),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        ),
        border = BorderStroke(1.dp, borderColor)
    ) {
        Text(
            text = text,
            color = textColor,
            fontFamily = FontFamily(Font(R.font.josemedium)),
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp)
        )
    }
}



/**
 * Shows a transparent title-over-value card that grows from 20% to full size over one second when
 * it first enters composition. The scale lives in a remembered Animatable started by a
 * LaunchedEffect keyed on Unit. Recompositions therefore don't restart the animation, but leaving
 * and re-entering composition does.
 */
@Composable
private fun MoonMetricCard(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    borderColor: Color,
    colors: CustomThemeColors
) {

    // Starting at 0.2 rather than 0 keeps the card visible as a small shape from the first frame.
    val scale = remember { Animatable(0.2f) }  // start scaled small
    LaunchedEffect(Unit) {
        // With FastOutSlowInEasing most of the growth happens early and then settles slowly toward
        // 1f. The coroutine is cancelled if the card leaves composition mid-animation.
        scale.animateTo(
            targetValue = 1f,
            animationSpec = tween(1000, easing = FastOutSlowInEasing)
        )
    }

    Card(
        modifier = modifier
            .graphicsLayer {
                // scale.value is read inside the graphicsLayer block, so each animation frame only
                // updates the layer and does not recompose the card's text. The scaling pivots on
                // the layer's centre by default.
                scaleX = scale.value
                scaleY = scale.value
            },
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        )
    ) {
        // IntrinsicSize.Min sizes the row to the least height its content needs, which keeps the
        // card tight around the title and value.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 22.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title uses the lighter text color and a smaller size, so the value below
                // reads as the main figure.
                Text(
                    title,
                    color = colors.textColorLight,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    value,
                    color = colors.textColor,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.josemedium))
                )
            }
        }
    }
}
/* -------------------------------------------------------------------
   FILTER DETAILS SECTION
   ------------------------------------------------------------------- */
@Composable
private fun FilterDetailsSection(
    filter: Filter?,
    data: FilterData
) {
    // Composes, in order, an optional heading from the filter label, then the focus-area row, then
    // the tags, best-for, avoid and why blocks. Each of the last four blocks is skipped, with its
    // trailing spacer, when its list is null or empty.
    val colors = LocalCustomThemeColors.current


    Column(modifier = Modifier.fillMaxWidth()) {

        // A filter without a label gets no heading, and the focus row then starts the section.
        filter?.label?.let {
            Text(
                text = it,
                color = colors.textColor,
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 18.dp)
            )
        }


        // ---------- Focus Area ----------
        data.let {
            // Only the first character is upper-cased and the rest is kept as received, so "career
            // growth" becomes "Career growth".
            val focus = it.focus_area?.replaceFirstChar { c -> c.uppercase() }

            // The focus row is drawn whatever focus_area holds, unlike the four blocks below,
            // which depend on their lists.
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = colors.cardBackgroundColor
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(R.string.focus_area_title),
                            color = colors.textColor,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        )
                        // The weighted spacer takes up all the free width, which pushes the value
                        // to the row's end so that title and value sit at opposite edges.
                        Spacer(Modifier.weight(1f))
                        Text(
                            focus.toString(),
                            color = colors.textColor,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        )
                    }
                }
            }
            // Part of the focus block, so this gap is always present before the next block.
            Spacer(modifier = Modifier.height(18.dp))
        }

        // TAGS
        data.tags?.takeIf { it.isNotEmpty() }?.let {
            // Header for the tags block: a star icon followed by the title, inset to line up with
            // the chips below.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.search_star_icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )

                Text(
                    text = stringResource(R.string.tags_title),
                    color = colors.textColor,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp)
                )
            }

            Spacer(Modifier.height(2.dp))

            // Tags scroll horizontally with 8dp gaps. LazyRow composes only the chips in view, so
            // a long tag list stays cheap inside the vertically scrolling sheet.
            LazyRow(
                modifier = Modifier.padding(start = 16.dp,top = 6.dp,end = 16.dp,bottom = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Items are generated by index over the list size, and each chip reads its text by
                // that index. The index therefore always stays between 0 and size minus one.
                items(it.size) { index ->
                    tagItem(it,colors,index)
                }
            }
            Spacer(modifier = Modifier.height(18.dp))
        }

        // BEST FOR
        data.best_for?.takeIf { it.isNotEmpty() }?.let {
            // Only non-empty lists reach FilterListSection from here, because takeIf turns an
            // empty list into null and skips the block together with its spacer.
            FilterListSection(
                titleIcon = R.drawable.subscription_title_icon,
                title = stringResource(R.string.best_for_title),
                list = it
            )
            Spacer(modifier = Modifier.height(18.dp))
        }

        // AVOID
        data.avoid?.takeIf { it.isNotEmpty() }?.let {
            // Same layout as the best-for block, but with the cancel icon and the avoid title.
            FilterListSection(
                titleIcon = R.drawable.ic_cancel_red,
                title = stringResource(R.string.avoid_title),
                list = it
            )
            Spacer(modifier = Modifier.height(18.dp))
        }

        // WHY
        data.why?.takeIf { it.isNotEmpty() }?.let { whyList ->
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The tint recolors the lightbulb to the theme text color. The tag, best-for
                    // and avoid icons keep their drawable colors.
                    Image(
                        painter = painterResource(R.drawable.lightbulb),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(colors.textColor)
                    )
                    Text(
                        text = stringResource(R.string.why_title),
                        color = colors.textColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold)),
                        modifier = Modifier.padding(horizontal = 9.dp, vertical = 8.dp)
                    )
                }

                // Entries with null text are skipped without leaving a gap, so a list whose texts
                // are all null shows only the header.
                whyList.forEach { why ->
                    why.text?.let { text ->
                        Row(modifier = Modifier.padding(vertical = 4.dp)) {
                            // Each line starts with a bullet glyph and end padding. Long text
                            // wraps inside the second Text beside it, not under the bullet.
                            Text(
                                "\u2022",
                                color = colors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                modifier = Modifier.padding(end = 8.dp)
                            )
                            Text(
                                text,
                                color = colors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            )
                        }
                    }
                }
            }
        }
    }
}


/* -------------------------------------------------------------------
   Section wrapper + row + items
   ------------------------------------------------------------------- */
@Composable
private fun FilterListSection(
    titleIcon: Int,
    title: String,
    list: List<BestForAvoidData>
) {
    // Renders a header row from titleIcon and title, then one card per item showing its label
    // above its description. titleIcon must be a drawable resource id, because painterResource
    // loads it.
    val colors = LocalCustomThemeColors.current


    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(titleIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Text(
            text = title,
            color = colors.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            modifier = Modifier.padding(horizontal = 9.dp, vertical = 8.dp)
        )
    }

    // The header above is drawn even for an empty list, and only the cards depend on this check.
    if (list.isNotEmpty()) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // A plain Column with forEach composes every card at once, unlike the lazy tag row.
            // The cards scroll with the sheet's outer vertical scroll.
            list.forEach { item ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = colors.cardBackgroundColor
                    )
                ) {
                    Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp)) {
                        item.label?.let {
                            Text(
                                it,
                                color = colors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                            // This spacer belongs to the label branch, so a card without a label
                            // has no gap above its description.
                            Spacer(Modifier.height(6.dp))
                        }
                        // The description uses the lighter color and smaller size under the label.
                        // A card with neither label nor description is an empty padded card.
                        item.description?.let {
                            Text(
                                it,
                                color = colors.textColorLight,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            )
                        }
                    }
                }
            }
        }
    }
}
/** One tag of the day's filter, [index] into [tags], as a rounded chip. */
@Composable
private fun tagItem(tags: List<String>, colors: CustomThemeColors, index: Int) {
    // index must be a valid position in tags, or tags[index] throws. Callers get it from
    // items(size), which keeps it in range.
    Surface(
        shape = RoundedCornerShape(20.dp),
        color = colors.cardBackgroundColor,
        border = BorderStroke(1.dp, colors.borderColor)
    ) {
        Text(
            text = tags[index],
            color = colors.textColor,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
        )
    }
}

/**
 * Converts an API date from yyyy-MM-dd into day, full month name and year. A zero-padded day loses
 * its leading zero, and the month name follows the default locale.
 */
private fun formatApiDate(dateString: String): String {
    return try {
        // New formatter instances are created on every call. SimpleDateFormat keeps mutable state
        // and is not thread-safe, so no shared instance is used.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
        // parse is lenient by default and reads only a leading match, so text after the day is
        // ignored. Input that does not match the pattern throws ParseException, which is caught
        // below.
        val date = inputFormat.parse(dateString)
        // A null parse result also falls back to the original string, so the caller always gets
        // some text.
        date?.let { outputFormat.format(it) } ?: dateString
    } catch (e: Exception) {
        // Any exception returns the input unchanged, so the top bar shows the raw date instead of
        // failing to compose.
        dateString
    }
}
