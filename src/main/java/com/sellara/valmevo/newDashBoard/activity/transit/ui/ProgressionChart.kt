/*
 * Builds a fixed, read-only progression chart screen in Jetpack Compose from hard-coded text and
 * lists. ProgressionChart reads the theme colors once and passes the same CustomThemeColors to
 * every section, and the sections stack in a LazyColumn with a divider item between each pair. The
 * sections share small helpers: ProgressionCard supplies the rounded, bordered container, while
 * MiniStat, PhaseStep, ChapterCell, CycleCell and EventRow each draw one entry. Only the theme
 * colors, the caller's modifier and the light-theme check in the premium card change what is
 * drawn. Nothing holds state or handles taps.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.theme.localCustomThemeColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import com.sellara.valmevo.newDashBoard.activity.transit.model.progression.ChapterItem
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material3.Icon
import com.sellara.valmevo.newDashBoard.activity.transit.model.progression.TimelineEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.rounded.Check
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.sellara.valmevo.utils.CommonFuctions
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

private const val PROGRESSION_REPORT_IMAGE_URL =
    "https://cdn.example/app-images/birth-chart/insights/insights-images/signature-sign/aries.png"

/**
 * The whole Progression Chart screen — a single scrollable column drawn on the
 * page background: the heading, then each section separated by a divider, then
 * the premium card.
 */
@Composable
fun ProgressionChart(modifier: Modifier = Modifier) {
    // The colors are read once from the composition local and passed down explicitly, so every
    // section draws with the same theme object. When the local changes, this call recomposes and
    // the new value reaches every section.
    val colors = localCustomThemeColors.current

    // The caller's modifier comes first, so anything it adds wraps outside the full width and the
    // background. contentPadding puts 16dp on both sides of every item and adds 100dp of
    // scrollable space after the last item, so the premium card can be scrolled above the bottom
    // edge.
    LazyColumn(
        modifier = modifier.fillMaxWidth().background(colors.backgroundColor),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 100.dp)
    ) {
        // Each section is its own lazy item, so it is composed only when it scrolls near the
        // viewport. Sections and divider items alternate, and removing a divider item would join
        // two sections with no gap.
        item { ProgressionHeader() }
        item { InnerSeasonSection(colors) }
        item { ProgressionDivider(colors) }
        item { LunarPhaseSection(colors) }
        item { ProgressionDivider(colors) }
        item { SunLifeChaptersSection(colors) }
        item { ProgressionDivider(colors) }
        item { MoonCycleSection(colors) }
        item { ProgressionDivider(colors) }
        item { ComingUpSection(colors) }
        item { ProgressionDivider(colors) }
        item { ReadingSection(colors) }
        item { ProgressionDivider(colors) }
        item { ProgressionPremiumCard(colors) }
    }
}

/**
 * Inner-season section of the progression chart: a heading, a summary line,
 * a short description and a card that shows a row of mini statistics.
 */
@Composable
private fun InnerSeasonSection(colors: CustomThemeColors) {

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            text = "YOUR INNER SEASON NOW",
            color = colors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),

            )

        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = "Progressed Moon In Sagittarius · 4th House",
            color = colors.textColor,
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),

            )

        Spacer(modifier = Modifier.height(5.dp))

        Text(
            text = "Seven years into a 28-year arc. Restless for meaning, less interested in the safe version of your life.",
            color = colors.textColorLight,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),

            )

        Spacer(modifier = Modifier.height(14.dp))

        // The card overrides the default 14dp padding on every side with 14dp at the sides and
        // 12dp above and below.
        ProgressionCard(
            colors = colors,
            contentPadding = PaddingValues(
                horizontal = 14.dp,
                vertical = 12.dp
            )
        ) {

            // With SpaceBetween and three stats, the first sits at the start edge and the last at
            // the end edge. The middle one is centred in the remaining gap, so the spacing between
            // them shifts with the width of each label.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {

                MiniStat(
                    label = "Entered Sag",
                    value = "Age 27",
                    colors = colors
                )

                MiniStat(
                    label = "Exits",
                    value = "Age 30",
                    colors = colors
                )

                MiniStat(
                    label = "Year",
                    value = "7/28",
                    colors = colors,
                )
            }
        }



    }
}

