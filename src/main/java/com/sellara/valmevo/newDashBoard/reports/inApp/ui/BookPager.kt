/*
 * Shows PDF pages as a book with a page-curl turn. BookPager sizes the page from the space it is
 * given, draws two offset stack layers behind it and hosts CurlBook, which keeps a small window of
 * page bitmaps and passes the top page, the page under it and a curl pose from BookState to
 * PageCurlCanvas. Three pointerInput handlers share each gesture: taps go to bookmark, page turn
 * or reading mode; horizontal drags run BookState's beginDrag, dragTo, endDrag sequence; and pinch
 * or pan updates PageZoomState, whose scale and offset are applied as a graphics layer. The curl
 * drag is installed only while not zoomed, and taps are ignored during a turn or while zoomed.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.newDashBoard.reports.inApp.data.PdfPageSource
import com.sellara.valmevo.newDashBoard.reports.inApp.ui.curl.CurlPose
import com.sellara.valmevo.newDashBoard.reports.inApp.ui.curl.PageCurlCanvas
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Paper-stack book pager with a page-curl turn. Handles tap-to-flip, drag-to-curl and
 * double-tap/pinch zoom.
 */
@Composable
fun BookPager(
    source: PdfPageSource,
    bookState: BookState,
    bookmarks: Set<Int>,
    nightMode: Boolean,
    zoom: PageZoomState,
    onToggleBookmark: (Int) -> Unit,
    onToggleReadingMode: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Page width is the smaller of a width limit (the stack area on both sides and a 16dp margin
    // removed) and a height limit (16dp removed, then times aspect). For example, a 400x600dp box
    // with aspect 0.75 gives 368dp from width and 438dp from height, so the page is 368dp wide and
    // about 490.7dp tall.
    BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {
        val aspect = source.aspectRatio
        val stack = STACK_WIDTH * 2
        val widthFromWidth = maxWidth - stack
        val widthFromHeight = (maxHeight - 16.dp) * aspect
        val pageWidth = minOf(widthFromWidth - 16.dp, widthFromHeight)
        val pageHeight = pageWidth / aspect

        Box(Modifier.size(pageWidth, pageHeight)) {
            // Stack layers are drawn before the page so they sit behind it, and the 8dp layer
            // peeks out farther than the 4dp one.
            PageStack(8.dp, if (nightMode) NIGHT_STACK_FAR else ReportColors.PageStackFar)
            PageStack(4.dp, if (nightMode) NIGHT_STACK_NEAR else ReportColors.PageStackNear)

            Box(
                Modifier
                    .fillMaxSize()
                    .shadow(4.dp, BOOK_SHAPE)
                    .clip(BOOK_SHAPE),
            ) {
                // The ribbon uses the page at composition time, while the callback reads
                // currentPage again when the tap happens.
                val current = bookState.currentPage
                val isBookmarked = current in bookmarks
                CurlBook(
                    source,
                    bookState,
                    isBookmarked,
                    nightMode,
                    zoom,
                    { onToggleBookmark(bookState.currentPage) },
                    onToggleReadingMode,
                )
                // Drawn after the book inside the same clip, so the gradient lies over the left
                // edge of whichever page is showing.
                SpineShadow()
            }
        }
    }
}

@Composable
private fun PageStack(inset: Dp, color: Color) {
    // Vertical padding shortens the layer and the x offset pushes it right by the same inset, so
    // only its right and top/bottom edges show past the page.
    Box(
        Modifier
            .fillMaxSize()
            .padding(vertical = inset)
            .offset(x = inset)
            .clip(BOOK_SHAPE)
            .background(color),
    )
}

@Composable
private fun SpineShadow() {
    Box(
        Modifier
            .fillMaxHeight()
            .width(14.dp)
            .background(
                Brush.horizontalGradient(
                    listOf(Color(0x33140804), Color(0x0D140804), Color.Transparent),
                ),
            ),
    )
}

@Composable
private fun CurlBook(
    source: PdfPageSource,
    bookState: BookState,
    isBookmarked: Boolean,
    nightMode: Boolean,
    zoom: PageZoomState,
    onToggleBookmark: () -> Unit,
    onToggleReadingMode: () -> Unit,
) {
    // Measured size in pixels; the gesture handlers read it through lambdas, so they see the
    // latest size without restarting.
    var box by remember { mutableStateOf(IntSize.Zero) }
    val scope = rememberCoroutineScope()
    // Lookups return null for pages not yet rendered or outside the window.
    val bitmaps = rememberNearbyPages(source, bookState.currentPage)

    Box(
        Modifier
            .fillMaxSize()
            .onSizeChanged { box = it }
            .pointerInput(Unit) {
                // Keyed on Unit, so this detector never restarts and reads bookState and zoom
                // fresh on every tap.
                detectTapGestures(
                    onDoubleTap = { position ->
                        if (!bookState.isTurning) zoom.toggleAt(position, box)
                    },
                    onTap = { position ->
                        if (bookState.isTurning || zoom.isZoomed) return@detectTapGestures
                        routeTap(position, box, scope, bookState, onToggleBookmark, onToggleReadingMode)
                    },
                )
            }
            .pointerInput(zoom.isZoomed) { if (!zoom.isZoomed) detectCurlDrag(bookState, scope) { box } }
            .pointerInput(Unit) { detectZoomAndPan(zoom) { box } },
    ) {
        // A negative curlPage means no curl is running: the top page is then currentPage and the
        // pose lambda gives null.
        PageCurlCanvas(
            bitmaps[(if (bookState.curlPage >= 0) bookState.curlPage else bookState.currentPage)],
            bitmaps[bookState.curlPage + 1],
            pose = {
                if (bookState.curlPage < 0) null
                else CurlPose(bookState.fingerX, bookState.fingerY, bookState.cornerY)
            },
            nightMode = nightMode,
            topIsCover = (if (bookState.curlPage >= 0) bookState.curlPage else bookState.currentPage) == 0,
            underIsCover = bookState.curlPage + 1 == 0,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Zoom is applied in the graphics layer, so scaling and panning do not trigger
                    // a new layout.
                    scaleX = zoom.scale
                    scaleY = zoom.scale
                    translationX = zoom.offset.x
                    translationY = zoom.offset.y
                },
        )

        // The ribbon is hidden while a turn is running, even on a bookmarked page.
        BookmarkRibbon(
            isBookmarked && !bookState.isTurning,
            Modifier.align(Alignment.TopEnd),
        )
    }
}

