/*
 * Draws one month's card in the climb view: a rounded card with a header, the scene's rows stacked
 * below it, and optionally a block of driver pills. monthCard gets the row list from rowsFor and
 * driverRows, sizes the card from each row's gap and height, then draws the rows top to bottom.
 * Each row's entrance is applied by drawRow, which feeds its delay and offsets to ClimbClock. The
 * layout getters depend on edgeL and edgeW, and rows measure wrapped text at contentW, so the
 * measured heights only hold while that width matches the drawing width.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.font.FontWeight

import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.ClimbScene
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.DotState
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.Effect
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.fill
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.Tone
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeBack
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeOut
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.svg

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The month card: a header, then rows that enter in sequence. Driver pills
 * are appended below the month's rows when the card still fits [MAX_CARD_H].
 */

private const val CARD_Y = 490f
/**
 * Upper bound on the total card height, including both paddings and the header; it only decides
 * whether driver rows are kept.
 */
private const val MAX_CARD_H = 288f
private const val HEADER_H = 52f
private const val PAD_X = 18f
private const val PAD_Y = 18f
private const val GAP = 16f
private const val TIGHT = 6f

/**
 * Card fill and text inks; CardBg is also drawn under a 0.55-alpha ink outline.
 */
private val CardBg = Color(0xFFF7F5F0)
private val NoteInk = Color(0xFF3A3A3A)
private val LabInk = Color(0xFF6A6A6A)
private val GoodInk = Color(0xFF2F8A57)

/**
 * Text sizes paired with their line heights; the line heights are also used as fixed row heights.
 */
private const val TITLE = 17f; private const val TITLE_LINE = 22f
private const val BODY = 13f; private const val BODY_LINE = 18f
private const val LAB = 10f; private const val LAB_LINE = 12f

/**
 * The card spans edgeL to edgeL + edgeW, and content is inset 18px on each side, so contentW is
 * edgeW - 36.
 */
private val cardX get() = edgeL
private val cardW get() = edgeW
private val contentX get() = cardX + PAD_X
private val contentW get() = cardW - PAD_X * 2

/** Area icons as 24-unit SVG paths, scaled down in [areaIcon]. */
private val ICON_CAREER = svg("M5 8h14a2 2 0 0 1 2 2v8a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-8a2 2 0 0 1 2-2zM9 8V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v2M3 13h18")
/**
 * All icon paths share a 24-unit box, so areaIcon can scale every one of them by the same factor.
 */
private val ICON_MONEY = svg("M12 3.5a8.5 8.5 0 1 1 0 17a8.5 8.5 0 1 1 0-17zM12 7v10M14.5 9.3h-3.3a1.6 1.6 0 0 0 0 3.2h1.6a1.6 1.6 0 0 1 0 3.2h-3.3")
private val ICON_LOVE = svg("M12 20s-7.5-4.6-7.5-10.2A4.2 4.2 0 0 1 12 7.6a4.2 4.2 0 0 1 7.5 2.2C19.5 15.4 12 20 12 20z")
private val ICON_HEALTH = svg("M3 12.5h4l2.2-5 3.6 10 2.4-5H21")

// ─────────────────────────── frame ───────────────────────────

private fun cardHeight(rows: List<Row>): Float =
    PAD_Y + HEADER_H + rows.sumOf { (it.gap + it.height).toDouble() }.toFloat() + PAD_Y

/**
 * Returns early outside the months stage or while arrive is at most 0.002. Card height is PAD_Y +
 * HEADER_H + PAD_Y plus each row's gap and height, so an empty row list still gives an 88px
 * header-only card.
 */
