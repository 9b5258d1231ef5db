package com.sellara.valmevo.chartTab.ui.birthChart.design

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import com.google.gson.JsonObject
import com.sellara.valmevo.chartTab.model.chartModel.ChartActionType
import com.sellara.valmevo.chartTab.model.chartModel.ChartInteractionResponse
import com.sellara.valmevo.chartTab.model.chartModel.ChartTargetType
import com.sellara.valmevo.chartTab.model.chartModel.ChartTimelineAction
import com.sellara.valmevo.chartTab.model.chartModel.ChartTimelineStep
import com.sellara.valmevo.chartTab.model.chartModel.RadixWheelChartData
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/**
 * The natal wheel that the five chart designs share: the zodiac ring, the house cusps and the
 * planets at their ecliptic degrees, with the Ascendant (first cusp) on the left. Each design
 * changes the palette and gives its own sorts and the end of its lift (the designs' pieces below).
 * Marks of planets too close together are spread apart along the wheel, each with a line to its
 * own degree; a lifted element rises with an overshoot and highlighted elements get a coloured
 * ring or wedge.
 */
abstract class NatalWheelView(
    context: Context,
    attrs: AttributeSet?,
    private val palette: Palette
) : View(context, attrs) {

    /** Colours of one design. */
    data class Palette(val background: Int, val ring: Int, val line: Int, val text: Int, val planet: Int)

    /** One planet on the wheel: its name and ecliptic longitude in degrees. */
    data class WheelPlanet(val name: String, val degree: Double, val retrograde: Boolean)

    var isStaticDisplayOnly: Boolean = false
    /** The JVM setter is renamed so that a design may also offer setCenterImage(bitmap). */
    @set:JvmName("updateCenterImage")
    var centerImage: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }
    var liftAnimationToken: Int = 0
    var liftedComponentId: String? = null

    protected var wheelPlanets: List<WheelPlanet> = emptyList()
    protected var cusps: List<Double> = emptyList()
    protected var birthDetails: JsonObject? = null

    /** Highlights by "TYPE:id" (HOUSE:3, SIGN:LEO, PLANET:SUN) with their colour. */
    protected val highlights = linkedMapOf<String, Int>()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Degrees each planet's mark sits off its own degree after the spread, by name. */
    private val spreadOffsets = mutableMapOf<String, Double>()

    /** 0 at rest, 1 lifted; past 1 while the lift overshoots. */
    private var liftProgress = 0f
    private var liftAnimator: ValueAnimator? = null
    private var timelineAnimator: ValueAnimator? = null

    // The design's pieces. The other wheel views give none: their marks stay on their degrees.

    /** The design's order of its planets by degree, for the spread. */
    protected open val planetOrder: Comparator<WheelPlanet>? = null

    /** The design's order of overlaps (planet, next planet, degrees), for the spread. */
    protected open val overlapOrder: Comparator<Triple<String, String, Float>>? = null

    /** The design's order of timeline steps. */
    protected open val stepOrder: Comparator<ChartTimelineStep>? = null

    /** The design's listener that ends the lift animation started under token. */
    protected open fun liftEndListener(token: Int, endProgress: Float, onEnd: (() -> Unit)?): Animator.AnimatorListener? = null

    fun setChartData(data: RadixWheelChartData?, requestBody: JsonObject) {
        birthDetails = requestBody
        cusps = data?.cusps.orEmpty()
        wheelPlanets = data?.planets.orEmpty().mapNotNull { (name, values) ->
            val degree = values.getOrNull(0) ?: return@mapNotNull null
            WheelPlanet(name, ((degree % 360) + 360) % 360, (values.getOrNull(1) ?: 0.0) < 0)
        }
        spreadPlanets()
        onChartDataChanged()
        invalidate()
    }

    /**
     * Spreads apart the marks of planets closer than a mark and its label: neighbours in the order
     * the marks are shown are pushed apart by half their overlap each (from the unsigned angle
     * between the marks), the largest overlap first, until none is left (at most 30 passes). No
     * mark moves more than 40° off its degree.
     */
    private fun spreadPlanets() {
        spreadOffsets.clear()
        val order = planetOrder ?: return
        val largestFirst = overlapOrder ?: return
        val degreeOf = wheelPlanets.associate { it.name to it.degree }
        /** The shortest turn from a's mark to b's, in degrees (-180..180]. */
        fun turn(a: String, b: String): Double {
            val gap = degreeOf.getValue(b) + (spreadOffsets[b] ?: 0.0) - degreeOf.getValue(a) - (spreadOffsets[a] ?: 0.0)
            return 180 - ((180 - gap) % 360 + 360) % 360
        }
        fun overlap(a: String, b: String): Double = MARK_SPAN - abs(turn(a, b))
        repeat(30) {
            val byDegree = wheelPlanets.map { it.copy(degree = (shownDegree(it) % 360 + 360) % 360) }.sortedWith(order)
            val overlaps = byDegree.indices
                .map { i -> byDegree[i].name to byDegree[(i + 1) % byDegree.size].name }
                .filter { (a, b) -> a != b }
                .map { (a, b) -> Triple(a, b, overlap(a, b).toFloat()) }
                .filter { it.third > 0f }
            if (overlaps.isEmpty()) return
            overlaps.sortedWith(largestFirst).forEach { (a, b, _) ->
                // What is left of this overlap once the larger ones have moved.
                val push = overlap(a, b) / 2
                if (push > 0) {
                    // Each away from the other, by the way the marks lie now.
                    val away = if (turn(a, b) < 0) -push else push
                    spreadOffsets[a] = ((spreadOffsets[a] ?: 0.0) - away).coerceIn(-40.0, 40.0)
                    spreadOffsets[b] = ((spreadOffsets[b] ?: 0.0) + away).coerceIn(-40.0, 40.0)
                }
            }
        }
    }

    /** The degree a planet's mark is drawn at. */
    protected fun shownDegree(planet: WheelPlanet): Double = planet.degree + (spreadOffsets[planet.name] ?: 0.0)

    /**
     * Lifts componentId (null: the one lifted) from where it is to endProgress (1 lifted, 0 at
     * rest) with an overshoot; the design's listener ends it. A newer lift supersedes a running
     * one, and another element rises from rest while the one lifted before drops at once.
     */
    protected fun animateLift(componentId: String?, endProgress: Float, onEnd: (() -> Unit)? = null) {
        val token = ++liftAnimationToken
        liftAnimator?.cancel()
        if (componentId != null && !componentId.equals(liftedComponentId, true)) {
            liftedComponentId = componentId
            liftProgress = 0f
        }
        liftAnimator = ValueAnimator.ofFloat(liftProgress, endProgress).apply {
            duration = 350L
            interpolator = OvershootInterpolator(1.5f)
            addUpdateListener {
                liftProgress = it.animatedValue as Float
                invalidate()
            }
            liftEndListener(token, endProgress, onEnd)?.let { addListener(it) }
            start()
        }
    }

    open fun clearAllInteractionEffects() {
        timelineAnimator?.cancel()
        highlights.clear()
        invalidate()
    }

    /**
     * Plays the timeline's steps in the design's step order: each step's highlights appear after
     * its duration; CLEAR_ALL clears them. With animate false all steps apply at once.
     */
    fun runInteractionTimeline(chartInteractionResponse: ChartInteractionResponse, animate: Boolean) {
        timelineAnimator?.cancel()
        highlights.clear()
        val timeline = chartInteractionResponse.visualTimeline
        val steps = stepOrder?.let { timeline.sortedWith(it) } ?: timeline
        if (!animate || steps.isEmpty()) {
            steps.forEach { applyStep(it.actions) }
            invalidate()
            return
        }
        val total = steps.sumOf { it.durationMs.coerceAtLeast(0L) }.coerceAtLeast(1L)
        var applied = 0
        timelineAnimator = ValueAnimator.ofFloat(0f, total.toFloat()).apply {
            duration = total
            addUpdateListener { animator ->
                val elapsed = animator.animatedValue as Float
                var reach = 0L
                steps.forEachIndexed { index, step ->
                    reach += step.durationMs.coerceAtLeast(0L)
                    if (index >= applied && elapsed >= reach) {
                        applyStep(step.actions)
                        applied = index + 1
                    }
                }
                invalidate()
            }
            start()
        }
    }

    private fun applyStep(actions: List<ChartTimelineAction>) {
        actions.forEach { action ->
            when (action.type) {
                ChartActionType.CLEAR_ALL -> highlights.clear()
                ChartActionType.HIGHLIGHT, ChartActionType.ANIMATE -> {
                    val target = action.targetType ?: return@forEach
                    val id = action.targetId ?: return@forEach
                    if (target == ChartTargetType.HOUSE || target == ChartTargetType.SIGN || target == ChartTargetType.PLANET) {
                        highlights["${target.name}:${id.uppercase()}"] =
                            runCatching { Color.parseColor(action.color ?: "#66FFD700") }.getOrDefault(Color.YELLOW)
                    }
                }
                else -> Unit
            }
        }
    }

    protected open fun onChartDataChanged() = Unit

    protected val ascendant: Double get() = cusps.firstOrNull() ?: 0.0

    /** Screen angle (radians) of an ecliptic degree: the Ascendant sits at 180°, counter-clockwise. */
    protected fun screenAngle(degree: Double): Double =
        Math.toRadians(180.0 + (degree - ascendant))

    /** Ecliptic degree of a screen point relative to the centre. */
    protected fun degreeAt(x: Float, y: Float): Double {
        val angle = Math.toDegrees(atan2(-(y - height / 2f).toDouble(), (x - width / 2f).toDouble()))
        return (((angle - 180.0) + ascendant) % 360 + 360) % 360
    }

    protected fun radiusOf(x: Float, y: Float): Float = hypot(x - width / 2f, y - height / 2f)

    protected val outerRadius: Float get() = min(width, height) / 2f * 0.95f
    protected val signRingInner: Float get() = outerRadius * 0.82f
    protected val planetRadius: Float get() = outerRadius * 0.66f
    protected val centerRadius: Float get() = outerRadius * 0.28f

    /** The planet whose mark a screen point touches, if any (the nearest one). */
    protected fun planetAt(x: Float, y: Float): WheelPlanet? {
        fun distance(planet: WheelPlanet): Float {
            val a = screenAngle(shownDegree(planet))
            return hypot(x - (width / 2f + planetRadius * cos(a)).toFloat(), y - (height / 2f - planetRadius * sin(a)).toFloat())
        }
        return wheelPlanets.minByOrNull(::distance)?.takeIf { distance(it) < outerRadius * 0.09f }
    }

    /** Zodiac sign (0 = Aries) of an ecliptic degree. */
    protected fun signIndex(degree: Double): Int = ((degree % 360 + 360) % 360 / 30).toInt()

    /** House (1..12) of an ecliptic degree from the cusps; equal houses when there are none. */
    protected fun houseOf(degree: Double): Int {
        if (cusps.size < 12) return ((((degree - ascendant) % 360 + 360) % 360) / 30).toInt() + 1
        for (i in 0 until 12) {
            val start = cusps[i]
            val end = cusps[(i + 1) % 12]
            val span = ((end - start) % 360 + 360) % 360
            val offset = ((degree - start) % 360 + 360) % 360
            if (offset < span) return i + 1
        }
        return 1
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        paint.style = Paint.Style.FILL
        paint.color = palette.background
        canvas.drawCircle(cx, cy, outerRadius, paint)

        // Highlighted houses as wedges, signs as arcs on the ring.
        val oval = RectF(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy + outerRadius)
        highlights.forEach { (key, color) ->
            val (type, id) = key.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            paint.color = color
            when (type) {
                "HOUSE" -> id.toIntOrNull()?.takeIf { it in 1..12 && cusps.size >= 12 }?.let { house ->
                    val start = cusps[house - 1]
                    val span = ((cusps[house % 12] - start) % 360 + 360) % 360
                    canvas.drawArc(oval, (-Math.toDegrees(screenAngle(start))).toFloat(), (-span).toFloat(), true, paint)
                }
                "SIGN" -> SIGNS.indexOfFirst { it.equals(id, true) }.takeIf { it >= 0 }?.let { sign ->
                    canvas.drawArc(oval, (-Math.toDegrees(screenAngle(sign * 30.0))).toFloat(), -30f, true, paint)
                }
            }
        }

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.color = palette.ring
        canvas.drawCircle(cx, cy, outerRadius, paint)
        canvas.drawCircle(cx, cy, signRingInner, paint)
        canvas.drawCircle(cx, cy, centerRadius, paint)

        // Sign boundaries and names.
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = outerRadius * 0.07f
        for (i in 0 until 12) {
            val a = screenAngle(i * 30.0)
            paint.style = Paint.Style.STROKE
            paint.color = palette.line
            canvas.drawLine(
                cx + (signRingInner * cos(a)).toFloat(), cy - (signRingInner * sin(a)).toFloat(),
                cx + (outerRadius * cos(a)).toFloat(), cy - (outerRadius * sin(a)).toFloat(), paint
            )
            val mid = screenAngle(i * 30.0 + 15)
            val r = (outerRadius + signRingInner) / 2
            paint.style = Paint.Style.FILL
            paint.color = palette.text
            canvas.drawText(SIGNS[i].take(3), cx + (r * cos(mid)).toFloat(), cy - (r * sin(mid)).toFloat() + paint.textSize / 3, paint)
        }

        // House cusps.
        paint.color = palette.line
        cusps.take(12).forEachIndexed { index, cusp ->
            val a = screenAngle(cusp)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = if (index % 3 == 0) 4f else 1.5f
            canvas.drawLine(
                cx + (centerRadius * cos(a)).toFloat(), cy - (centerRadius * sin(a)).toFloat(),
                cx + (signRingInner * cos(a)).toFloat(), cy - (signRingInner * sin(a)).toFloat(), paint
            )
        }

        // Planets, the lifted one last so that it stays on top; a line runs from each planet's
        // degree on the sign ring to its mark.
        wheelPlanets.sortedBy { liftedComponentId.equals(it.name, true) }.forEach { planet ->
            val lift = if (liftedComponentId.equals(planet.name, true)) liftProgress.coerceAtLeast(0f) else 0f
            val a = screenAngle(shownDegree(planet))
            val r = planetRadius * (1 + 0.08f * lift)
            val x = cx + (r * cos(a)).toFloat()
            val y = cy - (r * sin(a)).toFloat()
            val own = screenAngle(planet.degree)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 1.5f
            paint.color = palette.line
            canvas.drawLine(cx + (signRingInner * cos(own)).toFloat(), cy - (signRingInner * sin(own)).toFloat(), x, y, paint)
            val highlight = highlights["PLANET:${planet.name.uppercase()}"]
            paint.style = Paint.Style.FILL
            paint.color = highlight ?: palette.planet
            canvas.drawCircle(x, y, outerRadius * (0.04f + 0.015f * lift), paint)
            paint.color = palette.text
            paint.textSize = outerRadius * 0.06f
            canvas.drawText(planet.name.take(2) + if (planet.retrograde) "ᴿ" else "", x, y - outerRadius * 0.06f, paint)
        }

        centerImage?.let { bitmap ->
            val size = centerRadius * 1.4f
            canvas.drawBitmap(bitmap, null, RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2), null)
        }
    }

    companion object {
        /** A lifted mark's width (0.11 of the wheel's radius) and 15 % room, in degrees at the planets' radius. */
        private val MARK_SPAN = Math.toDegrees(0.11 * 1.15 / 0.66)

        val SIGNS = listOf(
            "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"
        )
    }
}
