package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlin.math.ceil

/**
 * Design-space wrapper over [TextMeasurer]: every text call takes absolute design-space
 * coordinates. Text is measured through a pinned 1:1 [unitDensity], never the composable
 * density, so a `.sp` value is exactly one design pixel.
 */
class InkText(
    private val measurer: TextMeasurer,
    private val faces: InkTypefaces = InkTypefaces.Storybook,
) {
    // 1 Compose unit == 1 design pixel, whatever the real display density is.
    private val unitDensity = Density(density = 1f, fontScale = 1f)

    /**
     * Lays out [text] at [size]. With [brush] the display face and its weight are used instead
     * of the body face and [weight]; [bold] sets the body weight to bold.
     *
     * Without [maxWidth] the text is measured unconstrained. With it, start-aligned text wraps
     * at [maxWidth], while any other alignment is laid out in a column exactly [maxWidth] wide.
     */
    fun layout(
        text: String,
        size: Float,
        brush: Boolean = false,
        weight: FontWeight = FontWeight.Normal,
        maxWidth: Float? = null,
        align: TextAlign = TextAlign.Start,
        letterSpacing: Float = 0f,
        lineHeight: Float? = null,
        italic: Boolean = false,
        bold: Boolean = false,
    ): TextLayoutResult {
        // With the pinned unitDensity, a size of 21 gives text 21 design pixels tall, whatever the
        // device's density or font scale.
        val fontSize = size.sp
        val style = TextStyle(
            color = Color.Unspecified, // the draw call supplies it
            fontSize = fontSize,
            fontWeight = if (brush) faces.displayWeight else if (bold) FontWeight.Bold else weight,
            fontStyle = if (italic) FontStyle.Italic else FontStyle.Normal,
            fontFamily = if (brush) faces.display else faces.body,
            letterSpacing = letterSpacing.sp,
            textAlign = align,
            lineHeight = lineHeight?.takeIf { it > 0f }?.sp ?: TextUnit.Unspecified,
        )
        val constraints = when {
            // Empty Constraints leave the width unbounded, so the text never wraps.
            maxWidth == null -> Constraints()
            // Non-start alignments need a column of fixed width to align within.
            align != TextAlign.Start ->
                Constraints(
                    minWidth = ceil(maxWidth).toInt(),
                    maxWidth = ceil(maxWidth).toInt(),
                )

            // Start-aligned text only breaks at the width; it keeps its natural width otherwise.
            else -> Constraints(maxWidth = ceil(maxWidth).toInt())
        }
        return measurer.measure(
            text = text,
            style = style,
            constraints = constraints,
            density = unitDensity,
        )
    }

    /**
     * One block of text at design coordinates. [anchor] says which edge of the text box is
     * pinned at [x]; [baseline] makes [y] the first line's baseline rather than the box's top
     * edge. [weight]/[maxWidth]/[align]/[letterSpacing]/[lineHeight]/[italic]/[bold] ride along to
     * [layout].
     */
    fun draw(
        scope: DrawScope,
        text: String,
        x: Float,
        y: Float,
        size: Float,
        color: Color,
        alpha: Float = 1f,
        anchor: TextAnchor = TextAnchor.Start,
        baseline: Boolean = false,
        brush: Boolean = false,
        weight: FontWeight = FontWeight.Normal,
        maxWidth: Float? = null,
        align: TextAlign = TextAlign.Start,
        letterSpacing: Float = 0f,
        lineHeight: Float? = null,
        italic: Boolean = false,
        bold: Boolean = false,
    ) {
        // An alpha at or below 0.002 would not show, so nothing is laid out or drawn for it or for
        // empty text.
        if (alpha <= 0.002f || text.isEmpty()) return
        val layout = layout(
            text, size, brush, weight, maxWidth, align, letterSpacing, lineHeight, italic, bold,
        )
        // Centre and end anchors use the column the text was laid out against, or the text's
        // own width when there is none.
        val width = maxWidth ?: layout.size.width.toFloat()
        val left = when (anchor) {
            TextAnchor.Start -> x
            TextAnchor.Center -> x - width / 2f
            TextAnchor.End -> x - width
        }
        // firstBaseline is measured from the top of the layout box, so subtracting it puts that
        // baseline on y.
        val top = if (baseline) y - layout.firstBaseline else y
        scope.drawText(textLayoutResult = layout, color = color, topLeft = Offset(left, top), alpha = alpha)
    }

    /** The staircase-reveal caption: words fade and rise into place one by one as [reveal] grows. */
    fun caption(scope: DrawScope, text: String, reveal: Float, alpha: Float) {
        if (alpha <= 0.002f) return
        // Caption layouts are cached by the full string, so each distinct caption is measured once
        // and later frames only draw.
        val line = captions.getOrPut(text) { layoutCaption(text) }
        // The caret counts words, e.g. 10 words at reveal 0.45 give caret 4.5.
        val caret = reveal * line.words.size
        line.words.forEachIndexed { index, box ->
            val unroll = cl((caret - index + 3.2f) / 2.6f)
            if (unroll <= 0.002f) return@forEachIndexed
            // Words before the caret are spoken, and a full reveal marks every word spoken.
            val spoken = reveal >= 1f || index < caret.toInt()
            // Only the word under the caret is current, and none is current before the reveal
            // starts.
            val current = !spoken && index == caret.toInt() && reveal > 0f
            val colour = if (!spoken && !current) InkColors.textFaint else InkColors.text
            // A word starts 10 px below its place and rises as easeOut(unroll) reaches 1.
            scope.drawText(
                textLayoutResult = box.layout,
                color = colour,
                topLeft = Offset(box.x, box.y + (1f - easeOut(unroll)) * 10f),
                alpha = unroll * alpha,
            )
        }
    }

    private fun layoutCaption(text: String): CaptionLayout {
        // Words are laid out one by one and wrapped greedily at CAPTION_WIDTH, joined by a fixed
        // gap; each line is then centred in the caption column.
        val words = text.split(' ').filter { it.isNotEmpty() }.map { layout(it, CAPTION_SIZE) }
        // A fixed gap is used between words instead of a measured space.
        val spaceWidth = 5.04f
        val lines = mutableListOf<List<TextLayoutResult>>()
        var current = mutableListOf<TextLayoutResult>()
        var width = 0f
        words.forEach { word ->
            val measured = word.size.width.toFloat()
            val add = if (current.isEmpty()) measured else measured + spaceWidth
            // A break happens only after a word is already on the line, so a word wider than
            // CAPTION_WIDTH takes a line to itself instead of leaving an empty line.
            if (current.isNotEmpty() && width + add > CAPTION_WIDTH) {
                lines.add(current)
                current = mutableListOf()
                width = 0f
            }
            width += if (current.isEmpty()) measured else measured + spaceWidth
            current.add(word)
        }
        if (current.isNotEmpty()) lines.add(current)
        val boxes = mutableListOf<WordBox>()
        lines.forEachIndexed { lineIndex, row ->
            val sum = row.sumOf { it.size.width.toDouble() }.toFloat()
            // This centres the line, e.g. words 100 and 120 wide give 225 with one gap, so the
            // cursor starts at 26 + (338 - 225) / 2 = 82.5.
            var cursor = CAPTION_LEFT + (CAPTION_WIDTH - (sum + spaceWidth * (row.size - 1))) / 2f
            val baseY = CAPTION_TOP + lineIndex * CAPTION_LINE_HEIGHT
            // Each word is centred vertically in its 29 px line band.
            row.forEach { word ->
                boxes.add(
                    WordBox(
                        layout = word,
                        x = cursor,
                        y = baseY + (CAPTION_LINE_HEIGHT - word.size.height) / 2f,
                    ),
                )
                cursor += word.size.width.toFloat() + spaceWidth
            }
        }
        return CaptionLayout(boxes)
    }

    private val captions = HashMap<String, CaptionLayout>()

    companion object {
        const val CAPTION_SIZE = 21f
        const val CAPTION_TOP = 672f
        const val CAPTION_LEFT = 26f
        const val CAPTION_WIDTH = 338f
        const val CAPTION_LINE_HEIGHT = 29f
    }
}