/** Keeps bitmaps for the pages from one before to two after [current] and drops the rest. */
@Composable
private fun rememberNearbyPages(source: PdfPageSource, current: Int): Map<Int, ImageBitmap> {
    // The map lives across recompositions and starts empty again only when source changes.
    val pages = remember(source) { mutableStateMapOf<Int, ImageBitmap>() }
    // Restarts on each page change, cancelling any render still in progress for the old page.
    LaunchedEffect(source, current) {
        // The window is clipped to real pages: current 0 with 10 pages gives 0, 1, 2; current 9
        // gives 8, 9.
        val wanted = (current - 1..current + 2).filter { it in 0 until source.pageCount }
        // Only missing pages are rendered, and a null result is skipped, so that page is tried
        // again on the next change.
        wanted.forEach { p ->
            if (p !in pages) source.page(p)?.let { pages[p] = it.asImageBitmap() }
        }
        (pages.keys - wanted.toSet()).forEach { pages.remove(it) }
    }
    // The map is snapshot state, so composables reading it recompose as bitmaps arrive or are
    // dropped.
    return pages
}

/**
 * All four limits are fractions of the page box, with 0 at the left or top edge.
 */
private const val BOOKMARK_CORNER_X = 0.80f
private const val BOOKMARK_CORNER_Y = 0.16f
private const val EDGE_TAP_FRACTION = 0.18f
private const val TOP_CORNER_ZONE = 0.3f

private fun routeTap(
    tap: Offset,
    box: IntSize,
    scope: CoroutineScope,
    bookState: BookState,
    onToggleBookmark: () -> Unit,
    onToggleReadingMode: () -> Unit,
) {
    // Taps are turned into 0..1 fractions so the zones scale with page size.
    val fx = tap.x / box.width
    val fy = tap.y / box.height
    // The bookmark corner is tested first because it lies inside the right-edge zone: fx 0.9, fy
    // 0.1 toggles the bookmark, fx 0.9, fy 0.5 turns forward and fx 0.5 toggles reading mode.
    when {
        fx > BOOKMARK_CORNER_X && fy < BOOKMARK_CORNER_Y -> onToggleBookmark()
        fx > 1 - EDGE_TAP_FRACTION -> scope.launch { bookState.turn(forward = true) }
        fx < EDGE_TAP_FRACTION -> scope.launch { bookState.turn(forward = false) }
        else -> onToggleReadingMode()
    }
}

