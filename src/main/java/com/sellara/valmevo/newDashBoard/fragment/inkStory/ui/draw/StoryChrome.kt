package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import kotlin.math.sin

/**
 * Frame overlay: name · thin progress line · adjacent section titles ·
 * a down-chevron hint that fades as you journey in.
 */
fun DrawScope.storyChrome(
    text: InkText,
    p: Float,
    t: Float,
    lastPage: Int,
    userName: String,
    pastTag: String,
    nextTag: String,
    hint: String,
    hintTop: Float,
    hintBob: Float,
    pastMarker: Boolean = true,
    lineLeft: Float = 22f,
    lineWidth: Float = 346f,
    hintArrows: Boolean = false
) {
    // name (right)
    text.draw(this, userName, 368f, 30f, 30f, InkColors.text, cl(t),
        TextAnchor.End, italic = true, lineHeight = 32f)
    // progress track (y 790, 2px high; filled part drawn over it)
    drawRect(Color(0xFFD8D4CB), Offset(lineLeft, 790f), Size(lineWidth, 2f))
    // Filled width scales with p / lastPage; p = 2 with lastPage = 4 fills 173 of the 346px track.
    drawRect(InkColors.ink, Offset(lineLeft, 790f), Size(lineWidth * (p / lastPage), 2f))
    // adjacent section titles (y 806, size 11, centred at x195):
    // the past title fades out while the next title fades in.
    val nextMul = cl((p - (lastPage - 1.6f)) / 0.5f)
    // The next title's ramp starts at p = lastPage - 1.6 and ends 0.5 later; (1 - nextMul) makes
    // the past title give up the same slot.
    val curMul = cl(t) * (1f - nextMul)
    val tagLh = 14f
    // Skip layout and drawing while the past title is effectively invisible.
    if (curMul > 0.002f) {
        // centre the past title WITH its marker together, so they never collide
        val curLy = text.layout(pastTag, 11f, weight = FontWeight.Medium, letterSpacing = 0.88f)
        val markerReserve = if (pastMarker) 15f else 0f // marker (9px) + padding before the text
        val total = curLy.size.width + markerReserve
        // Centres marker and text as one block on x195.
        val left0 = 195f - total / 2f
        // marker, then the past title to its right
        if (pastMarker) {
            // Right-pointing triangle, 9px wide and 10px tall.
            val mp = Path().apply { moveTo(left0, 808f); lineTo(left0 + 9f, 813f); lineTo(left0, 818f); close() }
            drawPath(mp, InkColors.seal.copy(alpha = curMul))
        }
        text.draw(this, pastTag, left0 + markerReserve, 806f, 11f, Color(0xFF3A3A3A), curMul,
            weight = FontWeight.Medium, letterSpacing = 0.88f, lineHeight = tagLh)
    }
    text.draw(this, nextTag, 195f, 806f, 11f, InkColors.seal, nextMul, TextAnchor.Center,
        weight = FontWeight.Medium, letterSpacing = 0.88f, lineHeight = tagLh)
    // hint chevron
    val hMul = cl(1f - p / 0.3f) * cl((t - 1.2f) / 0.8f)
    // The hint swings between -hintBob and +hintBob.
    val bob = sin(t * 3f) * hintBob
    text.draw(this, hint, 195f, hintTop + bob, 16f, Color(0xFF7A7A7A), hMul,
        TextAnchor.Center, italic = true)
    if (hintArrows && hMul > 0.002f) {
        val sw = 1.6f; val col = Color(0xFF7A7A7A).copy(alpha = hMul)
        for (i in 0 until 2) {
            // Two chevrons 7px apart above the hint, each 12px wide and 5px tall.
            val cy = hintTop + bob - 8f - i * 7f
            drawLine(col, Offset(189f, cy), Offset(195f, cy - 5f), sw, StrokeCap.Round)
            drawLine(col, Offset(195f, cy - 5f), Offset(201f, cy), sw, StrokeCap.Round)
        }
    }
}
