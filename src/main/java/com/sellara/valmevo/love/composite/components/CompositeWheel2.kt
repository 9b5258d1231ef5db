/*
 * Draws a composite chart as a wheel on a Compose Canvas, with a tinted zodiac ring and sign
 * icons, house cusp lines and numbers, aspect lines, planet dots with glyphs, and ASC, MC, DSC and
 * IC labels. Every angular position goes through chartPoint, which turns a longitude into a canvas
 * point. That function rotates the wheel so the ascendant sits on the left. CompositeWheel2 sizes
 * all radii as fractions of the canvas's smaller side, then draws layers in a fixed order so later
 * ones cover earlier ones: background, sign segments, ring outlines, house disc, cusps, aspects,
 * planets and axis labels.
 */
package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.sellara.valmevo.R
import com.sellara.valmevo.love.composite.model.CompositeAspect
import com.sellara.valmevo.love.composite.model.CompositeChart
import com.sellara.valmevo.love.composite.model.CompositePlanet
import com.sellara.valmevo.theme.CustomThemeColors
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * One drawable per sign, indexed 0 to 11 from Aries. Index times 30 gives the sign's starting
 * longitude, and the order must match ZodiacElements.
 */
private val ZodiacIconResources = listOf(
    R.drawable.chart_aries,
    R.drawable.chart_taurus,
    R.drawable.chart_gemini,
    R.drawable.chart_cancer,
    R.drawable.chart_leo,
    R.drawable.chart_virgo,
    R.drawable.chart_libra,
    R.drawable.chart_scorpio,
    R.drawable.chart_sagittarius,
    R.drawable.chart_capricorn,
    R.drawable.chart_aquarius,
    R.drawable.chart_pisces
)

/**
 * Element name per sign, using the same index as ZodiacIconResources. Fire, earth, air and water
 * repeat three times, and compositeElementColor turns each name into the tint for icons and
 * segments.
 */
private val ZodiacElements = listOf(
    "fire",
    "earth",
    "air",
    "water",
    "fire",
    "earth",
    "air",
    "water",
    "fire",
    "earth",
    "air",
    "water"
)