private suspend fun PointerInputScope.detectCurlDrag(
    bookState: BookState,
    scope: CoroutineScope,
    box: () -> IntSize,
) {
    // Start point and dragging flag are reset per gesture; dragging turns true only once bookState
    // accepts beginDrag.
    var startX = 0f
    var startY = 0f
    var dragging = false
    val velocity = VelocityTracker()
    detectHorizontalDragGestures(
        onDragStart = { start: Offset ->
            startX = start.x
            startY = start.y
            dragging = false
            velocity.resetTracking()
        },
        onHorizontalDrag = { change, drag ->
            velocity.addPosition(change.uptimeMillis, change.position)
            val size = box()
            if (!dragging) {
                // Tried on each move until accepted; a leftward first delta means a forward turn,
                // and a start in the top 30% of the height grabs the top corner.
                dragging = bookState.beginDrag(
                    forward = drag < 0f,
                    fromTop = startY < size.height * TOP_CORNER_ZONE,
                )
            }
            if (dragging) {
                // Offsets are fractions of the box measured from the gesture start, so dragging
                // from 300px to 150px in a 300px-wide box gives dx of -0.5.
                bookState.dragTo(
                    dx = (change.position.x - startX) / size.width,
                    dy = (change.position.y - startY) / size.height,
                )
                // Moves are consumed only while a curl is active, so a refused drag leaves its
                // events to other handlers.
                change.consume()
            }
        },
        onDragEnd = {
            if (dragging) scope.launch { bookState.endDrag(velocity.calculateVelocity().x) }
            dragging = false
        },
        onDragCancel = {
            if (dragging) scope.launch { bookState.endDrag(0f) }
            dragging = false
        },
    )
}

/**
 * The first down is awaited even if consumed, so zoom still sees gestures the tap or curl handlers
 * took.
 */
private suspend fun PointerInputScope.detectZoomAndPan(
    zoom: PageZoomState,
    box: () -> IntSize,
) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent()
            // More than one pressed pointer counts as a pinch.
            val pinching = event.changes.count { it.pressed } > 1
            // A single finger pans only when already zoomed; unzoomed one-finger moves pass
            // through to the curl drag.
            if ((pinching || zoom.isZoomed)) {
                zoom.transform(event.calculateZoom(), event.calculatePan(), box())
                // Moved changes are consumed so the curl drag and taps do not also act on a pinch
                // or pan.
                event.changes.forEach { if (it.positionChanged()) it.consume() }
            }
        } while (event.changes.any { it.pressed })
    }
}

@Composable
private fun BookmarkRibbon(visible: Boolean, modifier: Modifier = Modifier) {
    // Hidden means sliding up 42dp, past the ribbon's 40dp height, so it leaves the page fully.
    val drop by animateDpAsState(if (visible) 0.dp else (-42).dp, label = "ribbonOffset")
    Box(
        modifier
            .padding(end = 22.dp)
            .offset(y = drop)
            .size(22.dp, 40.dp)
            .clip(RibbonShape)
            .background(ReportColors.Bookmark),
    )
}

/**
 * A rectangle with a notch cut up from the bottom edge to 78% of the height at the centre.
 */
private val RibbonShape = GenericShape { size, _ ->
    moveTo(0f, 0f)
    lineTo(size.width, 0f)
    lineTo(size.width, size.height)
    lineTo(size.width / 2f, size.height * 0.78f)
    lineTo(0f, size.height)
    close()
}

/**
 * Only the end corners are rounded; the start edge is the spine.
 */
private val BOOK_SHAPE = RoundedCornerShape(topEnd = 16.dp, bottomEnd = 16.dp)
private val STACK_WIDTH = 8.dp
private val NIGHT_STACK_NEAR = Color(0xFF2A2447)
private val NIGHT_STACK_FAR = Color(0xFF1B1733)