// Lays out the lunar phase card: a heading, description,
// a row of phase steps, a divider and a row of summary stats.
@Composable
private fun LunarPhaseSection(colors: CustomThemeColors) {
    // Eight labels, one per phase step, drawn left to right in list order.
    val phases = listOf("NEW", "CRES", "1ST Q", "GIBB", "FULL", "DISS", "LST Q", "BALS")
    // Index 2 is the third label, so "1ST Q" is highlighted. Any value outside 0..7 would leave
    // every step unhighlighted, because the equality check below would never match.
    val activeIndex = 2

    // Everything inside stacks vertically because ProgressionCard hosts its content in a Column.
    ProgressionCard(colors, contentPadding = PaddingValues(14.dp)) {
        Text(
            "PROGRESSED LUNAR PHASE · YEAR 8/30",
            color = colors.textColorLight,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            fontSize = 14.sp,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "First Quarter — Build The Thing.",
            color = colors.textColor,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            fontSize = 18.sp,
        )
        Spacer(Modifier.height(5.dp))
        Text(
            "Eight years past your last progressed New Moon. The seed planted then is now asking for action. Less reflection, more choosing.",
            color = colors.textColorLight,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            fontSize = 14.sp,
        )
        Spacer(Modifier.height(16.dp))

        // Phase wheel
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Each step is only as wide as its content, and SpaceBetween spreads the leftover
            // width evenly across the seven gaps between the eight steps.
            phases.forEachIndexed { i, p -> PhaseStep(p, i == activeIndex, colors) }
        }

        Spacer(Modifier.height(16.dp))
        HorizontalDivider(color = colors.borderColor)
        Spacer(Modifier.height(16.dp))


        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            MiniStat(label = "New Moon was", value = "Age 0", colors = colors)
            MiniStat(label = "Full ahead", value = "Age 5", colors = colors)
            MiniStat(label = "Year", value = "7/28", colors = colors)
        }
    }
}

// Progressed Sun · Life Chapters
@Composable
private fun SunLifeChaptersSection(colors: CustomThemeColors) {
    // Exactly one entry is flagged true, and ChapterCell turns that flag into the gradient and the
    // orange sign.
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
        // This Row repeats ProgressionCard's clip, background and rounded border instead of using
        // the card, because weight needs a RowScope and the card's content lambda does not provide
        // one. Clipping first also rounds the outer corners of the cells' own borders.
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

@Composable
private fun MoonCycleSection(colors: CustomThemeColors) {
    // Twelve entries give twelve cells, drawn in list order. A repeated glyph simply produces two
    // identical cells.
    val signs = listOf("☉", "⊕", "♂", "☿", "☽", "♄", "♃", "?", "♃", "♆", "♅", "☿")
    Column(modifier = Modifier.fillMaxWidth()) {
        ProgressionSectionTitle("Progressed Moon · 28-Year Cycle", colors)
        Text("~2.5 years per sign. The emotional weather of your inner life.", color = colors.textColorLight, fontFamily = FontFamily(Font(R.font.josefregular)), fontSize = 14.sp)
        Spacer(Modifier.height(12.dp))
        // Zero padding lets the cells run to the card's edges, where the card's rounded clip trims
        // the two corner cells.
        ProgressionCard(colors, contentPadding = PaddingValues(0.dp)) {
            // Each of the twelve cells takes weight 1f, so each gets one twelfth of the card's
            // width. For example, a 328dp-wide card gives each cell about 27dp.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Only the cell at index 3 is highlighted
                signs.forEachIndexed { index, symbol -> CycleCell(symbol, index == 3, colors, Modifier.weight(1f)) }
            }
        }
        // SpaceBetween spreads the four age labels across the full width. Where they land depends
        // on their text widths, not on the cell boundaries above them.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 7.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text("age 22", color = colors.textColorLight, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
            Text("29", color = colors.textColorLight, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
            Text("43", color = colors.textColorLight, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
            Text("48", color = colors.textColorLight, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
        }
    }
}

// ═══════════════════════════════════════════════════════════
// SECTIONS — Coming Up + Reading
// ═══════════════════════════════════════════════════════════

@Composable
private fun ComingUpSection(colors: CustomThemeColors) {
    // Four fixed events. Each becomes an EventRow that shows its date, title and subtitle.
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
        // SpaceBetween puts the title at the start and the "All 18" label with its arrow at the
        // end of the row, with both vertically centred.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            ProgressionSectionTitle("Coming up · 10 years", colors)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "All 18",
                    color = colors.textColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                )
                // With a null contentDescription, accessibility services skip the arrow, and the
                // text beside it carries the meaning.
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
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 6.dp),
        ) {
            // Dividers go only between rows because the last index is skipped. Four events give
            // three dividers, and an empty list draws nothing.
            events.forEachIndexed { i, e ->
                EventRow(e, colors)
                if (i != events.lastIndex) {
                    HorizontalDivider(color = colors.borderColor)
                }
            }
        }
    }
}