@Suppress("NewApi")
fun DrawScope.monthCard(k: ClimbClock) {
    if (!k.inMonths) return
    val arrive = k.arrive
    if (arrive <= 0.002f) return

    val s = k.story
    val t = k.text
    val essentials = rowsFor(k)
    val rows = essentials + driverRows(k)
    // Drivers are kept only when the whole card still fits the maximum height.
    val contentH = if (rows.size > essentials.size && cardHeight(rows) <= MAX_CARD_H) rows
    else essentials
    // Same sum as cardHeight(contentH), written inline.
    val cardH = contentH.sumOf { (it.gap + it.height).toDouble() }.toFloat() + (PAD_Y + HEADER_H) + PAD_Y

    // Rise-in over the first half beat, plus an offset that grows with |fp|.
    val rise = (1f - easeOut(k.a(0f, 0.5f))) * 18f + abs(k.fp) * 36f

    translate(top = rise) {
        // One combined alpha is passed down to the header and every row, so the whole card fades
        // with arrive and stageAlpha.
        val a = arrive * k.stageAlpha
        val card = Path().apply {
            addRoundRect(RoundRect(cardX, CARD_Y, cardX + cardW, CARD_Y + cardH, CornerRadius(14f)))
        }
        // Flat shadow: a faint copy of the card shape, 4px lower.
        drawRoundRect(
            color = Color(0xFF28241C).copy(alpha = a * 0.05f),
            topLeft = Offset(cardX, CARD_Y + 4f),
            size = Size(cardW, cardH + 2f), cornerRadius = CornerRadius(14f),
        )
        // Fill first, then the outline, so the 1px stroke is not covered by the fill.
        drawPath(card, color = CardBg.copy(alpha = a))
        drawPath(card, color = InkColors.ink.copy(alpha = a * 0.55f), style = Stroke(width = 1f))

        // Content is clipped to the card; rows stack below the header.
        clipPath(card, clipOp = ClipOp.Intersect) {
            // The header is drawn inside the clip as well, so its slide-in offset cannot paint
            // outside the card.
            header(k, a)
            // Rows start directly under the fixed-height header. A row's gap is added before it is
            // drawn, so the first row's gap acts as space under the header.
            var y = CARD_Y + PAD_Y + HEADER_H
            contentH.forEach { row ->
                y += row.gap
                // Rows draw from their top y, and the next row is placed from this row's declared
                // height, not from what it actually painted.
                drawRow(k, row, y, a)
                y += row.height
            }
        }
    }
}

@Suppress("NewApi")
private fun DrawScope.drawRow(k: ClimbClock, row: Row, y: Float, a: Float) {
    // Resolves the row's entrance into an offset and an alpha multiplier and passes them to the
    // row's draw lambda.
    when (val e = row.enter) {
        Enter.None -> row.draw(this, y, a)
        is Enter.Slide -> {
            // The declared offsets are damped before use: a dy of 6 is passed on as 2.4 and a dx
            // of 8 as 2.
            val m = k.slide(e.d0, e.dx * 0.25f, e.dy * 0.40f)
            // The eased alpha is multiplied by the card alpha, so a row can never be more opaque
            // than the card.
            translate(left = m.dx, top = m.dy) { row.draw(this, y, m.a * a) }
        }
        is Enter.Fade -> row.draw(this, y, k.a(e.d0, e.dur) * a)
        is Enter.Stamp -> stamp(k, e.d0, contentX + 60f, y + row.height / 2f) { sa ->
            row.draw(this, y, a * sa)
        }
    }
}

/** Stamp-in: alpha ramps over 0.3 of the beat, scale goes 0.92 → 1 over 0.4,
 *  pivoting on (cx, cy). */
@Suppress("NewApi")
private inline fun DrawScope.stamp(
    k: ClimbClock, d0: Float, cx: Float, cy: Float,
    block: DrawScope.(alpha: Float) -> Unit,
) {
    // Until its alpha passes 0.002 the block is not called at all, so nothing is measured or drawn
    // yet.
    val a = k.a(d0, 0.30f)
    if (a <= 0.002f) return
    // At the start the content is 92% size; it reaches full size once the 0.40 ramp completes.
    val s = 0.92f + 0.08f * easeOut(k.a(d0, 0.40f))
    // The block gets only the alpha; the scale is applied around it.
    scale(s, s, pivot = Offset(cx, cy)) { block(a) }
}

/**
 * Maps each tone to the ink used for its badge circle and label.
 */
private fun toneColor(tone: Tone) = when (tone) {
    Tone.GOOD -> GoodInk
    Tone.TOUGH -> InkColors.seal
    Tone.STEADY -> Color(0xFF6B6B6B)
}

/**
 * Header content slides and fades as one group, while the tone badge uses its own stamp timing.
 */
