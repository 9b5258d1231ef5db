/*
 * Turns a fixed table of planet names and SVG path strings into Compose paths and draws them as
 * filled glyphs. glyph parses a string once through svg, pairs the path with its bounds, and
 * stores the pair in glyphCache, which every later draw of that key reuses. planetGlyph fits those
 * bounds into a square of the requested size around a centre point. hasPlanetGlyph only checks the
 * table, so a listed key can still fail to draw.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.svg

/**
 * Planet glyph outlines as SVG path data, parsed with [svg] on first use and cached.
 */
private val GLYPH_PATHS: Map<String, String> = mapOf(
    "Sun" to "M16,2A14,14,0,1,0,30,16,14,14,0,0,0,16,2Zm0,26A12,12,0,1,1,28,16,12,12,0,0,1,16,28Z M16,13a3,3,0,1,0,0,6a3,3,0,1,0,0,-6Z",
    "Moon" to "M25,23A16,16,0,0,1,9,7a16.33,16.33,0,0,1,.45-3.72A14,14,0,1,0,28.79,22.48,16,16,0,0,1,25,23ZM17,27A12,12,0,0,1,7,8.27,18,18,0,0,0,23.76,24.89,11.9,11.9,0,0,1,17,27Z",
    "Mercury" to "M19.31,9A6,6,0,0,0,22,4H20a4,4,0,0,1-8,0H10a6,6,0,0,0,2.69,5A6,6,0,0,0,15,19.91V23H12v2h3v3h2V25h3V23H17V19.91A6,6,0,0,0,19.31,9ZM16,18a4,4,0,1,1,4-4A4,4,0,0,1,16,18Z",
    "Venus" to "M24,12a8,8,0,1,0-9,7.93V23H12v2h3v3h2V25h3V23H17V19.93A8,8,0,0,0,24,12ZM10,12a6,6,0,1,1,6,6A6,6,0,0,1,10,12Z",
    "Mars" to "M18,6V8h4.59L18.9,11.69A7.9,7.9,0,0,0,14,10a8,8,0,1,0,8,8,7.9,7.9,0,0,0-1.69-4.9L24,9.41V14h2V6ZM14,24a6,6,0,1,1,6-6A6,6,0,0,1,14,24Z",
    "Jupiter" to "M25,21H23V5H21V21H13.63A12,12,0,0,0,19,11,6,6,0,1,0,8.76,15.24l1.41-1.41A4,4,0,1,1,17,11h0A10,10,0,0,1,7,21v2H21v4h2V23h2Z",
    "Saturn" to "M19.59,27.41a2,2,0,0,1-.41-2.23,2.33,2.33,0,0,1,.2-.34L21,22l1.76-3.06.49-.84A7,7,0,0,0,24,15a7.25,7.25,0,0,0-.23-1.76A7,7,0,0,0,12,10.11V6h4V4H12V2H10V4H8V6h2V26h2V15a5,5,0,1,1,9.31,2.5l-.2.34-2.25,3.9-1.16,2-.15.26a4,4,0,0,0,0,4,4.08,4.08,0,0,0,.62.83,4,4,0,0,0,5.66,0l-1.42-1.42A2,2,0,0,1,19.59,27.41Z",
    "Uranus" to "M28,8V6H23v6H17V6H15v6H9V6H4V8H7V18H4v2H9V14h6v6.14a4,4,0,1,0,2,0V14h6v6h5V18H25V8ZM18,24a2,2,0,1,1-2-2A2,2,0,0,1,18,24Z",
    "Neptune" to "M26,9.2h2L25,4,22,9.2h2A8,8,0,0,1,17,17V11.2h2L16,6l-3,5.2h2V17A8,8,0,0,1,8,9.2h2L7,4,4,9.2H6A10,10,0,0,0,15,19V23H12v2h3v3h2V25h3V23H17V19A10,10,0,0,0,26,9.2Z",
    "Pluto" to "M16,16a6,6,0,1,0-6-6A6,6,0,0,0,16,16ZM16,6a4,4,0,1,1-4,4A4,4,0,0,1,16,6ZM26,10H24A8,8,0,0,1,8,10H6a10,10,0,0,0,9,10V23H12v2h3v3h2V25h3V23H17V20A10,10,0,0,0,26,10Z",
    "Chiron" to "M20.59,17,22,15.59l-4.24-4.25L22,7.1,20.59,5.69,16.93,9.34V4h-2V18.12a5,5,0,1,0,2,0V13.34ZM19,23a3,3,0,1,1-3-3A3,3,0,0,1,19,23Z",
    "North Node" to "M2.15,11A2.1,2.1,0,0,1,1.41,6.9M2.27,8V3.86s3-6.9,6.65,0V7.75s1.18.3,1.19.65.08,1.37-.18,1.67a1.14,1.14,0,0,1-1.21.45v.58H2.15s-.72-.24-.83-.77c0,0-.83-1.16-.37-1.85s.81-.82.9-.77ZM1.6,10.8A2,2,0,0,1,.39,8.26,2,2,0,0,1,1.6,7V4.26a4,4,0,0,1,8,0V7A2,2,0,1,1,8.26,7V4.26a2.67,2.67,0,0,0-5.33,0V7A2,2,0,1,1,1.6,10.8Zm0-1.88a.67.67,0,0,0,.67.67.67.67,0,1,0-.67-.67Zm6.66,0a.67.67,0,1,0,.66-.66A.67.67,0,0,0,8.26,8.92Z"
)

/**
 * Holds only glyphs that parsed, so a string that fails is parsed again on each call.
 */
private val glyphCache = HashMap<String, Pair<Path, Rect>>()

private fun glyph(key: String): Pair<Path, Rect>? {
    glyphCache[key]?.let { return it }
    val d = GLYPH_PATHS[key] ?: return null
    // A parse error becomes null instead of an exception, so callers just skip drawing.
    val path = runCatching { svg(d) }.getOrNull() ?: return null
    val pair = path to path.getBounds()
    glyphCache[key] = pair
    return pair
}

fun hasPlanetGlyph(key: String): Boolean = GLYPH_PATHS.containsKey(key)

/**
 * Draws the planet [key] glyph (filled with [color]) centered at [center], scaled so its longest
 * side is [size] px, at [alpha]. Returns false (draws nothing) if the glyph can't be built or has
 * empty bounds.
 */
fun DrawScope.planetGlyph(
    key: String, center: Offset, size: Float, color: Color, alpha: Float
): Boolean {
    // A missing key or a failed parse ends the draw with false before the canvas is touched.
    val (path, b) = glyph(key) ?: return false
    val w = b.right - b.left
    val h = b.bottom - b.top
    if (w <= 0f || h <= 0f) return false
    // Scaling both axes by the longer side keeps the aspect ratio. For example, bounds 24 wide and
    // 28 tall with size 56 give s = 2, so the glyph ends up 48 by 56 px.
    val s = size / maxOf(w, h)
    val previousSize = drawContext.size
    // Saved so the translate and scale below apply only to this glyph; the finally block restores
    // it even if drawing throws.
    drawContext.canvas.save()
    try {
        val pivot = Offset.Zero
        // The scale about the origin is applied after this, so a path point p lands at this offset
        // plus p times s, and the bounds centre maps exactly to center.
        drawContext.transform.translate(center.x - b.center.x * s, center.y - b.center.y * s)
        drawContext.transform.scale(s, s, pivot)
        // filled with the default style
        drawPath(path, color = color.copy(alpha = alpha * color.alpha), style = androidx.compose.ui.graphics.drawscope.Fill)
    } finally {
        drawContext.canvas.restore()
        drawContext.size = previousSize
    }
    return true
}
