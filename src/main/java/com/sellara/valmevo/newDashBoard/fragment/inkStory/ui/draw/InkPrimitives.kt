package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

import android.graphics.PathMeasure
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.vector.PathParser
import kotlin.math.PI
import kotlin.math.sin

// Shared drawing primitives for the ink-story plates.
private val svgCache = HashMap<String, Path>()

/** Cached parse of an SVG path `d` string into a Compose [Path]. */
fun svg(d: String): Path = svgCache.getOrPut(d) {
    // The same Path instance is returned for every call with an equal string, so callers must not
    // mutate it.
    androidx.compose.ui.graphics.vector.PathParser().parsePathString(d).toPath()
}

/**
 * a must not exceed b, or coerceIn throws.
 */
fun cl(x: Float, a: Float = 0f, b: Float = 1f) = x.coerceIn(a, b)

// ease-out cubic
fun easeOut(x: Float): Float { val c = 1f - x; return 1f - (c * c * c) }

// easeOutBack overshoot
fun easeBack(x: Float): Float {
    val c1 = 1.70158f
    val c3 = c1 + 1f
    val c = x - 1f
    // Starts at 0 for x = 0 and ends at 1 for x = 1, but rises above 1 in between, so results fed
    // into scales or positions briefly overshoot.
    return 1f + c3 * c * c * c + c1 * c * c
}

private val Blush = Color(0xFFE79A9A)

/** Planets that smile unless a smile is given explicitly. */
private val smilingPlanets = setOf("Jupiter", "Venus", "Sun", "Mercury", "Moon")

/** Wash tint drawn behind each planet's face. */
val planetColors: Map<String, Color> = mapOf(
    "Sun" to Color(0xFFF2C14E),
    "Moon" to Color(0xFFB9A6E0),
    "Mars" to Color(0xFFE07A6A),
    "Mercury" to Color(0xFF8FC29A),
    "Jupiter" to Color(0xFFEBC76A),
    "Venus" to Color(0xFFE9A6C0),
    "Saturn" to Color(0xFF9EAFC9),
    "North Node" to Color(0xFFA68BD6),
    "South Node" to Color(0xFF9C8C7C),
    "Uranus" to Color(0xFF8FD3D8),
    "Neptune" to Color(0xFF93A8E6),
    "Pluto" to Color(0xFFA88C9C),
    "Chiron" to Color(0xFFB9A98C),
)

/** A small stroked element around the mark per body (node tails, Jupiter smile, Mars horns,
 *  Venus flower, Sun rays, Moon dimple). */
private val planetHair: Map<String, String> = mapOf(
    "North Node" to "M-10 -12 l-6 -8 M0 -15 l0 -10 M10 -12 l6 -8",
    "South Node" to "M14 2 q14 4 24 -2 M14 6 q12 6 20 4",
    "Jupiter" to "M-7 10 q7 9 14 0",
    "Mars" to "M-10 -12 l-4 -7 M10 -12 l4 -7",
    "Venus" to "M9 -14 q3 -6 7 -2 q-2 5 -7 2",
    "Sun" to "M0 -16 l0 -6 M-12 -11 l-4 -4 M12 -11 l4 -4",
    "Moon" to "M-12 -10 q-6 10 0 20",
)

// ---------------------------------------------------------------------------
// BLINK — lid-close sine pulse.
// ---------------------------------------------------------------------------
fun blinkAt(t: Float, seed: Float = 0f): Float {
    // Kotlin's % keeps the sign, so a negative t + seed never blinks; the seed shifts the phase so
    // figures do not blink together.
    val tt = (t + seed) % 3.7f
    // Only the last 0.15 of each 3.7 cycle blinks, as a half sine from 0 up to 1 and back, e.g. tt
    // = 3.625 gives 1.
    return if (tt > 3.55f) sin(((tt - 3.55f) / 0.15f) * PI.toFloat()) else 0f
}

// ---------------------------------------------------------------------------
// AMBIENT WASH — radial glow for shaded fills, squashed vertically to ry.
// ---------------------------------------------------------------------------
fun DrawScope.wash(cx: Float, cy: Float, rx: Float, ry: Float, color: Color, alpha: Float = 1f) {
    if (alpha <= 0.002f) return
    withTransform({
        translate(cx, cy)
        // Squashes the circle of radius rx into an rx by ry ellipse; rx must not be zero.
        scale(1f, ry / rx, Offset.Zero)
    }) {
        drawCircle(
            brush = Brush.radialGradient(
                colorStops = *arrayOf(
                    0f to color.copy(alpha = alpha),
                    0.7f to color.copy(alpha = alpha * 0.9f),
                    1f to color.copy(alpha = 0f),
                ),
                center = Offset.Zero, radius = rx,
            ), center = Offset.Zero, radius = rx,
        )
    }
}

