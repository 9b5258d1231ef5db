package com.sellara.valmevo.newDashBoard.reports.inApp.ui.curl

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

private val PAPER = Color(0xFFFFFFFF)
private val FLAP_PAPER = Color(0xFFF1EFF7)
private val NIGHT_PAPER = Color(0xFF1E1A36)
private val NIGHT_FLAP_PAPER = Color(0xFF2A2447)

/**
 * Night Mode filter for page images: inverts lightness so white paper becomes a
 * dark grey (never pure black) and dark ink becomes light.
 */
private val NIGHT_FILTER = ColorFilter.colorMatrix(
    ColorMatrix(floatArrayOf(
        0.4592f, -1.144f, -0.1152f, 0f, 229.5f,
        -0.3408f, -0.344f, -0.1152f, 0f, 229.5f,
        -0.3408f, -1.144f, 0.6848f, 0f, 229.5f,
        0f, 0f, 0f, 1f, 0f,
    ))
)

/**
 * Reaches are in dp and converted with toPx at draw time, so shadow width tracks screen density.
 */
private val UNDER_SHADOW_REACH = 28.dp
private val KEPT_SHADOW_REACH = 36.dp

/**
 * Draws one spread of the page-curl effect. Three composited layers:
 *
 *  1. [under]  — the page revealed beneath the peeling page.
 *  2. [top]    — the peeling page, clipped to the kept region, with a soft shadow
 *                falling onto it from the lifted paper.
 *  3. the flap — the peeled part, drawn in an opaque flap paper tone so the
 *                under-page can never show through it. A gradient marks the fold.
 *
 * A null [top]/[under] is drawn as flat paper.
 *
 * @param topIsCover/underIsCover Cover pages are drawn without the Night Mode filter.
 */
@Composable
fun PageCurlCanvas(
    top: ImageBitmap?,
    under: ImageBitmap?,
    pose: () -> CurlPose?,
    nightMode: Boolean,
    topIsCover: Boolean,
    underIsCover: Boolean,
    modifier: Modifier = Modifier,
) {
    // Cover pages keep their own colours in Night Mode, so only non-cover images get the filter.
    val topFilter = if (nightMode && !topIsCover) NIGHT_FILTER else null
    val underFilter = if (nightMode && !underIsCover) NIGHT_FILTER else null
    val paper = if (nightMode) NIGHT_PAPER else PAPER
    val flapPaper = if (nightMode) NIGHT_FLAP_PAPER else FLAP_PAPER
    Canvas(modifier) {
        val p = pose()
        // The curl geometry is computed once per frame and shared by every pass below.
        val shape = if (p == null) null
        else PageCurlGeometry.compute(
            width = size.width,
            height = size.height,
            corner = Offset(size.width, p.cornerY * size.height),
            finger = Offset(p.fingerX * size.width, p.fingerY * size.height),
        )
        if (shape == null) {
            // At rest the top page is drawn whole; no clip path is built.
            drawPage(top, topFilter, paper)
            return@Canvas
        }
        // Layers are painted back to front: the under-page, then its shadow, then the kept part of
        // the top page, then the flap, so each later pass covers the earlier ones.
        drawPage(under, underFilter, paper)
        drawShadowOnUnderPage(shape)
        drawKeptPart(shape, top, topFilter, paper)
        drawFlap(shape, flapPaper)
    }
}

private fun DrawScope.drawPage(image: ImageBitmap?, filter: ColorFilter?, paper: Color) {
    if (image == null) {
        drawRect(paper)
    } else {
        // dstSize stretches the image to the canvas, rounded to whole pixels.
        drawImage(image, dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()), colorFilter = filter)
    }
}

/**
 * Shadow cast onto the under-page by the peeling paper, confined to the removed
 * (revealed) region.
 */
private fun DrawScope.drawShadowOnUnderPage(shape: CurlShape) {
    // Fewer than three points enclose no area, so there is nothing to clip or shade.
    if (shape.removed.size < 3) return
    // The shadow is darkest at the fold and fades along -normal, away from the kept page, over
    // UNDER_SHADOW_REACH.
    clipPath(shape.removed.toPath()) {
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(Color(0x66000000), Color.Transparent),
                start = shape.foldPoint,
                end = shape.foldPoint - shape.normal * UNDER_SHADOW_REACH.toPx(),
            )
        )
    }
}

/**
 * The source page minus the peeled corner, with a soft shadow cast from the lifted
 * paper onto the kept page.
 */
private fun DrawScope.drawKeptPart(shape: CurlShape, top: ImageBitmap?, filter: ColorFilter?, paper: Color) {
    if (shape.kept.size < 3) return
    clipPath(shape.kept.toPath()) {
        drawPage(top, filter, paper)
        // This gradient runs the other way, along +normal, so the shadow fades into the kept page
        // over KEPT_SHADOW_REACH.
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(Color(0x59000000), Color.Transparent),
                start = shape.foldPoint,
                end = shape.foldPoint + shape.normal * KEPT_SHADOW_REACH.toPx(),
            )
        )
    }
}

/**
 * The peeled corner, filled with the flap paper tone, with a gradient running
 * from the fold line across it.
 */
private fun DrawScope.drawFlap(shape: CurlShape, paper: Color) {
    if (shape.flap.size < 3) return
    clipPath(shape.flap.toPath()) {
        drawRect(paper)
        // Shading confined to the flap's own silhouette.
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(Color(0x40000000), Color(0x00000000), Color(0x33FFFFFF)),
                start = shape.foldPoint,
                end = shape.foldPoint + shape.normal * (shape.pull / 2f),
            )
        )
    }
}

private fun List<Offset>.toPath(): Path = Path().apply {
    // first() throws on an empty list, so every caller checks for at least three points before
    // building a path.
    moveTo(first().x, first().y)
    // Inside apply, bare this is the Path, so the list is indexed through this@toPath.
    for (i in 1 until size) lineTo(this@toPath[i].x, this@toPath[i].y)
    close()
}

private operator fun Offset.times(factor: Float) = Offset(x * factor, y * factor)