private fun DrawScope.header(k: ClimbClock, a: Float) {
    val s = k.story
    val t = k.text
    val s01 = s.month
    // Asks ClimbClock for a slide starting at 0.10 with a -8 horizontal offset and no vertical
    // one.
    val intro = k.slide(0.10f, -8f, 0f)
    val ha = a * intro.a
    translate(intro.dx, intro.dy) {
        // Month name at 24px with brush styling; the label below it starts 32px lower, still
        // inside HEADER_H.
        t.draw(this, "${s01.fullName}", contentX, CARD_Y + PAD_Y, 24f, InkColors.text, ha,
            brush = true, lineHeight = 26f)
        // Month label is a template filled with the year and the month's position.
        lab(
            t, fill(
                k.content.texts.monthLabel,
                "year" to s01.year, "n" to k.ri + 1, "total" to k.stories.size,
            ), contentX, CARD_Y + PAD_Y + 32f, ha,
        )
    }

    // Tone badge: score circle and tone label, stamped in.
    val col = toneColor(s01.tone)
    // Picks the tone label from the content texts; the same tone also picks the colour through
    // toneColor.
    val lab = when (s01.tone) {
        Tone.GOOD -> k.content.texts.toneSunny
        Tone.TOUGH -> k.content.texts.toneStormy
        Tone.STEADY -> k.content.texts.toneCloudy
    }
    // The badge center sits 16px inside the right padding, so the 16px-radius circle touches the
    // padding edge.
    val bx = cardX + cardW - PAD_X - 16f
    stamp(k, 0.25f, bx, CARD_Y + PAD_Y + 16f) { sa ->
        val p = k.a(0.25f, 0.80f)
        // The score counts up from 0 to the month's score as the 0.80 ramp eases in.
        val score = (s01.score * easeOut(p)).roundToInt()
        drawCircle(col.copy(alpha = a * sa), radius = 16f, center = Offset(bx, CARD_Y + PAD_Y + 16f))
        // Text top at center minus 8 with a 16px line height places the numeral around the
        // circle's center.
        t.draw(this, "$score", bx, CARD_Y + PAD_Y + 8f, 14f, Color.White, a * sa,
            anchor = TextAnchor.Center, weight = FontWeight.Medium, lineHeight = 16f)
        // The label is right-aligned 8px left of the circle's left edge (bx - 16 - 8).
        t.draw(this, lab, bx - 16f - 8f, CARD_Y + PAD_Y + 8f, 13f, col, a * sa,
            anchor = TextAnchor.End, weight = FontWeight.Medium, lineHeight = 16f)
    }
}

/** Small label text: medium weight, letter-spaced. */
private fun DrawScope.lab(t: InkText, s: String, x: Float, y: Float, a: Float,
    anchor: TextAnchor = TextAnchor.Start, color: Color = LabInk) {
    // Uses LAB with LAB_LINE, so every lab call fits the fixed 12px rows used by labRow and the
    // scale-label rows.
    t.draw(this, s, x, y, LAB, color, a, anchor, weight = FontWeight.Medium, letterSpacing = 0.8f,
        lineHeight = LAB_LINE)
}

// ─────────────────────────── rows ────────────────────────────
//
// Title and body rows measure their wrapped text height; other rows use a
// fixed height. Each row draws from its top y.

private fun heightOf(t: InkText, s: String, size: Float, line: Float, weight: FontWeight = FontWeight.Normal) =
    t.layout(s, size, false, weight, contentW, lineHeight = line).size.height.toFloat()

/**
 * Height is measured with the same size, weight, line height and width (contentW) used for
 * drawing. If either side changes, the rows below will overlap or leave gaps.
 */
private fun titleRow(k: ClimbClock, gap: Float, s: String, d0: Float, color: Color = InkColors.text) =
    Row(gap, heightOf(k.text, s, TITLE, TITLE_LINE, FontWeight.Medium), Enter.Slide(d0, 8f)) { y, a ->
        k.text.draw(this, s, contentX, y, TITLE, color, a, weight = FontWeight.Medium, maxWidth = contentW,
            lineHeight = TITLE_LINE)
    }

/**
 * Wraps at contentW like titleRow. The measured height is the sum of wrapped lines at BODY_LINE
 * each.
 */
