/*
 * Shared styling and formatting helpers for the composite chart screens: font families and colour
 * constants, two Compose building blocks (a section heading with a trailing divider and a rounded,
 * bordered card), and pure functions that turn raw identifiers and ecliptic degrees into display
 * text, sign names, degree–minute strings, element colours and planet glyphs. The composables take
 * their divider, card and border colours from CustomThemeColors, while the label and element
 * accents come from the constants here. The text helpers use Locale.US so case changes do not
 * depend on the device locale, and they keep no state, so they can be called in any order.
 */
package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.Locale
import kotlin.math.floor

/**
 * Single-font families for the composite labels; the section label uses the bold one.
 */
val CompositeJosefRegular = FontFamily(Font(R.font.josefregular))
val CompositeJosefMedium = FontFamily(Font(R.font.josemedium))
val CompositeJosefBold = FontFamily(Font(R.font.josefbold))

/**
 * CompositeGold colours section labels and is the fallback for unknown elements; the four element
 * colours are chosen by compositeElementColor.
 */
val CompositeGold = Color(0xFFC75B3A)
val CompositeGoldSoft = Color(0xFFF7E4DE)
val CompositeHighlightText = Color(0xFF7A3826)
val CompositeFire = Color(0xFFB5542A)
val CompositeEarth = Color(0xFF5C7A52)
val CompositeAir = Color(0xFF97BFF1)
val CompositeWater = Color(0xFF4A5D8A)

@Composable
fun CompositeSectionLabel(
    text: String,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label is upper-cased with Locale.US, so the caller's casing of text has no effect on
        // what is shown.
        Text(
            text = text.uppercase(Locale.US),
            color = CompositeGold,
            fontSize = 12.sp,
            fontFamily = CompositeJosefBold,
            letterSpacing = 0.8.sp,
        )
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the 1dp divider whatever width is left after the text and the 10dp
        // spacer, so the line gets shorter as the label gets longer.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
                .background(colors.dividerColor),
        )
    }
}

@Composable
fun CompositeCard(
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
    contentPadding: Dp = 16.dp,
    content: @Composable () -> Unit,
) {
    // Clipping comes before the background so content cannot draw past the 16dp corners, and
    // padding is applied last so contentPadding sits inside the 1dp border. The caller's modifier
    // is applied first, which keeps its size and padding outside the card.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(colors.cardBackgroundColor, RoundedCornerShape(16.dp))
            .border(1.dp, colors.borderColor, RoundedCornerShape(16.dp))
            .padding(contentPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

/** Called as compositeDisplayText(text) as well as text.compositeDisplayText(). */
@JvmName("compositeDisplayTextOf")
fun compositeDisplayText(value: String?): String = value.compositeDisplayText()

/** What each chart angle means in a composite chart, by CompositeAngleSelection.key. */
val angleGeneralInfo: Map<String, String> = mapOf(
    "ascendant" to "The Ascendant shows how the relationship meets the world: the first impression you make together and the style you share.",
    "descendant" to "The Descendant shows what the relationship seeks in others and how it handles partnership and agreements.",
    "midheaven" to "The Midheaven (MC) shows the couple's public direction: shared goals, reputation and what you build together.",
    "vertex" to "The Vertex points to fated meetings and turning points the relationship is drawn towards."
)

/** What each aspect type means between two composite planets, by lower-case type_id or type. */
val aspectGeneralInfo: Map<String, String> = mapOf(
    "conjunction" to "A conjunction fuses the two planets: their themes act as one, for better or worse.",
    "opposition" to "An opposition pulls the two planets apart; balance comes from give and take.",
    "trine" to "A trine lets the two planets work together with ease and natural harmony.",
    "square" to "A square creates friction between the two planets that pushes the relationship to grow.",
    "sextile" to "A sextile offers a friendly opportunity that rewards a little effort.",
    "quincunx" to "A quincunx asks for constant small adjustments between two very different needs.",
    "semi_sextile" to "A semi-sextile links the two planets with a mild, slowly growing connection.",
    "semi_square" to "A semi-square adds a low, persistent irritation that keeps things moving.",
    "quintile" to "A quintile brings a creative, playful talent the couple can develop."
)

/**
 * Turns underscores into spaces, collapses runs of whitespace and capitalises each word, so "
 * north_node " becomes "North Node" and null becomes "".
 */
fun String?.compositeDisplayText(): String =
    orEmpty()
        .replace('_', ' ')
        .trim()
        .split(Regex("\\s+"))
        .filter { it.isNotEmpty() }
        .joinToString(" ") { word ->
            val lower = word.lowercase(Locale.US)
            // Only the first character is title-cased after the whole word is lower-cased, so
            // "MIDHEAVEN" becomes "Midheaven" and "MC" becomes "Mc".
            if (lower.isNotEmpty()) lower[0].titlecase(Locale.US) + lower.substring(1) else lower
        }

fun compositeSignFromDegree(degree: Double): String {
    val signs = listOf(
        "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
        "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces",
    )
    // Normalise into [0, 360) before picking the 30° sign slot
    val index = (((degree % 360.0 + 360.0) % 360.0 / 30.0).toInt()).coerceIn(signs.indices)
    // Example: -30.0 gives -30 % 360 = -30, then +360 = 330 and % 360 = 330, and 330 / 30 = 11,
    // which is Pisces; 365.0 gives 5 / 30 = 0, which is Aries.
    return signs[index]
}

/**
 * Formats an absolute longitude from 0 to 359°, not the position within a sign, and truncates the
 * minutes instead of rounding them: 123.5 gives "123°30′", -0.25 gives "359°45′" and 10.999 gives
 * "10°59′".
 */
fun compositeFullDegreeMinutes(degree: Double): String {
    val d = (degree % 360.0 + 360.0) % 360.0
    val deg = floor(d).toInt()
    val minutes = floor((d - deg) * 60.0).toInt().coerceIn(0, 59)
    return "%d°%02d′".format(Locale.US, deg, minutes)
}

/**
 * Matching ignores case; null or any unrecognised element falls back to CompositeGold.
 */
fun compositeElementColor(element: String?): Color = when (element?.lowercase(Locale.US)) {
    "air" -> CompositeAir
    "fire" -> CompositeFire
    "earth" -> CompositeEarth
    "water" -> CompositeWater
    else -> CompositeGold
}

/**
 * Ids are matched in lower case with underscores as in "north_node"; null or unknown ids give an
 * empty string, so callers get no glyph for them rather than a placeholder.
 */
fun compositePlanetGlyph(planetId: String?): String = when (planetId?.lowercase(Locale.US)) {
    "sun" -> "☉"
    "moon" -> "☽"
    "mercury" -> "☿"
    "venus" -> "♀"
    "mars" -> "♂"
    "jupiter" -> "♃"
    "saturn" -> "♄"
    "uranus" -> "♅"
    "neptune" -> "♆"
    "pluto" -> "♇"
    "lilith" -> "⚸"
    "chiron" -> "⚷"
    "north_node" -> "☊"
    "south_node" -> "☋"
    "ceres" -> "⚳"
    else -> ""
}
