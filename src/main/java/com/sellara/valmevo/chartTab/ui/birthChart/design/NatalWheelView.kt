package com.sellara.valmevo.chartTab.ui.birthChart.design

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.google.gson.JsonObject
import com.sellara.valmevo.chartTab.model.chartModel.RadixWheelChartData
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/**
 * The natal wheel that the five chart designs share: the zodiac ring, the house cusps and the
 * planets at their ecliptic degrees, with the Ascendant (first cusp) on the left. Each design
 * only changes the palette. A lifted element is drawn enlarged and highlighted elements get a
 * coloured ring or wedge.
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

    fun setChartData(data: RadixWheelChartData?, requestBody: JsonObject) {
        birthDetails = requestBody
        cusps = data?.cusps.orEmpty()
        wheelPlanets = data?.planets.orEmpty().mapNotNull { (name, values) ->
            val degree = values.getOrNull(0) ?: return@mapNotNull null
            WheelPlanet(name, ((degree % 360) + 360) % 360, (values.getOrNull(1) ?: 0.0) < 0)
        }
        onChartDataChanged()
        invalidate()
    }

    protected open fun onChartDataChanged() = Unit

    protected val ascendant: Double get() = cusps.firstOrNull() ?: 0.0

    /** Screen angle (radians) of an ecliptic degree: the Ascendant sits at 180°, counter-clockwise. */
    protected fun screenAngle(degree: Double): Double =
        Math.toRadians(180.0 - (degree - ascendant))

    /** Ecliptic degree of a screen point relative to the centre. */
    protected fun degreeAt(x: Float, y: Float): Double {
        val angle = Math.toDegrees(atan2(-(y - height / 2f).toDouble(), (x - width / 2f).toDouble()))
        return (((180.0 - angle) + ascendant) % 360 + 360) % 360
    }

    protected fun radiusOf(x: Float, y: Float): Float = hypot(x - width / 2f, y - height / 2f)

    protected val outerRadius: Float get() = min(width, height) / 2f * 0.95f
    protected val signRingInner: Float get() = outerRadius * 0.82f
    protected val planetRadius: Float get() = outerRadius * 0.66f
    protected val centerRadius: Float get() = outerRadius * 0.28f

    /** The planet whose mark a screen point touches, if any (the nearest one). */
    protected fun planetAt(x: Float, y: Float): WheelPlanet? {
        fun distance(planet: WheelPlanet): Float {
            val a = screenAngle(planet.degree)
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

        // Planets.
        paint.strokeWidth = 2f
        wheelPlanets.forEach { planet ->
            val a = screenAngle(planet.degree)
            val lifted = liftedComponentId.equals(planet.name, true)
            val r = if (lifted) planetRadius * 1.08f else planetRadius
            val x = cx + (r * cos(a)).toFloat()
            val y = cy - (r * sin(a)).toFloat()
            val highlight = highlights["PLANET:${planet.name.uppercase()}"]
            paint.style = Paint.Style.FILL
            paint.color = highlight ?: palette.planet
            canvas.drawCircle(x, y, outerRadius * (if (lifted) 0.055f else 0.04f), paint)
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
        val SIGNS = listOf(
            "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"
        )
    }
}
