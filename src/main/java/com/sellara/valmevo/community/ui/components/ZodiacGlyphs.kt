/*
 * Maps each zodiac sign, planet and aspect to a Unicode glyph and a tint color, then combines
 * these lookups into styled labels. Each builder reads the maps for the glyph and color of each
 * part, and falls back when a key has no entry. Each glyph goes in its own span with a shared font
 * size and weight, and the glyphs are joined by unstyled spaces. None of the maps change after
 * they are built, so the builders share read-only state and can be called in any order.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.community.data.models.Aspect
import com.sellara.valmevo.community.data.models.Big3Placement
import com.sellara.valmevo.community.data.models.Element
import com.sellara.valmevo.community.data.models.Planet
import com.sellara.valmevo.community.data.models.TransitDisplay
import com.sellara.valmevo.community.data.models.ZodiacSign

/**
 * Zodiac sign glyphs using Unicode text symbols with VS15 (U+FE0E) text presentation selector.
 * The VS15 suffix forces monochrome text rendering instead of emoji.
 */
val ZODIAC_GLYPHS: Map<ZodiacSign, String> = mapOf(
    ZodiacSign.ARIES to "\u2648\uFE0E",
    ZodiacSign.TAURUS to "\u2649\uFE0E",
    ZodiacSign.GEMINI to "\u264A\uFE0E",
    ZodiacSign.CANCER to "\u264B\uFE0E",
    ZodiacSign.LEO to "\u264C\uFE0E",
    ZodiacSign.VIRGO to "\u264D\uFE0E",
    ZodiacSign.LIBRA to "\u264E\uFE0E",
    ZodiacSign.SCORPIO to "\u264F\uFE0E",
    ZodiacSign.SAGITTARIUS to "\u2650\uFE0E",
    ZodiacSign.CAPRICORN to "\u2651\uFE0E",
    ZodiacSign.AQUARIUS to "\u2652\uFE0E",
    ZodiacSign.PISCES to "\u2653\uFE0E",
)

/** Planet glyphs using standard Unicode astrological symbols. */
val PLANET_GLYPHS: Map<Planet, String> = mapOf(
    Planet.SUN to "\u2609",
    Planet.MOON to "\u263D",
    Planet.MERCURY to "\u263F",
    Planet.VENUS to "\u2640",
    Planet.MARS to "\u2642",
    Planet.JUPITER to "\u2643",
    Planet.SATURN to "\u2644",
    Planet.CERES to "\u26B3",
    Planet.LILITH to "\u26B8",
    Planet.URANUS to "\u2645",
    Planet.NEPTUNE to "\u2646",
    Planet.PLUTO to "\u2647",
)

/** Aspect glyphs using standard astrological symbols. */
val ASPECT_GLYPHS: Map<Aspect, String> = mapOf(
    Aspect.CONJUNCTION to "\u260C",   // ☌
    Aspect.SQUARE to "\u25FB",        // ◻
    Aspect.OPPOSITION to "\u260D",    // ☍
    Aspect.TRINE to "\u25B3",         // △
    Aspect.SEXTILE to "\u2731",       // ✱
)

/** Pastel colors per zodiac sign for glyph tinting. */
val ZODIAC_PASTEL_COLORS: Map<ZodiacSign, Color> = mapOf(
    ZodiacSign.ARIES to Color(0xFFE36B63),
    ZodiacSign.TAURUS to Color(0xFF73AF6D),
    ZodiacSign.GEMINI to Color(0xFFD7A53F),
    ZodiacSign.CANCER to Color(0xFF6FA5D8),
    ZodiacSign.LEO to Color(0xFFE29A46),
    ZodiacSign.VIRGO to Color(0xFF88A95E),
    ZodiacSign.LIBRA to Color(0xFFBE88D2),
    ZodiacSign.SCORPIO to Color(0xFFC05A7A),
    ZodiacSign.SAGITTARIUS to Color(0xFF8E77D4),
    ZodiacSign.CAPRICORN to Color(0xFF788B84),
    ZodiacSign.AQUARIUS to Color(0xFF56B8C9),
    ZodiacSign.PISCES to Color(0xFF6D8EE4),
)

/** Pastel colors per planet for glyph tinting. */
val PLANET_PASTEL_COLORS: Map<Planet, Color> = mapOf(
    Planet.SUN to Color(0xFFF2A93E),
    Planet.MOON to Color(0xFF9DB2DA),
    Planet.MERCURY to Color(0xFF69B088),
    Planet.VENUS to Color(0xFFD98CB8),
    Planet.MARS to Color(0xFFE1665C),
    Planet.JUPITER to Color(0xFF8B7AE0),
    Planet.SATURN to Color(0xFF85939F),
    Planet.CERES to Color(0xFF7EB363),
    Planet.LILITH to Color(0xFFAA5E9B),
    Planet.URANUS to Color(0xFF4DBAD0),
    Planet.NEPTUNE to Color(0xFF5E86E0),
    Planet.PLUTO to Color(0xFFB86C67),
)