private fun bodyRow(k: ClimbClock, gap: Float, s: String, d0: Float, color: Color = NoteInk) =
    Row(gap, heightOf(k.text, s, BODY, BODY_LINE), Enter.Slide(d0, 0f, 6f)) { y, a ->
        k.text.draw(this, s, contentX, y, BODY, color, a, maxWidth = contentW, lineHeight = BODY_LINE)
    }

/** Single-line helper label in an arbitrary colour. */
private fun labRow(k: ClimbClock, gap: Float, s: String, d0: Float, color: Color = LabInk) =
    Row(gap, LAB_LINE, Enter.Slide(d0, 0f, 6f)) { y, a -> lab(k.text, s, contentX, y, a, color = color) }

/**
 * A fixed 16px row that matches its 16px line height. With no maxWidth, it is laid out for a
 * single line.
 */
private fun softRow(k: ClimbClock, gap: Float, s: String, d0: Float, color: Color) =
    Row(gap, 16f, Enter.Slide(d0, 0f, 6f)) { y, a ->
        k.text.draw(this, s, contentX, y, LAB + 2f, color, a, weight = FontWeight.Medium, lineHeight = 16f)
    }

/**
 * The month note as a body row in the label ink. Most scene branches add it only when it is not
 * blank.
 */
private fun noteRow(k: ClimbClock, gap: Float, d0: Float): Row =
    bodyRow(k, gap, k.story.month.note, d0, LabInk)

// ── per-kind rows ────────────────────────────────────────────

