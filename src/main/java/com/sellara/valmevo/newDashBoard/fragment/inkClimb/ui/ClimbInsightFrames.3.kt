package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.UnderData
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.Mv
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkCircle

import kotlin.math.max
import kotlin.math.sin

private val PaperCard = Color(0xFFF7F5F0)

/**
 * Spreads n frames evenly across edgeW - 48 starting at padL + 8; max(1, n - 1) keeps n of 0 or 1
 * from dividing by zero, so a single frame sits at padL + 8.
 */
private fun areasFrameX(padL: Float, n: Int, k: Int): Float =
    padL + 8f + k * ((edgeW - 48f) / max(1, n - 1))

/**
 * (s - 30) / 70 is 0 at s = 30 and 1 at s = 100; that passes through cl, and the result lifts the
 * frame up to 118 above padT + 140.
 */
private fun areasFrameY(padT: Float, s: Int): Float =
    padT + 140f - cl(((s - 30f) / 70f)) * 118f

private fun tapAreas(
    c: InkClimbContent,
    sel: ClimbSelections,
    x: Float,
    y: Float,
    t: Float
): Boolean {
    val tiles = c.areas?.tiles ?: return false
    // The first tile whose rect contains the tap wins, so overlapping tiles favour the lower
    // index. A miss or null areas returns false and leaves the selection unchanged.
    val hit = tiles.indices.firstOrNull { tileRect(it).contains(Offset(x, y)) } ?: return false
    sel.area = tiles[hit].key
    sel.areaAt = t
    return true
}

// position of a planet on the under-wheel, with a slight time-based wobble
private fun underPlanetCenter(house: Int, k: Int, t: Float): Offset {
    // The wobble is at most ±3.4 off the house centre. Adding k shifts each planet's phase so they
    // don't sway in step.
    val a = HouseWheel.centerDeg(house) + sin(t * 1.2f + k) * 3.4f
    // This is the same hub as hx/hy in underFrame; radius 66 lies between the wheel's rInner 40
    // and rOuter 104.
    return HouseWheel.point(195f, 206f, 66f, a)
}

private fun underRows(
    text: InkText,
    data: UnderData,
    sel: Int
): Pair<List<UnderRow>, Float> {
    val rows = ArrayList<UnderRow>(data.planets.size)
    // Rows start at 370, just below the active label drawn at 352.
    var y = 370f
    data.planets.forEachIndexed { i, p ->
        val noteH =
            if (i == sel && p.note.isNotBlank())
                // Only the selected row with a non-blank note grows. The 14f size, width and line
                // height must match the note drawn in underFrame, or the text overflows its card.
                text.layout(
                    p.note,
                    14f,
                    maxWidth = edgeW - 70f,
                    lineHeight = 19f
                ).size.height.toFloat() + 4f
            else 0f
        val h = 54f + noteH
        rows.add(UnderRow(Rect(Offset(edgeL, y), Size(edgeW, h)), i))
        y += h + 8f
    }
    // The end y includes the trailing 8 gap, e.g. three rows without notes give 370 + 3 × 62 =
    // 556.
    return rows to y
}