@Composable
private fun ReadingSection(colors: CustomThemeColors) {
    // The reading is one card whose Text children stack in ProgressionCard's Column. The heading
    // uses orangeTextColor, and the closing line is bold in the main text color so it stands apart
    // from the lighter paragraphs.
    ProgressionCard(
        colors = colors,
        contentPadding = PaddingValues(14.dp),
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
        // The two literals are joined into one string, so the text wraps as a single paragraph.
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
        Text(
            "In September 2026, the Moon shifts to Capricorn. Different question. " +
                    "Now what will you build with all of this?",
            color = colors.textColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
        )
    }
}

// Premium card that lists the paid progression insights.
@Composable
private fun ProgressionPremiumCard(colors: CustomThemeColors) {
    // Five bullet strings, and each one becomes a check-marked row below.
    val bullets = listOf(
        "Lifetime Sun chapters with editorial reading",
        "Every progressed Moon transition, dated",
        "All major progressed aspects to natal",
        "30-year annual outlook",
        "PDF + .ics timeline emailed",
    )
    // Zero padding lets the image fill the card from edge to edge, and the card's clip rounds its
    // top corners. The text block below adds its own 18dp horizontal and 20dp vertical padding.
    ProgressionCard(colors, contentPadding = PaddingValues(0.dp)) {
        // Coil loads the image asynchronously from the string model. ContentScale.Crop makes it
        // fill the full width at 206dp high, cropping whatever overflows instead of leaving empty
        // bands.
        AsyncImage(
            model = "https://cdn.example/insights/signature-sign/aries.png",
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(206.dp),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "Go all-in",
                color = colors.orangeTextColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
            )
            Spacer(Modifier.height(8.dp))
            Text(
                "Your whole progressed life.",
                color = colors.textColor, fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
            )
            Text(
                "Past, present, and the next 30 years — every chapter and transition, in one PDF.",
                color = colors.textColorLight, fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
            )
            Spacer(Modifier.height(18.dp))
            // An 8dp spacer follows each bullet row. After the last bullet, that 8dp and the 10dp
            // spacer below add up to 18dp before the price.
            bullets.forEach { b ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Box(
                        modifier = Modifier
                            .size(19.dp)
                            .clip(CircleShape)
                            .background(if (CommonFuctions.isLightTheme()) colors.textColorLight else colors.textColor),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            Icons.Rounded.Check,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = colors.backgroundColor,
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                    Text(
                        b,
                        color = colors.textColorLight,
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                    )
                }
                Spacer(Modifier.height(8.dp))
            }
            Spacer(Modifier.height(10.dp))
            // Bottom alignment lines up the 22sp price and the 14sp label on their lower edges
            // rather than their tops.
            Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
                // In a Kotlin string template a name cannot start with a digit, so "$34" prints
                // literally, dollar sign included.
                Text(
                    "$34",
                    color = colors.textColor, fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    "One-Time",
                    color = colors.textColorLight, fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                )
            }
        }
    }
}

/**
 * Draws a two-line stat: the label in 12sp light text above the value in 18sp main text, both bold
 * and start-aligned. It takes only the width its longer line needs.
 */
@Composable
private fun MiniStat(label: String, value: String, colors: CustomThemeColors) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color = colors.textColorLight
        )
        Text(
            text = value,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color = colors.textColor
        )
    }
}

/**
 * Draws a 22dp dot above a one-line label. When selected is true, both turn orange; otherwise the
 * dot uses borderColor and the label uses textColorLight.
 */
@Composable
private fun PhaseStep(label: String, selected: Boolean, colors: CustomThemeColors) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(CircleShape)
                .background(if (selected) colors.orangeTextColor else colors.borderColor)
        )
        Spacer(Modifier.height(8.dp))
        // maxLines 1 with Ellipsis keeps every step one line tall. When its width is constrained,
        // a label is shortened instead of wrapping and pushing its step taller than the others.
        Text(
            label,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = if (selected) colors.orangeTextColor else colors.textColorLight
        )
    }
}

