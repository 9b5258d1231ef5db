package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R

@Composable
private fun CostumeLever(enabled: Boolean, onPull: () -> Unit) {
    // A pull lever: an ornate handle on a cord. Pull ~60% and release — it springs
    // back. Past the threshold, onPull fires.
    val density = LocalDensity.current
    // Drag deltas and translations are in pixels, so the 104dp travel is converted once here. At
    // density 2 this is 208px.
    val trackPx = with(density) { 104.dp.toPx() }
    // This is the raw finger position. The handle draws the sprung value below, so releasing eases
    // it home instead of snapping.
    val pullPx = remember { mutableFloatStateOf(0f) }
    // A damping ratio of 0.65 lets the handle overshoot slightly before it settles at rest.
    val springBack by animateFloatAsState(
        targetValue = pullPx.floatValue,
        animationSpec = spring(dampingRatio = 0.65f, stiffness = 500f),
        label = "leverReturn",
    )
    // Disabling mid-drag puts the handle back to rest, because draggable stops sending
    // onDragStopped once it is disabled.
    LaunchedEffect(enabled) { if (!enabled) pullPx.floatValue = 0f }

    // First-appearance demo: the lever performs its own pull once, so the
    // interaction is discoverable before a tap.
    val demoShown = rememberSaveable { mutableStateOf(false) }
    // The demo offset is kept apart from pullPx, so the demo never reaches the onPull threshold.
    val pulledTogether = remember { Animatable(0f) }
    LaunchedEffect(enabled) {
        // Keyed on enabled, so a disabled lever postpones the demo until it is enabled again.
        // demoShown is saveable and survives recreation.
        if (!enabled || demoShown.value) return@LaunchedEffect
        kotlinx.coroutines.delay(800)
        // If the user already started dragging during the delay, the demo is skipped and still
        // counted as shown.
        if (pullPx.floatValue != 0f) { demoShown.value = true; return@LaunchedEffect }
        // This is 85% of travel, about 177px when trackPx is 208.
        pulledTogether.animateTo(trackPx * 0.85f, tween(1800, easing = FastOutSlowInEasing))
        kotlinx.coroutines.delay(500)
        pulledTogether.animateTo(0f, tween(1800, easing = FastOutSlowInEasing))
        demoShown.value = true
    }
    // The user pull and the demo offset add together, so both move the same cord and knob.
    val displayPull = springBack + pulledTogether.value
    val pullLabel = stringResource(R.string.costume_pull)

    Box(modifier = Modifier.size(width = 180.dp, height = 210.dp)) {
        // Frame
        Box(
            modifier = Modifier
                .offset(x = 58.dp, y = 70.dp)
                .size(64.dp, 140.dp)
                .shadow(10.dp, RoundedCornerShape(32.dp))
                .background(CostumeCream, RoundedCornerShape(32.dp))
                .border(3.dp, CostumeGold, RoundedCornerShape(32.dp)),
        )
        // The cord
        Box(
            modifier = Modifier
                .offset(x = 83.dp, y = 88.dp)
                .size(width = 14.dp, height = 106.dp)
                .background(Color(0xFF1F2A28), RoundedCornerShape(7.dp)),
        )
        // The draggable handle assembly (cord + knob move together)
        val dragSource = remember { MutableInteractionSource() }
        // The value is clamped to 0..trackPx, so upward drags can't lift the handle above rest and
        // long drags stop at full travel.
        val draggableState = rememberDraggableState { delta ->
            pullPx.floatValue = (pullPx.floatValue + delta).coerceIn(0f, trackPx)
        }
        // A tap calls onPull directly. This gives an accessible alternative to the drag, with the
        // pull label read out.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .semantics(mergeDescendants = false) { contentDescription = pullLabel }
                .clickable(interactionSource = dragSource, indication = null,
                           enabled = enabled, onClickLabel = pullLabel, onClick = onPull)
                .draggable(
                    state = draggableState,
                    orientation = Orientation.Vertical,
                    enabled = enabled,
                    onDragStopped = {
                        if (pullPx.floatValue >= trackPx * 0.6f) onPull()
                        pullPx.floatValue = 0f
                    },
                ),
        ) {
            // The cord both moves and stretches. Its height grows by 20% of the pull, so a full
            // 104dp pull gives 30 + 20.8 = 50.8dp.
            Box(
                modifier = Modifier
                    .offset(x = 82.dp, y = 56.dp)
                    .width(16.dp)
                    .height(30.dp + with(density) { (displayPull * 0.2f).toDp() })
                    .graphicsLayer { translationY = displayPull }
                    .background(Brush.horizontalGradient(
                        listOf(Color(0xFF253230), Color(0xFF4E615C), Color(0xFF253230))),
                        RoundedCornerShape(8.dp)),
            )
            // The knob
            Box(
                modifier = Modifier
                    .offset(x = 52.dp, y = 0.dp)
                    .graphicsLayer { translationY = displayPull }
                    .size(76.dp)
                    .shadow(10.dp, CircleShape)
                    .background(
                        Brush.radialGradient(
                            listOf(Color(0xFFD8C5FF), Color(0xFF9C7BFF),
                                   Color(0xFF6A3FE0), Color(0xFF4A23B8)),
                            center = Offset(26f, 24f) * density.density,
                            radius = 60f * density.density,
                        ),
                        CircleShape,
                    )
                    .border(3.dp, Color(0xFFE6DAFF), CircleShape),
            )
        }
        // Pull hint: a gentle drop-cue arrow pointing down beside the lever.
        if (enabled) {
            // This transition exists only while enabled, so the hint stops animating when the
            // lever is disabled.
            val nudge = rememberInfiniteTransition(label = "pullHint")
            // The arrow bobs between -6dp and 10dp, taking 700ms each way.
            val drop = nudge.animateFloat(
                initialValue = -6f, targetValue = 10f,
                animationSpec = infiniteRepeatable(tween(700), RepeatMode.Reverse),
                label = "arrowDown",
            )
            // A shaft plus two arrowhead arms converging on the tip.
            Canvas(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 6.dp, top = 96.dp)
                    .size(24.dp, 56.dp)
                    .graphicsLayer { translationY = drop.value.dp.toPx() }
                    .clearAndSetSemantics {},
            ) {
                val sw = 4.dp.toPx()
                val arm = 10.dp.toPx()
                // The tip is inset by the stroke width, which keeps the round caps inside the 56dp
                // canvas.
                val tip = Offset(size.width / 2f, size.height - sw)
                drawLine(CostumeCream,
                    Offset(size.width / 2f, sw), tip, sw, StrokeCap.Round) // shaft
                // Each arm starts 10dp left or right of the shaft and 10dp above the tip, which
                // gives 45° arrowhead arms.
                drawLine(CostumeCream, Offset(size.width / 2f - arm, tip.y - arm),
                    tip, sw, StrokeCap.Round)                              // head L
                drawLine(CostumeCream, Offset(size.width / 2f + arm, tip.y - arm),
                    tip, sw, StrokeCap.Round)                              // head R
            }
        }
    }
}

// ═════════════════════════════════ Tokens ════════════════════════════════

private val CostumeCream = Color(0xFFFFF1DC)

private val CostumeGold = Color(0xFFF6D9A6)