/** Colors for aspect glyphs. */
val ASPECT_PASTEL_COLORS: Map<Aspect, Color> = mapOf(
    Aspect.CONJUNCTION to Color(0xFF6B6B6B),
    Aspect.SQUARE to Color(0xFF6B6B6B),
    Aspect.OPPOSITION to Color(0xFF6B6B6B),
    Aspect.TRINE to Color(0xFF6B6B6B),
    Aspect.SEXTILE to Color(0xFF6B6B6B),
)

/** Lowercased element keys for color mapping. */
val ELEMENT_COLOR_KEY: Map<Element, String> = mapOf(
    Element.FIRE to "fire",
    Element.EARTH to "earth",
    Element.WATER to "water",
    Element.AIR to "air",
)

// ── Big 3 annotated label ──

/** Big 3 placement icons (Sun ☉, Moon ☽, Rising ↑). */
val PLACEMENT_ICONS: Map<String, String> = mapOf(
    "sun" to "\u2609",
    "moon" to "\u263D",
    "rising" to "\u2191",
)

/**
 * Every placement icon gets this color whatever the sign is, so only the zodiac glyph in a Big 3
 * label shows a per-sign tint.
 */
private val BIG3_ICON_COLOR = Color(0xFF4A4A4A)
/**
 * Both builders share this color as the fallback when a sign or planet has no entry in its pastel
 * color map.
 */
private val FALLBACK_ZODIAC_COLOR = Color(0xFF8EA9F0)

/**
 * Builds an annotated string with a placement icon and zodiac glyph,
 * each in their respective colors.
 */
fun buildBig3AnnotatedLabel(
    placementKey: String,
    placement: Big3Placement,
    glyphSizeSp: Int = 15,
): AnnotatedString {
    // An unrecognised key such as "venus" gives an empty icon, so the label starts with the
    // separator space, with no visible icon before it.
    val icon = PLACEMENT_ICONS[placementKey] ?: ""
    // Every ZodiacSign listed in ZODIAC_GLYPHS has a glyph, so "?" appears only for a sign that is
    // missing from the map.
    val glyph = ZODIAC_GLYPHS[placement.sign] ?: "?"
    val zodiacColor = ZODIAC_PASTEL_COLORS[placement.sign] ?: FALLBACK_ZODIAC_COLOR
    return buildAnnotatedString {
        // Both spans use the same glyphSizeSp and SemiBold weight, so the icon and the glyph line
        // up at the same size. The two spans differ only in color.
        withStyle(SpanStyle(color = BIG3_ICON_COLOR, fontSize = glyphSizeSp.sp, fontWeight = FontWeight.SemiBold)) {
            append(icon)
        }
        // This space sits outside both withStyle blocks, so it takes the style of the surrounding
        // text. For example, key "sun" with sign LEO gives a length of 4: one icon character, this
        // space, then the sign symbol and its selector character.
        append(" ")
        withStyle(SpanStyle(color = zodiacColor, fontSize = glyphSizeSp.sp, fontWeight = FontWeight.SemiBold)) {
            append(glyph)
        }
    }
}

// ── Transit annotated label ──

/**
 * Builds an annotated string with planet1 glyph, aspect glyph, and planet2 glyph,
 * each tinted with their color.
 */
fun buildTransitAnnotatedLabel(
    transitDisplay: TransitDisplay,
    glyphSizeSp: Int = 17,
): AnnotatedString {
    // If a planet has no glyph, its value property is shown as plain text in the glyph's place, so
    // the label can come out wider than three glyphs.
    val p1Glyph = PLANET_GLYPHS[transitDisplay.planet1] ?: transitDisplay.planet1.value
    val aspectGlyph = ASPECT_GLYPHS[transitDisplay.aspect] ?: transitDisplay.aspect.value
    val p2Glyph = PLANET_GLYPHS[transitDisplay.planet2] ?: transitDisplay.planet2.value

    val p1Color = PLANET_PASTEL_COLORS[transitDisplay.planet1] ?: FALLBACK_ZODIAC_COLOR
    // All five mapped aspects share one gray, so this fallback color is used only for an aspect
    // with no entry in ASPECT_PASTEL_COLORS.
    val aColor = ASPECT_PASTEL_COLORS[transitDisplay.aspect] ?: Color(0xFFE27E74)
    val p2Color = PLANET_PASTEL_COLORS[transitDisplay.planet2] ?: FALLBACK_ZODIAC_COLOR

    // The spans appear in the order planet1, aspect, planet2, with one space between each pair.
    // For example, SUN trine MOON gives a length of 5: three single-character glyphs and two
    // spaces, because these glyphs have no selector suffix.
    return buildAnnotatedString {
        withStyle(SpanStyle(color = p1Color, fontSize = glyphSizeSp.sp, fontWeight = FontWeight.SemiBold)) {
            append(p1Glyph)
        }
        // Like the spaces in the Big 3 label, these separators are unstyled, so only the three
        // glyph spans carry the tint and size.
        append(" ")
        withStyle(SpanStyle(color = aColor, fontSize = glyphSizeSp.sp, fontWeight = FontWeight.SemiBold)) {
            append(aspectGlyph)
        }
        append(" ")
        withStyle(SpanStyle(color = p2Color, fontSize = glyphSizeSp.sp, fontWeight = FontWeight.SemiBold)) {
            append(p2Glyph)
        }
    }
}
