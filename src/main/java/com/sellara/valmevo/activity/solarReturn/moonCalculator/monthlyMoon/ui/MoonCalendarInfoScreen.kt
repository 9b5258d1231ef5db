/*
 * Composables for the moon calendar's help page. MoonCalendarInfoScreen wraps the body in a
 * Scaffold whose top bar has a back arrow that calls onBack. It hands the Scaffold's inner padding
 * to MoonCalendarInfoContent. The internal functions below are the building blocks: hero, divider,
 * titled section, score legend, detail card, callout and footer. Each reads its colours from
 * LocalCustomThemeColors at the call site and its text from string resources, so the page follows
 * the active theme and locale.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors

/** The moon calendar's help page: a top bar with back, then [MoonCalendarInfoContent]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoonCalendarInfoScreen(onBack: () -> Unit) {
    // The page background and the top bar's container share backgroundColor, so the bar blends
    // into the page.
    val colors = LocalCustomThemeColors.current
    // The padding passed to the content includes the top bar's height. The content has to apply
    // it, or its first rows end up under the bar.
    Scaffold(
        containerColor = colors.backgroundColor,
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(R.string.moon_calendar_info_title),
                        color = colors.textColor,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The content description is a literal English string, so screen readers
                        // announce "Back" whatever the locale.
                        Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = colors.textColor)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.backgroundColor)
            )
        }
    ) { padding ->
        MoonCalendarInfoContent(padding)
    }
}

@Composable
internal fun HeroSection() {
    val colors = LocalCustomThemeColors.current
    // Only vertical padding is added here; horizontal spacing is left to the caller.
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(
            stringResource(R.string.moon_calendar_info_hero_title),
            color = colors.textColor,
            fontSize = 24.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
        Spacer(Modifier.height(6.dp))
        Text(
            stringResource(R.string.moon_calendar_info_hero_subtitle),
            color = colors.textColorLight,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }
}

@Composable
internal fun MoonDivider() {
    HorizontalDivider(
        modifier = Modifier.padding(vertical = 14.dp),
        thickness = 1.dp,
        color = LocalCustomThemeColors.current.dividerColor
    )
}

/** A titled block of paragraphs. */
@Composable
internal fun Section(title: String, paragraphs: List<String>) {
    // Title and paragraphs use the same fonts and colours as the hero, one size step smaller.
    val colors = LocalCustomThemeColors.current
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
        Text(title, color = colors.textColor, fontSize = 19.sp, fontFamily = FontFamily(Font(R.font.josefbold)))
        // Each paragraph gets an 8 dp spacer before it, so the first one is also separated from
        // the title. An empty list draws the title alone.
        paragraphs.forEach {
            Spacer(Modifier.height(8.dp))
            // The 21 sp line height on 15 sp text adds leading between wrapped lines.
            Text(it, color = colors.textColorLight, fontSize = 15.sp, lineHeight = 21.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)))
        }
    }
}

@Composable
internal fun HowToReadCalendarSection() {
    // The two content strings are shown in resource order, content_1 then content_2.
    Section(
        stringResource(R.string.moon_calendar_info_how_to_read_title),
        listOf(
            stringResource(R.string.moon_calendar_info_how_to_read_content_1),
            stringResource(R.string.moon_calendar_info_how_to_read_content_2)
        )
    )
}

@Composable
internal fun ChooseCategorySection() {
    // A single-paragraph section: the list holds one string.
    Section(
        stringResource(R.string.moon_calendar_info_choose_category_title),
        listOf(stringResource(R.string.moon_calendar_info_choose_category_content))
    )
}

/** The five score bands, best first, each with its colour. */
@Composable
internal fun ScoreTable() {
    val colors = LocalCustomThemeColors.current
    // Each Triple is (score digit, band label, dot colour). The rows run from 5 down to 1, with
    // colours going from green to red.
    val rows = listOf(
        Triple("5", stringResource(R.string.moon_calendar_info_score_excellent), Color(0xFF2E9E5B)),
        Triple("4", stringResource(R.string.moon_calendar_info_score_good), Color(0xFF7CB342)),
        Triple("3", stringResource(R.string.moon_calendar_info_score_moderate), Color(0xFFE2B15F)),
        Triple("2", stringResource(R.string.moon_calendar_info_score_unfavourable), Color(0xFFEF8A3C)),
        Triple("1", stringResource(R.string.moon_calendar_info_score_avoid), Color(0xFFD64545))
    )
    // Clip comes before background so the card fill follows the rounded corners. The 12 dp padding
    // after the background is inside the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(colors.cardBackgroundColor)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each Triple is destructured into score, label and colour, giving one row per band.
        rows.forEach { (score, label, color) ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The 14 dp dot is clipped to a circle before it is filled with the band colour.
                Box(modifier = Modifier.size(14.dp).clip(CircleShape).background(color))
                Spacer(Modifier.width(10.dp))
                Text(score, color = colors.textColor, fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.josefbold)))
                Spacer(Modifier.width(10.dp))
                Text(label, color = colors.textColorLight, fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
            }
        }
    }
}

/** What the day sheet shows, as a card. */
@Composable
internal fun DetailCard() {
    val colors = LocalCustomThemeColors.current
    // The 8 dp vertical padding comes before the clip, so it is an outer margin. The 14 dp after
    // the background is inner spacing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(colors.cardBackgroundColor)
            .padding(14.dp)
    ) {
        // These four strings list the parts of a day's sheet in display order: phase, sign, best
        // for and avoid.
        listOf(
            R.string.moon_calendar_info_detail_phase,
            R.string.moon_calendar_info_detail_sign,
            R.string.moon_calendar_info_detail_best_for,
            R.string.moon_calendar_info_detail_avoid
        ).forEach {
            // Each line is a bullet prefix joined to the resolved string. The bullet is not part
            // of the resource.
            Text("•  " + stringResource(it), color = colors.textColor, fontSize = 14.sp,
                modifier = Modifier.padding(vertical = 3.dp), fontFamily = FontFamily(Font(R.font.josefregular)))
        }
    }
}

@Composable
internal fun Callout() {
    val colors = LocalCustomThemeColors.current
    // The fill is the button colour at 12 % alpha, a light tint rather than a solid button. Clip
    // and background sit between the two paddings, so the 10 dp is outside the tint and the 14 dp
    // inside.
    Text(
        stringResource(R.string.moon_calendar_info_callout),
        color = colors.textColor,
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.josemedium)),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.buttonBackgroundColor.copy(alpha = 0.12f))
            .padding(14.dp)
    )
}

@Composable
internal fun Footer() {
    // Footer draws its own divider first, so callers don't need to add one above it.
    MoonDivider()
    // The 24 dp bottom padding leaves room after the last line at the end of the scroll.
    Text(
        stringResource(R.string.moon_calendar_info_footer),
        color = LocalCustomThemeColors.current.textColorLight,
        fontSize = 13.sp,
        fontFamily = FontFamily(Font(R.font.josefregular)),
        modifier = Modifier.padding(bottom = 24.dp)
    )
}
