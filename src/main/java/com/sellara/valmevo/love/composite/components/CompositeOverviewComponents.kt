/*
 * Builds the Compose blocks of a composite-chart overview screen: a hero header, sun/moon/rising
 * cards with a row of clickable angle tiles, an element and hemisphere breakdown, a narrative
 * callout, an aspect pattern list, and a pair of cards for chart shape and moon phase. Each public
 * section reads what it needs from a CompositeChart or CompositeResponse and drops null or blank
 * fields first. When no usable data is left, the section returns without emitting anything, so
 * callers can place every section unconditionally. User actions leave only through the
 * onInfoButtonClick and onAngleClick callbacks. Shared styling such as CompositeGold and the
 * Josefin fonts, and the compositeDisplayText formatting of model strings, come from the same
 * package.
 */
package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.love.composite.model.CompositeChartPresentation
import com.sellara.valmevo.love.composite.model.CompositeChartType
import com.sellara.valmevo.love.composite.model.CompositeProfileDisplay
import com.sellara.valmevo.love.composite.model.CompositeResponse
import com.sellara.valmevo.theme.CustomThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.sellara.valmevo.love.composite.model.CompositeAngleSelection
import com.sellara.valmevo.love.composite.model.CompositeBigThree
import com.sellara.valmevo.love.composite.model.CompositeChart
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.sellara.valmevo.R
import java.util.Locale
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.key
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import com.sellara.valmevo.love.composite.model.CompositeElement
import kotlin.ranges.coerceAtLeast
import androidx.compose.foundation.layout.IntrinsicSize

/**
 * Header block: a type label with an info button, then a title, then an optional detail line. For
 * a COMPOSITE presentation the title and summary come from the response. For any other type, the
 * presentation label is the title.
 */
@Composable
fun CompositeAdvancedHero(
  presentation: CompositeChartPresentation,
  response: CompositeResponse,
  colors: CustomThemeColors,
  infoButtonText: String,
  infoButtonBody: String,
  onInfoButtonClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier
      .fillMaxWidth()
  ) {
      Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
          // Any type other than COMPOSITE gets the "NATAL CHART" label.
          Text(
              text = if (presentation.type == CompositeChartType.COMPOSITE) "COMPOSITE CHART" else "NATAL CHART",
              color = CompositeGold,
              fontSize = 12.sp,
              fontFamily = CompositeJosefBold,
              letterSpacing = 0.8.sp
          )
          // The weighted spacer takes the width left over in the row, which pushes the info button
          // to the far end.
          Spacer(modifier = Modifier.weight(1f))
          // Clip comes before clickable so the press ripple stays inside the 22dp square with 6dp
          // corners, while the 18dp icon sits centred in it.
          Box(
            modifier = Modifier
              .size(22.dp)
              .clip(RoundedCornerShape(6.dp))
              .clickable(onClick = onInfoButtonClick),
            contentAlignment = Alignment.Center,
          ) {
              // infoButtonText doubles as the content description, so screen readers announce the
              // button's purpose.
              Icon(
                imageVector = Icons.Rounded.Info,
                contentDescription = infoButtonText,
                modifier = Modifier.size(18.dp),
                tint = colors.textColor
              )
          }
      }

      Spacer(modifier = Modifier.height(14.dp))
      when (presentation.type) {
          CompositeChartType.COMPOSITE -> {
              // orEmpty turns a missing theme or summary into an empty string, so the isNotBlank
              // checks below hide absent and whitespace-only values alike. The 4dp gap after the
              // title appears only together with the title.
              val title = response.relationship_theme.orEmpty()
              val summary = response.interpretation_summary.orEmpty()
              if (title.isNotBlank()) {
                  Text(
                      text = title,
                      color = colors.textColor,
                      fontSize = 20.sp,
                      fontFamily = CompositeJosefBold
                  )
                  Spacer(modifier = Modifier.height(4.dp))
              }
              if (summary.isNotBlank()) {
                  Text(
                      text = summary,
                      color = colors.textColorLight,
                      fontSize = 16.sp,
                      fontFamily = CompositeJosefRegular,
                  )
              }
          }

          else -> {
              Text(
                text = presentation.label,
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = CompositeJosefBold
              )
          }
      }

      // Without a profile there is no detail line. With a profile, the line holds only the date
      // and place, because of the overload chosen below.
      presentation.profile?.let { profile ->
          Spacer(modifier = Modifier.height(4.dp))

          // The profile is passed as an argument, so this call resolves to the top-level
          // detailLine below, not the receiver-style extension; the time label is therefore not
          // part of the hero line.
          val detail = detailLine(profile)

          Text(
            text = detail,
            color = colors.textColorLight,
            fontSize = 12.sp,
            fontFamily = CompositeJosefRegular,
          )
      }

      Spacer(modifier = Modifier.height(8.dp))
  }
}