private fun rowsFor(k: ClimbClock): List<Row> {
    // Builds the scene's rows in display order. Each row's d0 grows down the list, so rows enter
    // top to bottom.
    val story = k.story; val t = k.text
    // The when covers every scene kind used here, and each branch returns the full essential row
    // list for it.
    return when (val scene = story.scene) {
        is ClimbScene.Transit -> listOf(
            titleRow(k, GAP, scene.event, d0 = 0.50f),
            bodyRow(k, TIGHT, scene.houseLine, d0 = 0.65f),
            Row(GAP, 22f, Enter.Slide(0.85f, 0f, 6f)) { y, a -> transitPills(k, scene, y, a) },
            noteRow(k, GAP, d0 = 1.05f),
        )
        is ClimbScene.Eclipse -> listOf(
            titleRow(k, GAP, "${scene.kind} · ${scene.date}", d0 = 0.40f),
            bodyRow(k, TIGHT, scene.houseLine, d0 = 0.60f),
            Row(GAP, 14f, Enter.Slide(0.80f, 0f, 6f)) { y, a -> eclipseDots(k, scene, y, a) },
            noteRow(k, GAP, d0 = 1.00f),
        )
        is ClimbScene.Retro -> listOf(
            titleRow(k, GAP, scene.title, d0 = 0.40f),
            // Day bands appear left to right, 0.03 apart
            Row(GAP, 16f, Enter.None) { y, a -> retroDays(k, scene, y, a) },
            Row(8f, 12f, Enter.Fade(0.50f, 0.20f)) { y, a ->
                val n = scene.days.size
                // Scale labels under the day bands: first day, middle day and day count, placed at
                // the left, center and right.
                lab(t, "1", contentX, y, a)
                // Example: 31 days gives 15.5, which roundToInt turns into 16; 30 days gives 15.
                lab(t, "${(n / 2f).roundToInt()}", contentX + contentW / 2f, y, a,
                    anchor = TextAnchor.Center)
                // End-anchored at the right content edge, so the count lines up with the last
                // band.
                lab(t, "$n", contentX + contentW, y, a, anchor = TextAnchor.End)
            },
            bodyRow(k, GAP, scene.dateLine, d0 = 1.30f),
            noteRow(k, TIGHT, d0 = 1.50f),
        )
        is ClimbScene.Period -> {
            // Timeline bar: the period's span along the full content width,
            // growing in from its start
            val segColor = if (scene.good) GoodInk else InkColors.seal
            // The span segment and the kind text share segColor: GoodInk when the period is good,
            // seal otherwise.
            listOf(
                softRow(k, GAP, scene.kindText, d0 = 0.40f, segColor),
                titleRow(k, TIGHT, scene.title, d0 = 0.55f),
                Row(GAP, 8f, Enter.Fade(0.80f, 0.30f)) { y, a ->
                    drawRoundRect(Color(0xFFE2DED4).copy(alpha = a), Offset(contentX, y),
                        Size(contentW, 8f), CornerRadius(4f))
                    // The span is worked in percent and floored at 2. Example: fractions 0.2 and
                    // 0.7 with the ease at 1 give 50, so the width is half of contentW; with the
                    // ease at 0 the floor gives 2% of contentW.
                    val w = max(2f, (scene.endFraction - scene.startFraction) * 100f *
                        easeOut(k.a(0.8f, 0.90f))) / 100f * contentW
                    // The segment starts at startFraction along the track, so it grows rightwards
                    // from the period's start.
                    drawRoundRect(segColor.copy(alpha = a), Offset(contentX + scene.startFraction * contentW, y),
                        Size(w, 8f), CornerRadius(4f))
                },
                Row(TIGHT + 4f, 12f, Enter.Fade(0.80f, 0.30f)) { y, a ->
                    lab(t, scene.from, contentX, y, a)
                    // From, length and to labels line up under the track's left edge, center and
                    // right edge.
                    lab(t, scene.lengthLabel, contentX + contentW / 2f, y, a, anchor = TextAnchor.Center)
                    lab(t, scene.to, contentX + contentW, y, a, anchor = TextAnchor.End)
                },
                noteRow(k, GAP, d0 = 1.20f),
            )
        }
        // The quiet branch uses story.quiet instead of fields on the scene object.
        ClimbScene.Quiet -> {
            // With no quiet data, the card shows just the note, or no rows at all when the note is
            // blank.
            val quiet = story.quiet ?: return listOfNotNull(
                noteRow(k, GAP, d0 = 0.40f).takeIf { story.month.note.isNotBlank() },
            )
            // Two tiles per grid row, rounded up. Example: 5 deltas give 3 rows, so the height is
            // 3 * 42 - 12 = 114, one 30px tile plus 12px spacing per row without the trailing
            // spacing.
            val gridRows = quiet.deltas.size.let { (it + 1) / 2 }
            listOfNotNull(
                titleRow(k, GAP, quiet.title, d0 = 0.40f),
                Row(GAP, gridRows * 42f - 12f, Enter.None) { y, a -> quietGrid(k, y, a) },
                noteRow(k, GAP, d0 = 1.20f).takeIf { story.month.note.isNotBlank() },
            )
        }
        is ClimbScene.Peak -> scoreRows(k, k.content.texts.peakTitle, GoodInk,
            fill(k.content.texts.peakRank, "total" to k.stories.size), null, scene.areaLine)
        is ClimbScene.Low -> scoreRows(k, k.content.texts.lowTitle, InkColors.seal,
            fill(k.content.texts.lowRank, "total" to k.stories.size), k.content.texts.lowTail, scene.areaLine)
        is ClimbScene.Chapter -> listOfNotNull(
            softRow(k, GAP, k.content.texts.chapterHeading, d0 = 0.30f, LabInk),
            // The pair fades in as a whole
            Row(TIGHT, 30f, Enter.Fade(0.45f, 0.35f)) { y, a ->
                t.draw(this, scene.pair, contentX, y, 28f, InkColors.text, a, brush = true,
                    lineHeight = 30f)
            },
            // Themes and note rows appear only when not blank.
            bodyRow(k, TIGHT, scene.themes, d0 = 0.80f).takeIf { scene.themes.isNotBlank() },
            (scene.note ?: story.month.note).takeIf { it.isNotBlank() }?.let {
                // A chapter-specific note replaces the month note when present; either way it is
                // skipped when blank.
                bodyRow(k, GAP, it, d0 = 1.00f, LabInk)
            },
        )
    }
}

/**
 * Shared by peak and low months: a coloured title, a count-up numeral with rank and optional tail,
 * then area and note rows when not blank.
 */