fun DrawScope.underFrame(
    text: InkText,
    c: InkClimbContent,
    sel: ClimbSelections,
    p: Float,
    t: Float,
    index: Int,
    mv: Mv
) {
    // Near-zero alpha skips the whole page.
    if (mv.a <= 0.002f) return
    pageMove(mv) {
        val a = mv.a
        val data = c.under ?: return@pageMove

        pageHeader(text, a, c.texts.underTitle, c.texts.underSub)

        val tt = pageNear(p, index) // this page's "nearness"

        // clamp the selection into the planet list
        val sIdx = sel.under.coerceIn(0, max(0, data.planets.size - 1))
        // coerceIn on an empty list uses the range 0..0, so sIdx is 0 and sp is null.
        val sp = data.planets.getOrNull(sIdx)

        // — cosmic hub —
        val hx = 195f
        val hy = 206f

        // the wheel is drawn only when there are planets
        if (!data.planets.isEmpty()) {

            // slow expanding pulse ring
            val pr = 108f + (0.4f * t % 1f) * 10f
            // The radius cycles from 108 to 118 every 2.5 units of t, since % applies after 0.4f *
            // t.
            inkCircle(
                hx,
                hy,
                pr,
                0.8f,
                a * 0.25f
            )
            houseWheel(
                text,
                hx,
                hy,
                rOuter = 104f,
                rInner = 40f,
                alpha = a,
                progress = 1f,
                hiHouse = sp?.house,
                hiColor = planetColor(sp?.planetKey ?: ""),
                ringSelAlpha = 0.5f,
                labelSize = 11f,
                fill = PaperCard,
                fillR = 94f
            )
            // center disc + selected label
            drawCircle(
                color = Color(0xFFEEEBE4).copy(alpha = a),
                radius = 39f,
                center = Offset(hx, hy)
            )
            lab(text, c.texts.asc, hx - 151f, hy - 22f, a)
            if (sp != null)
                text.draw(
                    this,
                    sp.centerLabel,
                    hx,
                    hy - 11f,
                    18f,
                    InkColors.text,
                    a,
                    anchor = TextAnchor.Center,
                    bold = true,
                    lineHeight = 20f
                )

            // planets on orbit
            data.planets.forEachIndexed { k, u ->
                val isSel = k == sIdx
                val pd = if (isSel) 40f else 30f
                val center = underPlanetCenter(u.house, k, t)
                // Only the selected planet gets a shadow, 2 wider and 5 lower than its 40 disc.
                if (isSel) {
                    drawCircle(
                        color = Color(0x40282418).copy(alpha = a * 0.25f),
                        radius = pd / 2f + 2f,
                        center = center + Offset(0f, 5f)
                    )
                }
                drawCircle(
                    color = planetColor(u.planetKey).copy(alpha = a),
                    radius = pd / 2f,
                    center = center
                )
                drawCircle(
                    color = InkColors.ink.copy(alpha = a),
                    radius = pd / 2f,
                    center = center,
                    style = Stroke(1.5f)
                )
                val fs = if (isSel) 16f else 13f
                // Initials start 0.62 × fs above centre (9.92 for fs 16) so they sit near the
                // disc's middle.
                text.draw(
                    this,
                    u.initials,
                    center.x,
                    center.y - fs * 0.62f,
                    fs,
                    InkColors.text,
                    a,
                    anchor = TextAnchor.Center,
                    bold = true,
                    lineHeight = fs + 1f
                )
            }
        }

        // — active-planet detail list —
        // rows lay out top-down with the selected row sized to its wrapped
        // note; everything below stacks off underRowsEnd.
        val (urows, underRowsEnd) = underRows(text, data, sIdx)
        if (urows.isNotEmpty()) lab(text, data.activeLabel, edgeL, 352f, a)
        data.planets.forEachIndexed { k, u ->
            val s = k == sIdx
            // Each row fades in 0.15 of tt*2 after the previous one; row 2 starts where the first
            // current does.
            val aa = a * cl(tt * 2f - 0.2f - k * 0.15f)
            // underRows gives one rect per planet in list order, so index k lines up.
            val r = urows[k].rect
            val rh = r.bottom - r.top
            card(r.left, r.top, r.right - r.left, rh, aa, s)
            drawCircle(
                color = planetColor(u.planetKey).copy(alpha = aa),
                radius = 17f,
                center = Offset(r.left + 29f, r.top + 27f)
            )
            drawCircle(
                color = InkColors.ink.copy(alpha = aa),
                radius = 17f,
                center = Offset(r.left + 29f, r.top + 27f),
                style = Stroke(1.3f)
            )
            text.draw(
                this,
                u.initials,
                r.left + 29f,
                r.top + 17f,
                16f,
                InkColors.text,
                aa,
                anchor = TextAnchor.Center,
                bold = true,
                lineHeight = 18f
            )
            val effPill = effectPill(u.effect)
            // The pill's returned width shrinks the title's maxWidth so the title stops before the
            // pill.
            val pw = pill(
                text,
                u.effectText,
                right = r.right - 12f,
                cy = r.top + 17f,
                bg = effPill.first,
                fg = effPill.second,
                alpha = aa,
                centerText = true
            )
            text.draw(
                this, u.title, r.left + 58f, r.top + 15f,
                18f, InkColors.text, aa, bold = true,
                maxWidth = r.right - r.left - 70f - pw - 8f, lineHeight = 22f
            )
            // This condition must match underRows, which reserves note height only for this case.
            if (s && u.note.isNotBlank()) {
                text.draw(
                    this, u.note, r.left + 58f, r.top + 44f,
                    14f, Color(0xFF3A3A3A), aa, maxWidth = r.right - r.left - 70f, lineHeight = 19f
                )
            }
        }

        // — undercurrents (auto-expanded notes) —
        // cards tinted by their effect
        var cy = if (urows.isEmpty()) 352f else underRowsEnd + 4f
        // With no planets the currents take the active label's slot at 352. Otherwise they start 4
        // below underRowsEnd.
        if (data.currents.isNotEmpty()) {
            lab(text, c.texts.undercurrentsLabel, edgeL, cy, a)
            cy += 20f
            data.currents.forEachIndexed { k, u ->
                val aa = a * cl(tt * 2f - 0.5f - k * 0.15f)
                // Cards are at least 54 tall. A two-line note of 38 gives 38 + 26 + 14 = 78.
                val noteH = max(
                    54f,
                    text.layout(u.note, 14f, maxWidth = edgeW - 66f, lineHeight = 19f)
                        .size.height.toFloat() + 26f + 14f
                )
                drawRoundRect(
                    color = effectSoft(u.effect).copy(alpha = aa),
                    topLeft = Offset(edgeL, cy),
                    size = Size(edgeW, noteH),
                    cornerRadius = CornerRadius(16f)
                )
                drawCircle(
                    color = Color.White.copy(alpha = aa),
                    radius = 17f,
                    center = Offset(edgeL + 27f, cy + noteH / 2f)
                )
                // Effects missing from CURRENT_ICON keep the white disc but draw no icon.
                CURRENT_ICON[u.effect]?.let {
                    icon24(
                        it,
                        edgeL + 27f,
                        cy + noteH / 2f,
                        18f,
                        effectInk(u.effect),
                        aa
                    )
                }

                effectTag(
                    text,
                    u.area,
                    u.effectText,
                    edgeL + 54f,
                    cy + 10f,
                    effectInk(u.effect),
                    aa
                )
                text.draw(
                    this,
                    u.note,
                    edgeL + 54f,
                    cy + 25f,
                    14f,
                    InkColors.text,
                    aa,
                    maxWidth = edgeW - 66f,
                    lineHeight = 19f
                )
                cy += noteH + 8f
            }
        }
    }
}