// ---------------------------------------------------------------------------
// INK PRIMITIVES
// ---------------------------------------------------------------------------
fun DrawScope.inkLine(
    x1: Float, y1: Float, x2: Float, y2: Float,
    width: Float = 1.2f, alpha: Float = 1f, color: Color = InkColors.ink,
) {
    if (alpha <= 0.002f) return
    drawLine(
        color = color.copy(alpha = color.alpha * alpha),
        start = Offset(x1, y1), end = Offset(x2, y2),
        strokeWidth = width, cap = StrokeCap.Round,
    )
}

fun DrawScope.inkOval(
    cx: Float, cy: Float, rx: Float, ry: Float,
    width: Float = 1.2f, alpha: Float = 1f, color: Color = InkColors.ink,
) {
    if (alpha <= 0.002f) return
    drawOval(
        color = color.copy(alpha = color.alpha * alpha),
        topLeft = Offset(cx - rx, cy - ry), size = Size(rx * 2f, ry * 2f),
        style = Stroke(width = width),
    )
}

fun DrawScope.disc(cx: Float, cy: Float, r: Float, color: Color, alpha: Float = 1f) {
    if (alpha <= 0.002f) return
    drawCircle(
        color = color.copy(alpha = color.alpha * alpha),
        radius = r, center = Offset(cx, cy),
    )
}

fun DrawScope.inkCircle(cx: Float, cy: Float, r: Float, width: Float = 1.3f, alpha: Float = 1f) =
    inkOval(cx, cy, r, r, width, alpha = alpha)

fun DrawScope.inkPath(
    path: Path, width: Float = 1.2f, alpha: Float = 1f,
    fill: Color? = null, fillAlpha: Float = 1f, color: Color = InkColors.ink,
) {
    if (alpha <= 0.002f) return
    fill?.let {
        // Fill goes first so the stroke sits on top; its alpha is the product of the colour's own
        // alpha, fillAlpha and alpha.
        drawPath(path, it.copy(alpha = it.alpha * fillAlpha * alpha), style = Fill)
    }
    // A width of 0 gives a fill-only shape, as used for the scarf and hair.
    if (width > 0f) {
        drawPath(
            path, color.copy(alpha = color.alpha * alpha),
            style = Stroke(width = width, cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
    }
}

/**
 * Draws the first [fraction] (0→1) of each contour of a path.
 */
fun DrawScope.penPath(
    path: Path, fraction: Float, width: Float = 1.3f,
    alpha: Float = 1f, color: Color = InkColors.ink,
) {
    if (alpha <= 0.002f || fraction <= 0.001f) return
    val measure = PathMeasure(path.asAndroidPath(), false)
    val dest = android.graphics.Path()
    // A do-while is needed because PathMeasure starts on the first contour; each contour is
    // trimmed to the same share, e.g. length 40 at fraction 0.25 keeps the first 10 units.
    do {
        val len = measure.length
        // Zero-length contours are skipped, and starting each segment with a moveTo keeps separate
        // contours from being joined.
        if (len > 0f) measure.getSegment(0f, len * fraction.coerceAtMost(1f), dest, true)
    } while (measure.nextContour())
    drawPath(
        dest.asComposePath(), color.copy(alpha = color.alpha * alpha),
        style = Stroke(width = width, cap = StrokeCap.Round, join = StrokeJoin.Round),
    )
}

/** Moves and scales [block] by [mv] and hands it the move's alpha; skipped when nearly invisible. */
inline fun DrawScope.withMv(mv: Mv, pivot: Offset = Offset.Zero, block: DrawScope.(Float) -> Unit) {
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        // The scale runs around pivot after the move, so a pivot other than zero keeps that point
        // fixed.
        if (mv.k != 1f) scale(mv.k, mv.k, pivot)
    }) {
        block(mv.a)
    }
}

// ---------------------------------------------------------------------------
// WALKER — a stick-figure commuter: filled body, optional umbrella, scarf and
// hair, line arms and legs, a round head and a face.
// ---------------------------------------------------------------------------

/**
 * The walker's face. Every detail is driven by one normalised channel of [f]
 * (mood / wow / blink / effort / lookX / lookY). The head sits at (0,-56).
 */
