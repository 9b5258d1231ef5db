/*
 * Draws a composite astrology chart as a circular wheel on a Compose Canvas, and draws nothing
 * when the chart has no ascendant. The layers are painted in order: zodiac ring segments with
 * tinted sign icons, house cusp lines with their numbers, aspect chords, planet markers and an
 * "ASC" label. All radii are fractions of the canvas's smaller side. Every angular position goes
 * through chartPoint, which rotates the wheel so that the ascendant is fixed.
 */
package com.sellara.valmevo.love.composite.components

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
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
 * Twelve sign icons, indexed in zodiac order from 0 (Aries) to 11 (Pisces), so that index i covers
 * ecliptic degrees i*30 to i*30+30.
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
 * Element for each sign index, repeating fire, earth, air and water; it picks both the icon tint
 * and the ring segment colour.
 */
private val ZodiacElements = listOf("fire", "earth", "air", "water", "fire", "earth", "air", "water", "fire", "earth", "air", "water")

@Composable
fun CompositeWheel(chart: CompositeChart, colors: CustomThemeColors, modifier: Modifier = Modifier) {
    val ascendant = chart.ascendant?.toFloat() ?: return
    val context = LocalContext.current
    // Each drawable is mutated before tinting so the tint is not applied to the drawable state
    // that other users share. It is then rendered to a 64x64 bitmap and cached for as long as the
    // context stays the same. A drawable that cannot be loaded is dropped from the list.
    val icons = remember(context) {
        ZodiacIconResources.mapIndexedNotNull { index, resourceId ->
            ContextCompat.getDrawable(context, resourceId)?.mutate()?.apply {
                setTint(compositeElementColor(ZodiacElements[index]).toArgb())
            }?.toBitmap(64, 64)?.asImageBitmap()
        }
    }

    Canvas(modifier = modifier) {
        val diameter = size.minDimension
        val center = Offset(size.width / 2f, size.height / 2f)
        // Band layout as fractions of the diameter: the zodiac ring runs from 0.41 to 0.48, the
        // houses from 0.267 to 0.41, and planets sit on a circle of 0.328 inside the house band.
        val zodiacOuter = diameter * 0.48f
        val zodiacInner = diameter * 0.41f
        val houseInner = diameter * 0.267f
        val planetRadius = diameter * 0.328f
        // The opaque disc is painted first so that the segment fills at alpha 0.16 tint over it.
        drawCircle(color = colors.cardBackgroundColor, radius = zodiacOuter, center = center)
        for (i in 0 until 12) {
            val start = i * 30f
            val path = ringSegmentPath(center, start, start + 30f, zodiacOuter, zodiacInner, ascendant)
            drawPath(path, color = compositeElementColor(ZodiacElements[i]).copy(alpha = 0.16f))
            val iconPoint = chartPoint(center, start + 15f, (zodiacOuter + zodiacInner) / 2f, ascendant)
            icons.getOrNull(i)?.let { icon ->
                val size = (diameter * 0.054f).toInt()
                drawImage(icon, dstOffset = IntOffset((iconPoint.x - size / 2f).toInt(), (iconPoint.y - size / 2f).toInt()), dstSize = IntSize(size, size))
            }
        }
        drawCircle(colors.borderColor, zodiacOuter, center, style = Stroke(width = 1.dp.toPx()))
        drawCircle(colors.borderColor, zodiacInner, center, style = Stroke(width = 1.dp.toPx()))
        drawCircle(colors.cardBackgroundColor, houseInner, center)
        drawCircle(colors.borderColor, houseInner, center, style = Stroke(width = 1.dp.toPx()))

        // Houses that lack a number or a degree are dropped. The rest are sorted by number, so
        // each cusp's neighbour is the next house.
        val houses = chart.houses.orEmpty().mapNotNull { h -> val number = h.house ?: return@mapNotNull null; val degree = h.degree?.toFloat() ?: return@mapNotNull null; number to degree }.sortedBy { it.first }
        houses.forEachIndexed { index, (number, degree) ->
            val angular = number in listOf(1, 4, 7, 10)
            drawLine(if (angular) CompositeGold else colors.borderColor, chartPoint(center, degree, houseInner, ascendant), chartPoint(center, degree, zodiacInner, ascendant), strokeWidth = (if (angular) 1.4f else 0.8f).dp.toPx())
            // The last house wraps around to the first. The modulo keeps the span positive across
            // 0°. For example, house 12 at 330 and house 1 at 10 give (10-330+360)%360 = 40, so
            // the label sits at 350.
            val nextDegree = (houses.getOrNull(index + 1) ?: houses.first()).second
            val span = (nextDegree - degree + 360f) % 360f
            val labelPoint = chartPoint(center, degree + span / 2f, houseInner + diameter * 0.044f, ascendant)
            drawCenteredText(number.toString(), labelPoint, colors.textColorLight, diameter * 0.025f, bold = true)
        }

        val planets = chart.planets.orEmpty().filter { it.full_degree != null && !it.planet_id.isNullOrBlank() }
        // Aspects that have a strength come first, strongest first, and only the top 8 are drawn.
        val aspects = chart.aspects.orEmpty().sortedWith(compareByDescending<CompositeAspect> { it.strength != null }.thenByDescending { it.strength }).take(8)

        // Aspects are drawn before planets so that the planet discs cover the ends of the chords.
        drawAspects(aspects, planets, center, houseInner, ascendant)
        drawPlanets(planets, center, planetRadius, ascendant, colors, diameter)

        val ascPoint = chartPoint(center, ascendant, zodiacInner + diameter * 0.022f, ascendant)
        drawCenteredText("ASC", ascPoint, CompositeGold, diameter * 0.026f, bold = true)
    }
}