/**
 * Both detailLine functions compile to a static method taking one CompositeProfileDisplay, so the
 * JVM name annotation keeps their signatures from clashing.
 */
@JvmName("detailLineOf")
private fun detailLine(profile: CompositeProfileDisplay): String = buildList {
    // Date comes first, then place. Blank parts are skipped so no dangling separator appears; for
    // example, a blank date with a set place gives just the place.
    profile.dateLabel.takeIf { it.isNotBlank() }?.let { add(it) }
      profile.place.takeIf { it.isNotBlank() }?.let { add(it) }
}.joinToString(" · ")

// Joins the non-blank date, time and place labels into one detail line.
private fun CompositeProfileDisplay.detailLine(): String = listOf(
    dateLabel,
    timeLabel,
    place,
).filter { it.isNotBlank() }.joinToString(" · ")

@Composable
private fun MethodChip(
    text: String,
    colors: CustomThemeColors,
) {
    // Background and border come before padding in the chain, so both are drawn around the padded
    // area. The text then sits 10dp by 7dp inside the 8dp rounded outline.
    Text(
        text = text,
        color = colors.textColorLight,
        fontSize = 12.sp,
        fontFamily = CompositeJosefRegular,
        modifier = Modifier
            .background(
                color = colors.cardBackgroundColor,
                shape = RoundedCornerShape(8.dp),
            )
            .border(
                width = 1.dp,
                color = colors.borderColor,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(horizontal = 10.dp, vertical = 7.dp),
    )
}

// Lays out the sun, moon and rising signs and the chart angles as clickable cards.
@Composable
fun CompositeBigThreeAnglesSection(
    bigThree: CompositeBigThree,
    chart: CompositeChart,
    colors: CustomThemeColors,
    onAngleClick: (CompositeAngleSelection) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each triple holds a role name, a sign and a background-to-tint colour pair. Roles with a
    // null or blank sign are dropped, so with no rising sign only Sun and Moon remain and each
    // takes half the row.
    val bigSignCards = listOf(
        Triple("Sun", bigThree.sun_sign, Color(0xFFFFF8E1) to Color(0xFFF9A825)),
        Triple("Moon", bigThree.moon_sign, Color(0xFFFCE9E9) to Color(0xFFFD6D6D)),
        Triple("Rising", bigThree.rising_sign, Color(0xFFE8F5E9) to Color(0xFF66BB6A)),
    ).filter { !it.second.isNullOrBlank() }

    // Angles missing from the chart are skipped. The rest keep the order ASC, DESC, MC, VERTEX,
    // and each carries its degree for the sign label and the click callback.
    val angleSelections = listOfNotNull(
        chart.ascendant?.let { CompositeAngleSelection("ascendant", "Ascendant", "ASC", it) },
        chart.descendant?.let { CompositeAngleSelection("descendant", "Descendant", "DESC", it) },
        chart.midheaven?.let { CompositeAngleSelection("midheaven", "Midheaven (MC)", "MC", it) },
        chart.vertex?.let { CompositeAngleSelection("vertex", "Vertex", "VERTEX", it) },
    )

    // When there are neither signs nor angles, nothing is emitted and the passed modifier is never
    // applied.
    if (bigSignCards.isEmpty() && angleSelections.isEmpty()) return

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (bigSignCards.isNotEmpty()) {
            // Equal-width cards split the row by weight.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // After the filter the sign is known to be non-blank, so orEmpty only satisfies
                // the nullable type.
                bigSignCards.forEach { (name, sign, colorPair) ->
                    AdvancedBigThreeCard(
                        role = name,
                        sign = sign.orEmpty(),
                        colors = colors,
                        cardBgColor = colorPair.first,
                        signTint = colorPair.second,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }

        // The 12dp gap is added only when both rows are present, so a lone row gets no extra
        // space.
        if (bigSignCards.isNotEmpty() && angleSelections.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
        }

        if (angleSelections.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each tile has weight 1, so two angles split the row in halves and four in
                // quarters, minus the 8dp gaps. Clip precedes clickable so the ripple follows the
                // 8dp corners, and the whole selection object goes to onAngleClick.
                angleSelections.forEach { selection ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(8.dp))
                            .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
                            .clickable(onClick = { onAngleClick(selection) })
                            .padding(horizontal = 4.dp, vertical = 9.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The sign shown on a tile is computed from the angle's degree rather than
                        // read from a sign field.
                        val signLabel = compositeSignFromDegree(selection.degree)
                        Text(
                            text = signLabel,
                            color = colors.textColor,
                            fontSize = 14.sp,
                            fontFamily = CompositeJosefBold,
                            textAlign = TextAlign.Center,
                        )
                        Text(
                            text = selection.shortLabel,
                            color = colors.textColorLight,
                            fontSize = 10.sp,
                            fontFamily = CompositeJosefRegular,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun AdvancedBigThreeCard(
    role: String,
    sign: String,
    colors: CustomThemeColors,
    cardBgColor: Color,
    signTint: Color,
    modifier: Modifier,
) {
    // The card has no horizontal padding, so the centred column can use the full weighted width;
    // only the top and bottom get 14dp.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(cardBgColor, RoundedCornerShape(16.dp))
            .padding(horizontal = 0.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // If the sign name is not one of the twelve known ones, no symbol is drawn, but the
            // sign text and role still show.
            compositeSignDrawable(sign)?.let { signRes ->
                Image(
                    painter = painterResource(signRes),
                    contentDescription = sign,
                    modifier = Modifier.size(34.dp),
                    colorFilter = ColorFilter.tint(signTint)
                )
            }
            Text(
                text = sign.compositeDisplayText(),
                color = signTint,
                fontSize = 16.sp,
                fontFamily = CompositeJosefBold,
                textAlign = TextAlign.Center
            )
            // Locale.US keeps the uppercased role the same under device locales with special
            // casing rules, such as Turkish dotted i.
            Text(
                text = role.uppercase(Locale.US),
                color = Color.Black,
                fontSize = 10.sp,
                fontFamily = CompositeJosefBold
            )
        }
    }
}

// Maps a zodiac sign name to its symbol drawable, or null when the name is unknown.
private fun compositeSignDrawable(sign: String?): Int? {
    // The input is trimmed and lowercased with Locale.US before matching, so " Scorpio " maps to
    // the scorpion symbol. A null sign falls through to null.
    return when (sign?.trim()?.lowercase(Locale.US)) {
        "aries" -> R.drawable.ic_aries_symbol
        "taurus" -> R.drawable.ic_taurus_symbol
        "gemini" -> R.drawable.ic_gemini_symbol
        "cancer" -> R.drawable.ic_cancer_symbol
        "leo" -> R.drawable.ic_leo_symbol
        "virgo" -> R.drawable.ic_virgo_symbol
        "libra" -> R.drawable.ic_libra_symbol
        "scorpio" -> R.drawable.ic_scorpion_symbol
        "sagittarius" -> R.drawable.ic_sagittarius_symbol
        "capricorn" -> R.drawable.ic_capricorn_symbol
        "aquarius" -> R.drawable.ic_aquarius_symbol
        "pisces" -> R.drawable.ic_pisces_symbol
        else -> null
    }
}

// Draws the elements and hemisphere section of the composite overview; draws nothing
// when the chart has neither usable elements nor hemisphere sides.
@Composable
fun CompositeElementsHemisphereSection(
    chart: CompositeChart,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier
) {
    // An element is kept only if it has a non-blank name and a non-null count; a missing elements
    // block or list gives an empty list. Each entry keeps the original element so its id and
    // dominance can be checked later.
    val elements = chart.elements?.elements.orEmpty().mapNotNull { elem ->
        val name = elem.name?.takeIf { !it.isNullOrBlank() } ?: return@mapNotNull null
        val count = elem.count ?: return@mapNotNull null
        Triple(elem, name, count)
    }
    val hemisphere = chart.hemisphere
    // A hemisphere side counts if it has a non-blank name or any count, including zero. A side
    // with a name but no count is still shown.
    val eastWest = hemisphere?.east_west?.takeIf { side -> side.name.isNullOrBlank().not() || side.count != null }
    val northSouth = hemisphere?.north_south?.takeIf { side -> !side.name.isNullOrBlank() || side.count != null }
    val sides = listOfNotNull(eastWest, northSouth)
    if (elements.isEmpty() && sides.isEmpty()) return
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CompositeSectionLabel(
            text = "Elements & hemisphere",
            colors = colors
        )
        Spacer(Modifier.height(16.dp))
        CompositeCard(colors = colors, modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                if (elements.isNotEmpty()) {
                    Text(
                        text = "Element distribution",
                        style = MaterialTheme.typography.labelMedium,
                        color = CompositeGold.copy(alpha = 0.9f)
                    )
                    Spacer(Modifier.height(4.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        // key(name) ties each bar's composition state to the element name rather
                        // than its list position. The dominance test compares the raw element name
                        // with dominant_element_name exactly, spaces and case included, while the
                        // label below is trimmed.
                        elements.forEach { (elem, name, count) ->
                            key(name) {
                                // The element named by dominant_element_name is the dominant one.
                                CompositeElementBar(
                                    name = name,
                                    count = count,
                                    dominant = elem.name == chart.elements?.dominant_element_name,
                                    colors = colors
                                )
                            }
                        }
                    }
                    // The dominant label requires a non-blank name and is trimmed. The element
                    // description is nested under it, so a description without a dominant name
                    // stays hidden.
                    val dominantLabel = chart.elements?.dominant_element_name?.takeIf { !it.isBlank() }?.trim()
                    if (dominantLabel != null) {
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = "Dominant: $dominantLabel",
                            style = MaterialTheme.typography.labelLarge,
                            color = CompositeGold,
                            fontWeight = FontWeight.Medium
                        )
                        chart.elements?.description?.takeIf { !it.isBlank() }?.let { desc ->
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = desc.trim(),
                                style = MaterialTheme.typography.bodyMedium,
                                color = colors.textColor
                            )
                        }
                    }
                }
                if (sides.isNotEmpty()) {
                    // The divider separates the two halves only when element rows sit above it.
                    if (elements.isNotEmpty()) {
                        HorizontalDivider(color = CompositeGold.copy(alpha = 0.12f))
                        Spacer(Modifier.height(4.dp))
                    }
                    Text(
                        text = "Hemisphere balance",
                        style = MaterialTheme.typography.labelMedium,
                        color = CompositeGold.copy(alpha = 0.9f)
                    )
                    Spacer(Modifier.height(4.dp))
                    // A divider goes between sides but not before the first one. Rows are drawn
                    // with showHeader false because the "Hemisphere balance" title above already
                    // heads them.
                    sides.forEachIndexed { index, side ->
                        key("hemisphere_section_${side.name}") {
                            if (index > 0) HorizontalDivider(color = CompositeGold.copy(alpha = 0.1f))
                            CompositeHemisphereRow(side = side, colors = colors, showHeader = false)
                        }
                    }
                    val interp = chart.hemisphere_interpretation
                    // The interpretation text is trimmed and drawn below the sides with a line
                    // height 1.08 times the body style's.
                    if (!interp.isNullOrBlank()) {
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = interp.trim(),
                            style = MaterialTheme.typography.bodyMedium,
                            color = colors.textColor.copy(alpha = 0.9f),
                            lineHeight = MaterialTheme.typography.bodyMedium.lineHeight * 1.08f
                        )
                    }
                }
            }
        }
    }
}

// Content of the hemisphere section: the element bars, then the east/west and north/south cards.
@Composable
internal fun CompositeElementsHemisphereContent(
    elements: List<Triple<CompositeElement, String, Int>>,
    hemisphereCards: List<*>,
    colors: CustomThemeColors,
    chart: CompositeChart
) {
    // Expects elements already filtered into element, name and count triples. hemisphereCards is
    // only checked for emptiness; the card contents are read again from chart.hemisphere using the
    // same non-blank-name-or-count rule as the section above.
    Column(verticalArrangement = Arrangement.spacedBy(15.dp)) {
        // Element bars, scaled against the largest count
        if (elements.isNotEmpty()) {
            // Bars scale against the largest count, floored at 1 so that all-zero counts give
            // empty bars instead of dividing zero by zero. For example, counts 3, 6 and 1 give a
            // max of 6 and fills of 0.5, 1.0 and about 0.17.
            val maxCount = elements.maxOf { it.third }.coerceAtLeast(1)
            elements.forEach { (elem, elemName, count) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        compositeDisplayText(elemName),
                        modifier = Modifier.width(58.dp),
                        color = colors.textColorLight,
                        fontSize = 14.sp,
                        fontFamily = CompositeJosefRegular
                    )
                    // The grey track gets the width left between the 58dp name column and the 28dp
                    // count column; the inner bar fills its count's fraction of that track.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(7.dp)
                            .background(colors.borderColor, RoundedCornerShape(50))
                    ) {
                        // The bar colour is looked up by element id, falling back to the display
                        // name when the id is null.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(count.toFloat() / maxCount)
                                .background(
                                    compositeElementColor(elem.id ?: elemName),
                                    RoundedCornerShape(50)
                                )
                        )
                    }
                    Text(
                        "$count",
                        modifier = Modifier.width(28.dp),
                        color = colors.textColorLight,
                        fontSize = 12.sp,
                        fontFamily = CompositeJosefBold,
                        textAlign = TextAlign.End
                    )
                }
            }
        }

        // Hemisphere
        if (elements.isNotEmpty() && hemisphereCards.isNotEmpty()) {
            // A 1dp-high spacer with a divider-coloured background draws the line between the bars
            // and the cards, and only when both are shown.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colors.dividerColor)
            )
        }
        if (hemisphereCards.isNotEmpty()) {
            // With one side present its card takes the full row; with both, each takes half minus
            // the 8dp gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                chart.hemisphere?.east_west
                    ?.takeUnless { it.name.isNullOrBlank() && it.count == null }
                    ?.let {
                        HemisphereCard(
                            "EAST / WEST",
                            it.name,
                            it.count,
                            colors,
                            Modifier.weight(1f)
                        )
                    }
                chart.hemisphere?.north_south
                    ?.takeUnless { it.name.isNullOrBlank() && it.count == null }
                    ?.let {
                        HemisphereCard(
                            "NORTH / SOUTH",
                            it.name,
                            it.count,
                            colors,
                            Modifier.weight(1f)
                        )
                    }
            }
        }
    }
}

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
        Text(label, color = colors.textColorLight, fontSize = 10.sp, fontFamily = CompositeJosefBold)
        Spacer(Modifier.height(2.dp))
        // The name goes through compositeDisplayText and is dropped if the result is blank; the
        // count is shown in parentheses. For example, a null name with count 4 gives "(4)", and
        // when both are missing the second text is skipped.
        val detail = listOfNotNull(name?.compositeDisplayText()?.takeIf { it.isNotBlank() }, count?.let { "($it)" }).joinToString(" ")
        if (detail.isNotBlank()) {
            Text(
                detail,
                color = colors.textColor,
                fontSize = 14.sp,
                fontFamily = CompositeJosefBold,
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
    // Either field being non-blank is enough to draw the callout.
    if (response.relationship_theme.isNullOrBlank() && response.interpretation_summary.isNullOrBlank()) return
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(CompositeGoldSoft, RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp, vertical = 13.dp)
    ) {
        response.relationship_theme?.takeIf { it.isNotBlank() }?.let {
            Text(it, color = CompositeHighlightText, fontSize = 18.sp, fontFamily = CompositeJosefBold)
        }
        // The 4dp gap belongs to the summary, so a summary without a theme still starts 4dp below
        // the top padding.
        response.interpretation_summary?.takeIf { it.isNotBlank() }?.let {
            Spacer(Modifier.height(4.dp))
            Text(it, color = CompositeHighlightText, fontSize = 16.sp, fontFamily = CompositeJosefRegular)
        }
    }
}