private fun DrawScope.face(f: WalkerFace, alpha: Float) {
    val mood = cl(f.mood)
    val oh = cl(-f.mood)        // negative half of the mood
    val wow = cl(f.wow)
    val effort = cl(f.effort)
    val FG = InkColors.ink

    // Optional soft pink cheeks, only for a warm mood.
    if (mood > 0.02f) {
        val cheekAlpha = mood * 0.5f * alpha
        drawCircle(color = Blush.copy(alpha = cheekAlpha), radius = 1.5f, center = Offset(-4.7f, -53.2f))
        drawCircle(color = Blush.copy(alpha = cheekAlpha), radius = 1.5f, center = Offset(4.7f, -53.2f))
    }
    // Ramps from 0 at mood 0.55 to 1 at mood 0.9, e.g. 0.725 gives 0.5; wow then cancels it
    // through eyeOpen.
    val eyeMarch = cl((mood - 0.55f) / 0.35f)
    val eyeOpen = 1f - wow
    val eyeL = eyeMarch * eyeOpen
    // A full blink gives 0 height; full effort squashes open eyes to 0.55 of their height.
    val eyeH = (1f - cl(f.blink)) * (1f - 0.45f * effort)
    val px = f.lookX * 0.6f
    val py = f.lookY * 0.55f
    // Inside this loop `f` is the side sign (-1 or 1), not the face, so px and py are read from
    // the face above, before the name is shadowed.
    for (f in floatArrayOf(-1f, 1f)) {
        val ex = f * 2.8f
        // Eyes: a short line when nearly shut, otherwise a filled oval
        val eyeAlpha = (1f - eyeL) * alpha
        if (eyeAlpha > 0.002f) {
            // Below 0.3 of full height the eye is drawn as a flat line instead of a thin oval.
            if (eyeH < 0.3f) {
                drawLine(
                    color = FG.copy(alpha = eyeAlpha),
                    start = Offset(ex - 1.1f, -55.3f), end = Offset(ex + 1.1f, -55.3f),
                    strokeWidth = 0.8f, cap = StrokeCap.Round,
                )
            } else {
                // Eyes widen from 0.95 to 1.35 as wow rises; the oval height equals 2 * ry.
                val rx = 0.4f * wow + 0.95f
                val ry = rx * eyeH
                drawOval(
                    color = FG.copy(alpha = eyeAlpha),
                    topLeft = Offset(ex + px - rx, py + -55.3f - ry),
                    size = Size(rx * 2f, rx * 2f * eyeH),
                )
            }
        }
        // Happy closed-eye arcs.
        if (eyeL > 0.002f) {
            val arc = Path().apply {
                moveTo(ex - 1.3f, -54.9f)
                quadraticBezierTo(ex, -57f, ex + 1.3f, -54.9f)
            }
            drawPath(arc, FG.copy(alpha = alpha * eyeL), style = Stroke(width = 0.85f, cap = StrokeCap.Round))
        }
    }

    // Forehead marks — two short brow strokes, placed by a weighted blend of the channels.
    val stress = oh + effort + wow
    if (stress > 0.02f) {
        val f3x = 4.1f
        // A weighted average of each channel's y, so a single channel gives its own value, e.g.
        // effort alone puts this end at -59.0; the stress guard above keeps the division off zero.
        val f1y = (-58.1f * oh + -59.0f * effort + -59.2f * wow) / stress
        val f2x = 1.5f
        val f2y = (-59.3f * oh + -58.2f * effort + -59.6f * wow) / stress
        val s = 0.9f * (cl(stress) * alpha)
        for (f in floatArrayOf(-1f, 1f)) {
            drawLine(
                color = FG.copy(alpha = s),
                start = Offset(f3x * f, f1y), end = Offset(f * f2x, f2y),
                strokeWidth = 0.75f, cap = StrokeCap.Round,
            )
        }
    }

    // Mouth — a curved line that bends with the mood, a filled grin when very happy,
    // and a small open "O" for wow.
    val mw = cl((mood - 0.6f) / 0.3f) * eyeOpen   // filled grin
    val m1 = eyeOpen * alpha * (1f - mw)           // curved line
    if (m1 > 0.002f) {
        val uy = -51.7f - mood * 0.5f + oh * 0.5f
        val mouth = Path().apply {
            moveTo(-2.4f, uy)
            // Uses the unclamped mood, so negative values raise the control point into a frown;
            // mood 1 puts it at -49.3, below the ends, since y grows downward.
            quadraticBezierTo(0f, f.mood * 2.4f + -51.7f, 2.4f, uy)
        }
        drawPath(mouth, FG.copy(alpha = m1), style = Stroke(width = 0.85f, cap = StrokeCap.Round))
    }
    if (mw > 0.002f) {
        val grin = Path().apply {
            moveTo(-2.7f, -52.3f)
            quadraticBezierTo(0f, -47.9f, 2.7f, -52.3f)
            close()
        }
        drawPath(grin, FG.copy(alpha = 0.85f * alpha * mw), style = Fill)
    }
    if (wow > 0.002f) {
        drawOval(
            color = FG.copy(alpha = 0.85f * alpha * wow),
            topLeft = Offset(-1.1f, -52.8f), size = Size(2.2f, 2.9f),
        )
    }
}