/**
 * Connects the two planets of each aspect with a chord across the innermost circle. Aspects whose
 * planets are not in the filtered planet list are skipped.
 */
private fun DrawScope.drawAspects(aspects: List<CompositeAspect>, planets: List<CompositePlanet>, center: Offset, radius: Float, ascendant: Float) {
    aspects.forEach { aspect ->
        val aspecting = planets.firstOrNull { it.planet_id == aspect.aspecting_planet_id } ?: return@forEach
        val target = planets.firstOrNull { it.planet_id == aspect.aspected_planet_id } ?: return@forEach
        val from = aspecting.full_degree?.toFloat() ?: return@forEach
        val to = target.full_degree?.toFloat() ?: return@forEach
        drawLine(CompositeGold.copy(alpha = 0.58f), chartPoint(center, from, radius, ascendant), chartPoint(center, to, radius, ascendant), strokeWidth = 1.dp.toPx())
    }
}

private fun DrawScope.drawPlanets(planets: List<CompositePlanet>, center: Offset, radius: Float, ascendant: Float, colors: CustomThemeColors, diameter: Float) {
    // Marker radius is 3.1% of the diameter.
    val r = diameter * 0.031f
    planets.forEach { planet ->
        val degree = planet.full_degree?.toFloat() ?: return@forEach
        val point = chartPoint(center, degree, radius, ascendant)
        // Each marker is an opaque disc with an element-coloured outline, so aspect lines do not
        // show through it.
        drawCircle(colors.cardBackgroundColor, r, point)
        drawCircle(compositeElementColor(planet.element), r, point, style = Stroke(width = 1.3f.dp.toPx()))
        val glyph = compositePlanetGlyph(planet.planet_id)
        // A planet without a glyph is drawn as an empty ring.
        if (glyph.isNotBlank()) {
            drawCenteredText(glyph, point, colors.textColor, diameter * 0.033f)
        }
    }
}

/**
 * Builds an annular wedge: 13 points along the outer arc in 2.5° steps for a 30° segment, then
 * back along the inner arc.
 */
private fun DrawScope.ringSegmentPath(center: Offset, startDegree: Float, endDegree: Float, outerRadius: Float, innerRadius: Float, ascendant: Float): Path {
    val path = Path()
    val steps = 12
    for (s in 0..steps) {
        val degree = startDegree + (endDegree - startDegree) * s / steps
        val p = chartPoint(center, degree, outerRadius, ascendant)
        if (s == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
    }
    // The inner arc is walked in reverse so that the closed outline does not cross itself.
    for (s in steps downTo 0) {
        val degree = startDegree + (endDegree - startDegree) * s / steps
        val p = chartPoint(center, degree, innerRadius, ascendant)
        path.lineTo(p.x, p.y)
    }
    path.close()
    return path
}

// Places the ascendant on the left edge of the wheel.
private fun chartPoint(center: Offset, degree: Float, radius: Float, ascendant: Float): Offset {
    // Chart degrees run opposite to the math angle. For ascendant 0, degree 0 gives 180° (left
    // edge) and degree 90 gives 90°. The y is subtracted, so that point lands at the top.
    val angle = ((ascendant - degree + 180f) * PI.toFloat() / 180f).toDouble()
    return Offset(center.x + cos(angle).toFloat() * radius, center.y - radius * sin(angle).toFloat())
}

/**
 * Creates a new Paint on every call and draws with the platform canvas, because Compose DrawScope
 * has no text drawing here.
 */
private fun DrawScope.drawCenteredText(text: String, center: Offset, color: Color, size: Float, bold: Boolean = false) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color.toArgb()
        textSize = size
        textAlign = Paint.Align.CENTER
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
    // ascent is negative and descent is positive, so subtracting their average moves the baseline
    // down and centres the glyph box on the point. For example, ascent -20 and descent 5 place the
    // baseline at center.y + 7.5.
    val y = center.y - ((paint.ascent() + paint.descent()) / 2f)
    drawContext.canvas.nativeCanvas.drawText(text, center.x, y, paint)
}