@Composable
private fun ChapterCell(
    item: ChapterItem,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier
) {
    // The caller's weight modifier is applied first. Background and border come before padding, so
    // they cover the whole cell while the padding only insets the text. Each cell draws its own
    // 1dp rectangular border, so neighbouring cells show two borders side by side.
    Column(
        modifier = modifier
            .background(
                if (item.selected) {
                    // The gradient runs from fully transparent on the left to 30% orange on the
                    // right across the cell. Unselected cells get a transparent SolidColor, so
                    // both branches produce a Brush.
                    Brush.horizontalGradient(
                        listOf(
                            colors.orangeTextColor.copy(alpha = 0.0f),
                            colors.orangeTextColor.copy(alpha = 0.30f)
                        )
                    )
                } else SolidColor(Color.Transparent)
            )
            .border(1.dp, colors.borderColor)
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            item.range,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color = colors.textColorLight,
            textAlign = TextAlign.Center
        )
        Text(
            item.sign,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color = if (item.selected) colors.orangeTextColor else colors.textColor,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun CycleCell(
    glyph: String,
    selected: Boolean,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
) {
    // The fixed 62dp height keeps every cell the same height whether or not it shows "Now". The
    // 7dp top padding nudges the centred content slightly downward.
    Column(
        modifier = modifier
            .height(62.dp)
            .background(
                if (selected) {
                    // This is the same left-to-right gradient as in ChapterCell, so the
                    // highlighted cells in both sections look alike.
                    Brush.horizontalGradient(
                        listOf(
                            colors.orangeTextColor.copy(alpha = 0f),
                            colors.orangeTextColor.copy(alpha = 0.30f),
                        )
                    )
                } else {
                    SolidColor(Color.Transparent)
                }
            )
            .border(0.4.dp, colors.borderColor)
            .padding(top = 7.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = glyph,
            color = colors.textColor,
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Center,
        )

        // Only the selected cell adds the "Now" line under its glyph, and it fits inside the same
        // 62dp height.
        if (selected) {
            Text(
                text = "Now",
                color = colors.orangeTextColor,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
            )
        }
    }
}

/**
 * Stacks the date, title and subtitle with 11dp above and below. Combined with the card's 6dp
 * vertical padding, that leaves 17dp above the first row and below the last.
 */
@Composable
private fun EventRow(event: TimelineEvent, colors: CustomThemeColors) {
    Column(
        modifier = Modifier.padding(vertical = 11.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = event.date,
            color = colors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
        )
        Text(
            text = event.title,
            color = colors.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
        )
        Text(
            text = event.subtitle,
            color = colors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
        )
    }
}

/**
 * This is the shared container for most sections: a full-width, rounded Column whose content
 * lambda stacks its children from top to bottom. Callers that need weights must wrap their own Row
 * inside it.
 */
@Composable
private fun ProgressionCard(
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(14.dp),
    content: @Composable () -> Unit,
) {
    // One shape serves both the clip and the border, so the border follows the clipped corners
    // exactly.
    val shape = RoundedCornerShape(10.dp)

    // The order matters here. The caller's modifier wraps outside, and clip comes before
    // background so the fill is rounded. The border is drawn at the outer edge, and padding comes
    // last so it only insets the content, 14dp inside the 0.8dp border by default.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(colors.cardBackgroundColor)
            .border(0.8.dp, colors.borderColor, shape)
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}

/**
 * Draws a section heading in 20sp bold, in the main text color.
 */
@Composable
private fun ProgressionSectionTitle(title: String, colors: CustomThemeColors) {
    Text(
        text = title,
        color = colors.textColor,
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
    )
}

/**
 * Emits a 32dp spacer, a 1dp full-width line and a second 32dp spacer with no wrapper of its own.
 * Those three nodes are placed by whichever layout hosts the call.
 */
@Composable
private fun ProgressionDivider(colors: CustomThemeColors) {
    Spacer(modifier = Modifier.height(32.dp))
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 1.dp,
        color = colors.borderColor,
    )
    Spacer(modifier = Modifier.height(32.dp))
}