@Composable
fun CompositeWheel2(
    chart: CompositeChart,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier
) {
    // Every point is rotated relative to the ascendant, so without one the composable returns
    // before the Canvas and draws nothing.
    val ascendant = chart.ascendant?.toFloat() ?: return
    val context = LocalContext.current
    // Keyed on context, so the bitmaps are built once and not on every recomposition. mutate()
    // gives each drawable its own state before tinting, and a resource that fails to load yields
    // no entry.
    val signIcons = remember(context) {
        ZodiacIconResources.mapIndexedNotNull { index, resourceId ->
            val drawable = ContextCompat.getDrawable(context, resourceId)?.mutate()
            drawable?.setTint(compositeElementColor(ZodiacElements[index]).toArgb())
            // Rasterised at a fixed 64 by 64 pixels, then scaled to iconSize when drawn.
            drawable?.toBitmap(width = 64, height = 64)?.asImageBitmap()
        }
    }

    Canvas(modifier = modifier) {
        // The radii are fractions of the smaller canvas side. For a 1000 px canvas they are
        // zodiacOuter 480, zodiacInner 410, houseRadius 180 and planetRadius 285, so the planet
        // ring sits between the house disc and the zodiac band.
        val diameter = size.minDimension
        val center = Offset(size.width / 2f, size.height / 2f)

        val zodiacOuter = diameter * 0.48f
        val zodiacInner = diameter * 0.41f
        val houseRadius = diameter * 0.18f
        val planetRadius = diameter * 0.285f

        // These angles are derived from the ascendant alone, not from house cusps. For example, an
        // ascendant of 300 gives MC 210, DSC 120 and IC 30.
        val mc = (ascendant + 270f) % 360f
        val dsc = (ascendant + 180f) % 360f
        val ic = (ascendant + 90f) % 360f

        // A white disc under the whole wheel, so the translucent sign segments tint white rather
        // than whatever is behind the canvas.
        drawCircle(
            color = Color(0xFFFFFFFF),
            radius = zodiacOuter,
            center = center
        )

        // Each sign spans 30 degrees, so index 4 covers 120 to 150 and its icon sits at the
        // midpoint, 135.
        ZodiacIconResources.indices.forEach { signIndex ->
            val startDegree = signIndex * 30f
            val endDegree = startDegree + 30f
            val signColor = compositeElementColor(ZodiacElements[signIndex])

            drawPath(
                path = ringSegmentPath(
                    center = center,
                    startDegree = startDegree,
                    endDegree = endDegree,
                    outerRadius = zodiacOuter,
                    innerRadius = zodiacInner,
                    ascendant = ascendant
                ),
                color = signColor.copy(alpha = 0.16f)
            )

            // The icon is centred midway through the band; with the 1000 px example that is at
            // radius 445.
            val signMidpoint = startDegree + 15f
            val iconPoint = chartPoint(
                center = center,
                degree = signMidpoint,
                radius = (zodiacOuter + zodiacInner) / 2f,
                ascendant = ascendant
            )
            // getOrNull skips the icon instead of throwing when signIcons has fewer entries than
            // there are signs.
            signIcons.getOrNull(signIndex)?.let { icon ->
                val iconSize = (diameter * 0.054f).toInt()
                val halfIcon = iconSize / 2f
                drawImage(
                    image = icon,
                    dstOffset = IntOffset(
                        x = (iconPoint.x - halfIcon).toInt(),
                        y = (iconPoint.y - halfIcon).toInt()
                    ),
                    dstSize = IntSize(iconSize, iconSize)
                )
            }
        }

        // The ring outlines are drawn after the segments so their edges stay visible above the
        // fills.
        drawCircle(
            color = Color(0xFFE1DFE0),
            radius = zodiacOuter,
            center = center,
            style = Stroke(width = 1.dp.toPx())
        )
        drawCircle(
            color = Color(0xFFE1DFE0),
            radius = zodiacInner,
            center = center,
            style = Stroke(width = 1.dp.toPx())
        )
        // A white disc covers the middle of the wheel. The house lines start at its edge, and the
        // aspect lines are later drawn as chords on its circle.
        drawCircle(color = Color(0xFFFFFFFF), radius = houseRadius, center = center)
        drawCircle(
            color = Color(0xFFE1DFE0),
            radius = houseRadius,
            center = center,
            style = Stroke(width = 1.dp.toPx())
        )

        // Only houses that have both a number and a degree are kept, as number-to-degree pairs
        // sorted by number, so the next element in the list is the following cusp.
        val houses = chart.houses.orEmpty()
            .mapNotNull { house -> house.house?.let { number -> number to house.degree?.toFloat() } }
            .filter { (_, degree) -> degree != null }
            .map { (number, degree) -> number to degree!! }
            .sortedBy { (number, _) -> number }

        houses.forEachIndexed { index, house ->
            val (houseNumber, houseDegree) = house
            // The angular houses 1, 4, 7 and 10 get thicker dashed lines, while the other cusps
            // are thin and solid.
            val isAngle = houseNumber in listOf(1, 4, 7, 10)
            val start = chartPoint(center, houseDegree, houseRadius, ascendant)
            val end = chartPoint(center, houseDegree, zodiacInner, ascendant)
            drawLine(
                color = Color(0xFFE1DFE0),
                start = start,
                end = end,
                strokeWidth = (if (isAngle) 1.4f else 0.8f).dp.toPx(),
                pathEffect = if (isAngle) PathEffect.dashPathEffect(
                    floatArrayOf(4.dp.toPx(), 4.dp.toPx()),
                    0f
                ) else null
            )

            // The last house wraps to the first one to find the end of its span.
            val nextDegree = houses.getOrNull(index + 1)?.second ?: houses.first().second
            // Adding 360 before the modulo keeps the span positive across 0 degrees. For example,
            // house 12 at 330 and house 1 at 15 give (15 - 330 + 360) % 360 = 45, so the label
            // goes at 352.5.
            val nextDelta = ((nextDegree - houseDegree) + 360f) % 360f
            val labelPoint = chartPoint(
                center = center,
                degree = houseDegree + nextDelta / 2f,
                radius = houseRadius + diameter * 0.035f,
                ascendant = ascendant
            )
            drawCenteredText(
                text = houseNumber.toString(),
                center = labelPoint,
                color = Color(0xFF868487),
                textSize = diameter * 0.025f,
                bold = true
            )
        }

        // Planets without a longitude or with a blank id are dropped. This filtered list feeds
        // both the aspect lookup and the planet drawing.
        val planetPoints = chart.planets.orEmpty()
            .filter { it.full_degree != null && !it.planet_id.isNullOrBlank() }
        // Aspects that have a strength come first, in descending strength, and those with a null
        // strength go last. Because lines are drawn in list order, weaker lines overlay stronger
        // ones.
        val aspectList = chart.aspects.orEmpty()
            .sortedWith(
                compareByDescending<CompositeAspect> { it.strength != null }
                    .thenByDescending { it.strength }
            )

        drawAspects(
            aspects = aspectList,
            planets = planetPoints,
            center = center,
            radius = houseRadius,
            ascendant = ascendant
        )
        drawPlanets(
            planets = planetPoints,
            center = center,
            radius = planetRadius,
            ascendant = ascendant,
            colors = colors,
            diameter = diameter
        )

        // The axis labels sit just inside the zodiac band, at 410 - 25 = 385 for a 1000 px canvas.
        // Their positions come from the same ascendant-derived angles as the MC, DSC and IC
        // values.
        val axisRadius = zodiacInner - diameter * 0.025f
        val axisColor = CompositeGold
        drawCenteredText("ASC", chartPoint(center, ascendant, axisRadius, ascendant), axisColor, diameter * 0.026f, true)
        drawCenteredText("MC", chartPoint(center, mc, axisRadius, ascendant), axisColor, diameter * 0.026f, true)
        drawCenteredText("DSC", chartPoint(center, dsc, axisRadius, ascendant), axisColor, diameter * 0.026f, true)
        drawCenteredText("IC", chartPoint(center, ic, axisRadius, ascendant), axisColor, diameter * 0.026f, true)
    }
}