private fun scoreRows(k: ClimbClock, title: String, color: Color,
    rank: String, tail: String?, areaLine: String): List<Row> {
    // The numeral row uses a fixed 48px height, matching the numeral's 48px line height.
    val t = k.text
    return listOfNotNull(
        titleRow(k, GAP, title, d0 = 0.30f, color = color),
        Row(TIGHT, 48f, Enter.Fade(0.45f, 0.35f)) { y, a ->
            val score = (k.story.month.score * easeOut(k.a(0.40f, 1.00f))).roundToInt()
            // The rank label and optional tail sit beside the numeral, near its baseline
            val big = t.layout("$score", 44f, true, lineHeight = 48f)
            // base is the numeral's first baseline in card coordinates, used to line the smaller
            // texts up with it.
            val base = y + big.firstBaseline
            // Drawn with the same size and line height as the layout above, so the measured width
            // and baseline match what is drawn.
            t.draw(this, "$score", contentX, y, 44f, InkColors.text, a, brush = true, lineHeight = 48f)
            // The rank starts 10px right of the numeral's measured width. That width depends on
            // the current count-up value, so the rank moves as the digits change.
            val rankX = contentX + big.size.width + 10f
            lab(t, rank, rankX, base - LAB_LINE + 2f, a)
            tail?.let { t.draw(this, it,
                rankX + (t.layout(rank, LAB, weight = FontWeight.Medium, letterSpacing = 0.8f).size.width + 10f),
                base - BODY_LINE + 4f, BODY, NoteInk, a, weight = FontWeight.Medium, lineHeight = BODY_LINE) }
        },
        bodyRow(k, TIGHT, areaLine, d0 = 0.90f).takeIf { areaLine.isNotBlank() },
        noteRow(k, GAP, d0 = 1.10f).takeIf { k.story.month.note.isNotBlank() },
    )
}

// ── driver pills (wrapped groups, stagger-entered) ───────────

private fun driverRows(k: ClimbClock): List<Row> {
    // A month with no drivers adds no rows, so its card height cannot change from drivers.
    val moves = k.story.drivers
    if (moves.isEmpty()) return emptyList()
    // The wrapped lines are worked out here, before drawing, so each line becomes its own fixed
    // 22px row.
    val t = k.text

    // Wrap greedily into lines of pill widths
    val lines = mutableListOf(mutableListOf<Pair<String, Effect>>())
    // w is the width used so far on the current line, including a trailing 6px gap after each
    // pill.
    var w = 0f
    // Tough effects get a down triangle prefix; every other effect gets an up triangle.
    moves.forEach { mv ->
        val label = (if (mv.effect == Effect.TOUGH) "▼ " else "▲ ") + mv.text
        // A pill is never wider than the content width, so one long label fills a line by itself
        // and does not overflow.
        val pw = min(contentW, pillWidth(t, label))
        // Greedy wrap. Example with contentW 300 and pills 120, 140, 80: after two pills w is 272,
        // and 272 + 80 > 300 starts a new line. The w > 0 check keeps an oversized first pill from
        // leaving an empty line before it.
        if (w > 0 && w + pw > contentW) { lines.add(mutableListOf()); w = 0f }
        lines.last() += label to mv.effect
        // The 6px step matches the x advance in the drawing loop, so wrapping and drawing agree.
        w += pw + 6f
    }
    // One label row, then one row per wrapped line, each line entering 0.10 later than the one
    // above.
    return listOf(labRow(k, GAP, k.content.texts.driversLabel, d0 = 1.50f)) +
        lines.mapIndexed { i, line ->
    Row(TIGHT, 22f, Enter.Slide(1.60f + i * 0.10f, 0f, 6f)) { y, a ->
        var x = contentX
        // Each label is measured again with the same clamp as the wrap pass, so the positions
        // match the widths the lines were wrapped with.
        line.forEach { (label, effect) ->
            val (bg, fg) = effectColors(effect)
            val pw = min(contentW, pillWidth(t, label))
            drawRoundRect(bg.copy(alpha = a), Offset(x, y), Size(pw, 22f), CornerRadius(8f))
            // maxWidth of pw - 16 keeps the text inside the 8px side padding when a pill was
            // clamped to contentW.
            t.draw(this, label, x + 8f, y + 4.5f, 11f, fg, a, weight = FontWeight.Medium, maxWidth = pw - 16f,
                lineHeight = 13f)
            x += pw + 6f
        }
    }
} }

/**
 * Label width plus 8px padding on each side.
 */
private fun pillWidth(t: InkText, label: String) =
    t.layout(label, 11f, weight = FontWeight.Medium, lineHeight = 13f).size.width + 16f