// Lists the aspect patterns of the chart, or a notice when none were detected.
// Shows nothing when the chart carries no pattern list at all.
@Composable
fun CompositeAdvancedPatternSection(
    chart: CompositeChart,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
) {
    val patterns = chart.aspect_patterns ?: return

    Column(modifier = modifier.fillMaxWidth()) {
        CompositeSectionLabel("Aspect patterns", colors)
        Spacer(modifier = Modifier.height(12.dp))

        if (patterns.isEmpty()) {
            CompositeCard(
                colors = colors,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = "No major aspect patterns detected in this chart.",
                    color = colors.textColorLight,
                    fontSize = 14.sp,
                    fontFamily = CompositeJosefRegular,
                )
            }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The subtitle joins the sign's display text with "House n", where any non-null
                // house counts, zero included. For example, a blank sign with house 7 gives just
                // "House 7".
                patterns.forEach { pattern ->
                    val subtitle = listOfNotNull(
                        pattern.sign?.takeIf { it.isNotBlank() }?.compositeDisplayText(),
                        pattern.house.takeIf { it != null }?.let { "House $it" },
                    ).joinToString(" · ")

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = CompositeGoldSoft,
                                shape = RoundedCornerShape(16.dp),
                            )
                            .padding(horizontal = 14.dp, vertical = 12.dp),
                    ) {
                        // The title joins the pattern type's display text with the subtitle and
                        // drops blank parts, so with no sign or house the title is the type alone,
                        // with no trailing separator.
                        Text(
                            text = listOf(pattern.type.compositeDisplayText(), subtitle)
                                .filter { it.isNotBlank() }
                                .joinToString(" · "),
                            color = CompositeHighlightText,
                            fontSize = 16.sp,
                            fontFamily = CompositeJosefBold,
                        )
                        // A null planet list is treated as empty and blank names are removed; the
                        // planets line appears only if some names remain.
                        val planets = (pattern.involved_planets ?: emptyList())
                            .filter { it.isNotBlank() }
                        if (planets.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(3.dp))
                            Text(
                                text = "Planets Invloved : " + planets.joinToString(", "),
                                color = CompositeHighlightText,
                                fontSize = 14.sp,
                                fontFamily = CompositeJosefRegular,
                            )
                        }
                    }
                }
            }
        }
    }
}