fun DrawScope.walker(x: Float, y: Float, k: Float = 1f, alpha: Float = 1f, pose: WalkerPose = WalkerPose()) {
    if (alpha <= 0.002f) return
    withTransform({
        translate(x, y)
        // The scale is about the origin, so the figure grows from its feet; the head sits at y =
        // -56.
        if (k != 1f) scale(k, k, Offset.Zero)
    }) {
        // Umbrella: pole + canopy, faded by pose.umbrellaAlpha.
        if (pose.umbrella) {
            val m = alpha * pose.umbrellaAlpha
            inkLine(9f, -40f, 9f, -80f, 1.3f, m)
            inkPath(
                svg("M-14 -80 Q9 -104 32 -80 Q26 -84 20 -80 Q15 -84 9 -80 Q3 -84 -2 -80 Q-8 -84 -14 -80Z"),
                width = 1.2f, alpha = m, fill = Color(0xFF5C5C5C), fillAlpha = 0.7f,
            )
        }
        // Body — filled coat, optional teal scarf, line arms.
        inkPath(
            svg("M-4 -47 L4 -47 L11 -16 L-11 -16 Z"),
            width = 1.2f, alpha = alpha, fill = InkColors.body, fillAlpha = 0.55f,
        )
        if (pose.scarf) inkPath(svg("M-5 -46 Q0 -41 5 -46 L5 -30 L1 -33 Z"), width = 0f, alpha = alpha, fill = InkColors.teal, fillAlpha = 0.75f)
        pose.armL?.let { inkLine(-4f, -44f, it.x, it.y, width = 1.2f, alpha = alpha) }
        pose.armR?.let { inkLine(4f, -44f, it.x, it.y, width = 1.2f, alpha = alpha) }
        // Legs
        inkLine(-4f, -16f, pose.legL, pose.legLy, width = 1.3f, alpha = alpha)
        inkLine(4f, -16f, pose.legR, pose.legRy, width = 1.3f, alpha = alpha)
        // Head
        drawCircle(color = InkColors.skin.copy(alpha = alpha), radius = 7.5f, center = Offset(0f, -56f))
        inkCircle(0f, -56f, 7.5f, width = 1.3f, alpha = alpha)
        // Hair — short fringe
        if (pose.hair) inkPath(svg("M-7.5 -57 Q-6 -66 0 -65 Q6 -66 7.5 -57 Q5 -61 0 -61 Q-5 -61 -7.5 -57Z"), width = 0f, alpha = alpha, fill = InkColors.ink)
        // Face
        pose.face?.let { face(it, alpha) }
    }
}

// ---------------------------------------------------------------------------
// PLANET — a round face over a tinted wash, with an optional per-planet detail,
// two eyes, a smile or frown and an optional caption underneath.
//
// `mv` moves, scales and fades the face inside the outer `k` scale. `smile`
// overrides the default expression; `showName` hides the caption.
// ---------------------------------------------------------------------------
fun DrawScope.planetFace(
    text: InkText,
    planet: String,
    x: Float,
    y: Float,
    k: Float,                      // outer scale
    mv: Mv = Mv.Full,              // inner move, scale and fade
    smile: Boolean? = null,        // null picks from smilingPlanets
    showName: Boolean = true,      // draw the caption under the face
    label: String = planet,        // the caption text
) {
    withTransform({
        translate(x, y)
        scale(k, k, Offset.Zero)
    }) {
        withMv(mv) { a ->
            if (planet == "Saturn") { // Saturn's ring behind the body
                inkOval(0f, 0f, 26f, 5f, width = 1.2f, alpha = a)
            }
            // Planets missing from the map fall back to a neutral grey.
            val tint = planetColors[planet] ?: Color(0xFFBBBBBB)
            // Soft tint behind the face.
            wash(0f, 0f, 17f, 17f, tint, alpha = a * 0.55f)
            inkCircle(0f, 0f, 15f, width = 1.3f, alpha = a)
            planetHair[planet]?.let { h -> inkPath(svg(h), width = 1.4f, alpha = a) }
            disc(-5f, -3f, 1.6f, InkColors.ink, a)
            disc(5f, -3f, 1.6f, InkColors.ink, a)
            // An explicit smile wins over the per-planet default.
            val smiling = smile ?: (planet in smilingPlanets)
            inkPath(
                svg(if (smiling) "M-5 5 Q0 10 5 5" else "M-5 7 Q0 3 5 7"),
                width = 1.3f, alpha = a,
            )
            if (showName) text.draw(this, label, 0f, 33f, 14f, Color(0xFF3A3A3A), a, TextAnchor.Center, true, true)
        }
    }
}