/**
 * Returns background and foreground colours, in that order, for a pill of the given effect.
 */
private fun effectColors(e: Effect): Pair<Color, Color> = when (e) {
    Effect.GOOD -> Color(0xFFD3EBDC) to Color(0xFF1D4D31)
    Effect.TOUGH -> Color(0xFFF5CDC8) to Color(0xFF7A2219)
    Effect.MIXED -> Color(0xFFE3E0D8) to Color(0xFF1F1F1F)
}

// ── baked row composites ─────────────────────────────────────

private fun DrawScope.transitPills(k: ClimbClock, s: ClimbScene.Transit, y: Float, a: Float) {
    // Lays out up to three pills left to right on one line without wrapping.
    val t = k.text
    val (tag, dark) = effectColors(s.effect)
    var x = contentX
    // Only the effect pill is filled, with its tag colour; the date and sign pills are outlined.
    listOf(Triple(s.effectText, true, tag), Triple(s.date, false, null), Triple(s.sign, false, null))
        .forEach { (label, filled, bg) ->
            if (label.isEmpty()) return@forEach
            // Same width rule as pillWidth, written inline.
            val pw = t.layout(label, 11f, weight = FontWeight.Medium, lineHeight = 13f).size.width + 16f
            val radius = CornerRadius(8f)
            // Outlined pills are inset by 0.5 and shrunk by 1, so the centered 1px stroke stays
            // inside the pill's bounds.
            if (filled && bg != null) drawRoundRect(bg.copy(alpha = a), Offset(x, y), Size(pw, 22f), radius)
            else drawRoundRect(InkColors.ink.copy(alpha = a * 0.6f), Offset(x + 0.5f, y + 0.5f),
                Size(pw - 1f, 21f), radius, style = Stroke(1f))
            t.draw(this, label, x + 8f, y + 4.5f, 11f, if (filled) dark else InkColors.text, a,
                weight = FontWeight.Medium, lineHeight = 13f)
            // An empty label was skipped above without moving x, so no blank space is left for it.
            x += pw + 8f
        }
}

private fun DrawScope.eclipseDots(k: ClimbClock, s: ClimbScene.Eclipse, y: Float, a: Float) {
    // Draws a label, then one dot per eclipse state, then the count text after the last dot.
    val t = k.text
    val lab = k.content.texts.eclipseLabel
    var x = contentX
    // Measured with the same size, weight and spacing that lab uses, so the first dot starts 8px
    // after the drawn label.
    val lw = t.layout(lab, LAB, weight = FontWeight.Medium, letterSpacing = 0.8f).size.width
    lab(t, lab, x, y + 1f, a); x += lw + 8f
    s.dots.forEach { st ->
        val col = when (st) {
            // Future dots use a transparent fill, so only their outline shows.
            DotState.CURRENT -> InkColors.ink; DotState.PAST -> Color(0xFFA9A59C); DotState.FUTURE -> Color.Transparent
        }
        // Multiplying by the colour's own alpha keeps transparent fills at zero after the card
        // alpha is applied.
        drawCircle(col.copy(alpha = col.alpha * a), radius = 5f, center = Offset(x + 5f, y + 7f))
        // A 4.4 radius with a 1px stroke reaches 4.9, which stays inside the 5px fill.
        drawCircle(InkColors.ink.copy(alpha = a * 0.7f), radius = 4.4f, center = Offset(x + 5f, y + 7f),
            style = Stroke(1f))
        // 17px pitch: a 10px dot plus a 7px gap.
        x += 17f
    }
    lab(t, s.count, x + 1f, y + 1f, a)
}

/** Retro day bands fade in one after another; retrograde days spring to
 *  full height from 40%. */