private fun DrawScope.drawAspects(
    aspects: List<CompositeAspect>,
    planets: List<CompositePlanet>,
    center: Offset,
    radius: Float,
    ascendant: Float
) {
    aspects.forEach { aspect ->
        val first = planets.firstOrNull { it.planet_id == aspect.aspecting_planet_id } ?: return@forEach
        val second = planets.firstOrNull { it.planet_id == aspect.aspected_planet_id } ?: return@forEach
        // The list was already filtered on full_degree, but the value is read again here because
        // it is a property of another object and cannot be smart-cast.
        val firstDegree = first.full_degree ?: return@forEach
        val secondDegree = second.full_degree ?: return@forEach

        drawLine(
            color = CompositeGold.copy(alpha = 0.58f),
            start = chartPoint(center, firstDegree.toFloat(), radius, ascendant),
            end = chartPoint(center, secondDegree.toFloat(), radius, ascendant),
            strokeWidth = 1.dp.toPx()
        )
    }
}

private fun DrawScope.drawPlanets(
    planets: List<CompositePlanet>,
    center: Offset,
    radius: Float,
    ascendant: Float,
    colors: CustomThemeColors,
    diameter: Float
) {
    // The dot radius is 3.1 percent of the diameter, 31 px on a 1000 px canvas.
    val planetDotRadius = diameter * 0.031f
    planets.forEach { planet ->
        val degree = planet.full_degree ?: return@forEach
        val point = chartPoint(center, degree.toFloat(), radius, ascendant)
        val elementColor = compositeElementColor(planet.element)

        // A white fill, then an outline in the planet's element colour, so the aspect lines under
        // the dot are hidden.
        drawCircle(color = Color.White, radius = planetDotRadius, center = point)
        drawCircle(
            color = elementColor,
            radius = planetDotRadius,
            center = point,
            style = Stroke(width = 1.3.dp.toPx())
        )

        // A blank glyph draws no text and leaves an empty dot.
        compositePlanetGlyph(planet.planet_id).takeIf { it.isNotBlank() }?.let { glyph ->
            drawCenteredText(
                text = glyph,
                center = point,
                color = Color(0xFF211A14),
                textSize = diameter * 0.033f,
                bold = false
            )
        }
    }
}

/**
 * Approximates a ring sector with straight segments. The path takes 13 points forward along the
 * outer arc, then 13 points back along the inner arc, and closes. For a 30 degree sign each step
 * covers 2.5 degrees.
 */
private fun ringSegmentPath(
    center: Offset,
    startDegree: Float,
    endDegree: Float,
    outerRadius: Float,
    innerRadius: Float,
    ascendant: Float
): Path = Path().apply {
    val steps = 12
    repeat(steps + 1) { step ->
        val degree = startDegree + (endDegree - startDegree) * (step / steps.toFloat())
        val point = chartPoint(center, degree, outerRadius, ascendant)
        if (step == 0) moveTo(point.x, point.y) else lineTo(point.x, point.y)
    }
    for (step in steps downTo 0) {
        val degree = startDegree + (endDegree - startDegree) * (step / steps.toFloat())
        val point = chartPoint(center, degree, innerRadius, ascendant)
        lineTo(point.x, point.y)
    }
    close()
}

// Places the ascendant on the left of the wheel, with degrees running counter-clockwise.
private fun chartPoint(
    center: Offset,
    degree: Float,
    radius: Float,
    ascendant: Float
): Offset {
    // Subtracting the ascendant and adding 180 puts the ascendant at 180 degrees, which is the
    // left side. Y is subtracted because screen y grows downward. For example, with ascendant 300,
    // IC 30 gives -90, which is the bottom, and MC 210 gives 90, which is the top.
    val angle = ((degree - ascendant + 180f) * PI.toFloat() / 180f).toDouble()
    return Offset(
        x = center.x + radius * cos(angle).toFloat(),
        y = center.y - radius * sin(angle).toFloat()
    )
}

private fun DrawScope.drawCenteredText(
    text: String,
    center: Offset,
    color: Color,
    textSize: Float,
    bold: Boolean = false
) {
    // drawText takes a baseline, not a centre. The ascent is negative, so subtracting half of
    // descent plus ascent moves the baseline down by half the text height. For example, ascent -20
    // and descent 5 place the baseline at center.y + 7.5.
    drawContext.canvas.nativeCanvas.drawText(
        text,
        center.x,
        center.y - ((android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color.toArgb()
            this.textSize = textSize
            textAlign = android.graphics.Paint.Align.CENTER
            typeface = if (bold) android.graphics.Typeface.DEFAULT_BOLD else android.graphics.Typeface.DEFAULT
        }.let { paint ->
            paint.descent() + paint.ascent()
        }) / 2f),
        android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color.toArgb()
            this.textSize = textSize
            textAlign = android.graphics.Paint.Align.CENTER
            typeface = if (bold) android.graphics.Typeface.DEFAULT_BOLD else android.graphics.Typeface.DEFAULT
        }
    )
}