// Draws the advanced shape section of a composite chart: the shape and rhythm
// label, plus cards for the chart shape and the moon phase when they have data.

@Composable
fun CompositeAdvancedShapeSection(
    chart: CompositeChart,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier
) {
    val shape = chart.chart_shape
    val moon = chart.moon_phase

    // The shape card needs a shape name, a leading planet or at least one non-blank handle entry.
    // A handle list holding only blanks does not count.
    val hasShape = shape != null &&
        (!shape.shape.isNullOrBlank() ||
            !shape.leading_planet.isNullOrBlank() ||
            (shape.handle ?: emptyList()).any { it.isNotBlank() })

    // The moon card needs a name, a description or an illumination value. Since only null is
    // checked, zero percent still counts.
    val hasMoon = moon != null &&
        (!moon.moon_phase_name.isNullOrBlank() ||
            !moon.moon_phase_description.isNullOrBlank() ||
            moon.illumination_percent != null)

    if (!hasShape && !hasMoon) return

    Column(modifier = modifier.fillMaxWidth()) {
        CompositeSectionLabel("Shape & rhythm", colors)
        Spacer(Modifier.height(12.dp))

        // IntrinsicSize.Max makes the row as tall as its tallest card, and fillMaxHeight on each
        // card then stretches the shorter one, so side-by-side cards line up.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // When only one card has data, its weight of 1 lets it fill the whole row.
            if (hasShape) {
                CompositeCard(
                    colors = colors,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                ) {
                    Column {
                        AdvancedStatLabel("Chart shape", colors)
                        shape?.shape?.let { compositeDisplayText(it) }?.takeIf { it.isNotBlank() }?.let {
                            Text(
                                text = it,
                                color = colors.textColor,
                                fontSize = 18.sp,
                                fontFamily = CompositeJosefBold,
                            )
                        }
                        // The detail line reads "Led by" plus the leading planet, then "Handle:"
                        // plus the non-blank handle entries, joined by " · ". Handle entries are
                        // joined as they are, without compositeDisplayText.
                        val detail = buildList {
                            shape?.leading_planet?.let { compositeDisplayText(it) }?.takeIf { it.isNotBlank() }?.let {
                                add("Led by $it")
                            }
                            shape?.handle?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.let {
                                add("Handle: ${it.joinToString(", ")}")
                            }
                        }
                        if (detail.isNotEmpty()) {
                            Text(
                                text = detail.joinToString(" · "),
                                color = colors.textColorLight,
                                fontSize = 12.sp,
                                fontFamily = CompositeJosefRegular,
                            )
                        }
                    }
                }
            }
            if (hasMoon) {
                CompositeCard(
                    colors = colors,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                ) {
                    Column {
                        AdvancedStatLabel("Moon phase", colors)
                        moon?.moon_phase_name?.let { compositeDisplayText(it) }?.takeIf { it.isNotBlank() }?.let {
                            Text(
                                text = it,
                                color = colors.textColor,
                                fontSize = 18.sp,
                                fontFamily = CompositeJosefBold,
                            )
                        }
                        val detail = buildList {
                            moon?.illumination_percent?.let {
                                // Locale.US keeps a dot as the decimal separator, and one decimal
                                // place is shown, so 50.0 becomes "50.0%". The percentage comes
                                // before the description.
                                add("%.1f%%".format(Locale.US, it))
                            }
                            moon?.moon_phase_description
                                ?.takeIf { it.isNotBlank() }
                                ?.let { add(it) }
                        }
                        if (detail.isNotEmpty()) {
                            Text(
                                text = detail.joinToString(" · "),
                                color = colors.textColorLight,
                                fontSize = 12.sp,
                                fontFamily = CompositeJosefRegular,
                            )
                        }
                    }
                }
            }
        }
    }
}

// Small label that shows an uppercased stat name in a light text color with a bold
// Josefin font, followed by a short fixed spacer.
@Composable
private fun AdvancedStatLabel(
    label: String,
    colors: CustomThemeColors
) {
    Text(
        text = label.uppercase(Locale.US),
        color = colors.textColorLight,
        fontSize = 10.sp,
        // Use Josefin Bold
        fontFamily = CompositeJosefBold
    )
    // The text and spacer are emitted straight into the caller's layout without a container of
    // their own. They stack only because both callers place this label inside a Column.
    Spacer(modifier = Modifier.height(5.dp))
}