private fun DrawScope.retroDays(k: ClimbClock, s: ClimbScene.Retro, y: Float, a: Float) {
    // Splits the content width into n bands with 2px gaps. Example: contentW 300 and 30 days give
    // bands (300 - 58) / 30 ≈ 8.07px wide.
    val n = s.days.size
    val w = (contentW - (n - 1) * 2f) / n
    s.days.forEachIndexed { i, retro ->
        val p = cl((k.lt - 0.5f - 0.03f * i) / 0.20f)
        // A band is skipped entirely until its own fade has started.
        if (p <= 0.002f) return@forEachIndexed
        // The height stage for retro days starts 0.3 later than the fade. For band 0 the value
        // passed to cl goes from 0 at k.lt 0.80 to 1 at 1.10.
        val h = if (retro) 0.4f + 0.6f * easeBack(cl((k.lt - 0.8f - 0.03f * i) / 0.30f)) else 1f
        // Band x advances by width plus the 2px gap, so the last band ends at the right content
        // edge.
        val x = contentX + i * (w + 2f)
        // Vertical scale pivots on the band's center
        scale(1f, h, pivot = Offset(x + w / 2f, y + 8f)) {
            drawRoundRect((if (retro) InkColors.seal else Color(0xFFE2DED4)).copy(alpha = a * p),
                Offset(x, y),
                Size(w, 16f), CornerRadius(3f))
        }
    }
}

/**
 * Needs story.quiet; without it nothing is drawn, even though the row still keeps its height.
 */
private fun DrawScope.quietGrid(k: ClimbClock, y: Float, a: Float) {
    val quiet = k.story.quiet ?: return
    val t = k.text
    // Two equal columns with an 8px gutter.
    val w = (contentW - 8f) / 2f
    quiet.deltas.forEachIndexed { i, d ->
        val x = contentX + (i % 2) * (w + 8f)
        // Uses the same 42px row pitch that rowsFor uses to size this row.
        val row = y + (i / 2) * 42f
        // Tiles enter 0.12 apart in index order, starting at 0.60.
        val d0 = 0.60f + i * 0.12f
        // Each tile stamps in around its center, staggered by index
        stamp(k, d0, x + w / 2f, row + 14f) { s ->
            drawRoundRect(Color.White.copy(alpha = a * s), Offset(x, row), Size(w, 30f), CornerRadius(8f))
            // Outline inset by half a pixel, matching the pills, so the stroke stays inside the
            // 30px tile.
            drawRoundRect(Color(0xFFCFCAC0).copy(alpha = a * s), Offset(x + 0.5f, row + 0.5f),
                Size(w - 1f, 29f), CornerRadius(8f), style = Stroke(1f))
            // The 16px icon starts 10px in; the name begins at 32, leaving 6px after the icon.
            areaIcon(d.key, x + 10f, row + 7f, a * s)
            t.draw(this, d.name, x + 32f, row + 6f, 13f, InkColors.text, a * s, weight = FontWeight.Medium,
                lineHeight = 18f)
            // Positive deltas get an up triangle and the value, negative ones a down triangle and
            // the absolute value, and zero a dot.
            val arrow = when {
                d.delta > 0 -> "▲${d.delta}"; d.delta < 0 -> "▼${abs(d.delta)}"; else -> "·"
            }
            // The colour follows the same three-way split as the arrow.
            val col = when { d.delta > 0 -> GoodInk; d.delta < 0 -> InkColors.seal; else -> LabInk }
            // Value and arrow are right-aligned 10px inside the tile's right edge.
            t.draw(this, "${d.value} $arrow", x + w - 10f, row + 6f, 13f, col, a * s,
                anchor = TextAnchor.End, lineHeight = 18f)
        }
    }
}

/**
 * Matches the area name case-insensitively; any name other than career, love or money gets the
 * health icon.
 */
@Suppress("NewApi")
private fun DrawScope.areaIcon(area: String, x: Float, y: Float, alpha: Float) {
    // Icon paths use a 24-unit box, drawn here at 16px
    val path = when (area.lowercase()) {
        "career" -> ICON_CAREER; "love" -> ICON_LOVE
        "money" -> ICON_MONEY; else -> ICON_HEALTH
    }
    // Translate first, then scale about the origin, so path point (0,0) lands at (x, y) and the
    // 24-unit box fills 16px.
    withTransform({
        translate(x, y)
        scale(16f / 24f, 16f / 24f, Offset.Zero)
    }) {
        // The stroke is scaled along with the path, so 1.7 units draw at about 1.13px.
        drawPath(path, InkColors.ink.copy(alpha = alpha * 0.75f),
            style = Stroke(1.7f, cap = StrokeCap.Round, join = StrokeJoin.Round))
    }
}
