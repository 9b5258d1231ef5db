package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import kotlinx.coroutines.delay
import kotlin.math.atan2

class Loshu : BaseActivity(), ProfileClickListener {

    /**
     * Diagonal names give start to end: BL_TR runs bottom-left to top-right, and BR_TL runs
     * bottom-right to top-left.
     */
    enum class LineType {
        HORIZONTAL,
        VERTICAL,
        DIAGONAL_BL_TR,
        DIAGONAL_BR_TL
    }

    /**
     * Draws a line that grows along a grid row, column or diagonal, with an arrowhead at its moving tip.
     */
    @Composable
    fun AnimatingWinningLine(
        lineType: LineType,
        matchingIndex: Int,
        color: Color
    ) {
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current

        val screenWidth = with(density) {
            configuration.screenWidthDp.dp.toPx()
        }
        // Each cell is a third of the screen width, so this is half a cell. For example, at 1080
        // px wide it is 180 px, and odd multiples (1, 3, 5) land on cell centres at 180, 540 and
        // 900.
        val gridItemSize = screenWidth / 3 / 2
        // Define line coordinates based on the line type
        val count = when (lineType) {
            // Row or column 0, 1 or 2 maps to 1, 3 or 5 half-cells, its centre. Any other index
            // falls back to the first one.
            LineType.HORIZONTAL -> when (matchingIndex) {
                0 -> 1
                1 -> 3
                2 -> 5
                else -> 1
            }
            LineType.VERTICAL -> when (matchingIndex) {
                0 -> 1
                1 -> 3
                2 -> 5
                else -> 1
            }
            // Diagonals always end at the last cell centre, so they use count 5.
            LineType.DIAGONAL_BR_TL, LineType.DIAGONAL_BL_TR -> 5
        }
        // The second and third rows or columns are pulled back by 8 and 16 px. The first has no
        // offset.
        val paddingMultiplier = when (count) {
            3 -> 8
            5 -> 16
            else -> 0
        }
        // Calculate the line start and end points based on the line type
        val lineStartEnd = remember(lineType, count, screenWidth, paddingMultiplier) {
            when (lineType) {
                LineType.HORIZONTAL -> {
                    // For example, at 1080 px wide, row 1 gives y = 180 * 3 - 8 = 532.
                    val y = gridItemSize * count - paddingMultiplier.toFloat()
                    Pair(Offset(gridItemSize - paddingMultiplier.toFloat(), y),
                        Offset(screenWidth - 32 - gridItemSize - paddingMultiplier.toFloat(), y))
                }
                LineType.VERTICAL -> {
                    val x = gridItemSize * count - paddingMultiplier.toFloat() - 16
                    // Vertical lines start at the bottom and end at the top, so the arrow points
                    // upward.
                    Pair(Offset(x, screenWidth - 32 - gridItemSize - paddingMultiplier.toFloat()),
                        Offset(x, gridItemSize - paddingMultiplier.toFloat()))
                }
                LineType.DIAGONAL_BR_TL -> {
                    val start = Offset(gridItemSize * count - paddingMultiplier.toFloat() - 32, screenWidth - 32 - gridItemSize - paddingMultiplier.toFloat())
                    val end = Offset(gridItemSize - paddingMultiplier.toFloat(), gridItemSize - paddingMultiplier.toFloat())
                    Pair(start, end)
                }
                LineType.DIAGONAL_BL_TR -> {
                    val start = Offset(gridItemSize - paddingMultiplier.toFloat(), screenWidth - 32 - gridItemSize - paddingMultiplier.toFloat())
                    val end = Offset(gridItemSize * count - paddingMultiplier.toFloat() - 32, gridItemSize - paddingMultiplier.toFloat())
                    Pair(start, end)
                }
            }
        }
        val (arrowStart, arrowEnd) = lineStartEnd

        // Calculate the rotation angle from the line start and end points, together with
        // a fixed arrowhead path pointing right. The path is drawn at the tip of the animated line.
        val (arrowRotationAngle, arrowPath) = remember(arrowStart, arrowEnd) {
            val dx = arrowEnd.x - arrowStart.x
            val dy = arrowEnd.y - arrowStart.y
            // Screen y grows downward, so a line straight up (dx 0, dy negative) gives -90
            // degrees.
            val rotation = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
            val path = Path().apply {
                val arrowLength = 40f // How long the arrow arms are
                val arrowWidth = 30f  // How wide the arrow opening is
                moveTo(0f, 0f) // Tip of the arrow (this will be placed at the end of the animated line)
                lineTo(-arrowLength, -arrowWidth) // Top arm
                moveTo(0f, 0f) // Move back to tip
                lineTo(-arrowLength, arrowWidth) // Bottom arm
            }
            Pair(rotation, path)
        }

        // Starting false makes the first animated value equal arrowStart. Flipping it then tweens
        // the tip to arrowEnd instead of drawing the full line at once.
        var isAnimationStarted by remember {
            mutableStateOf(false)
        }

        val endPoint = if (isAnimationStarted) arrowEnd else arrowStart

        val animatedEndPoint by
        animateValueAsState(
            targetValue = endPoint,
            typeConverter = Offset.VectorConverter,
            animationSpec = tween(durationMillis = 2000),
            label = "lineEndPointAnimation"
        )

        // This runs once when the composable enters composition. After 200 ms the line grows over
        // 2000 ms.
        LaunchedEffect(Unit) {
            delay(200)
            isAnimationStarted = true
        }

        Canvas(modifier = Modifier.fillMaxSize()) {
            // Draw the animated line first
            drawLine(
                color = color,
                start = arrowStart, // The line's true starting point
                end = animatedEndPoint, // The animated current ending point of the line
                strokeWidth = 12f,
                cap = StrokeCap.Round
            )

            // Now, draw the arrow at the animated end point
            val canvas = drawContext.canvas
            val canvasSize = drawContext.size // Save current size before transforming

            canvas.save()
            // The finally pairs save with restore, so the translation and rotation never leak into
            // later drawing.
            try {
                // Translate and rotate the canvas so the drawing commands of 'arrowPath'
                // are transformed relative to the 'animatedEndPoint' on the main line.
                drawContext.transform.translate(animatedEndPoint.x, animatedEndPoint.y)
                // Translating before rotating turns the arrow about the line tip. The other order
                // would swing the tip around the canvas origin.
                drawContext.transform.rotate(arrowRotationAngle, Offset.Zero) // Rotate around the new origin (0,0)

                // Draw the pre-defined arrow path
                // It's drawn at (0,0) in the transformed coordinate system.
                drawPath(
                    path = arrowPath,
                    color = color,
                    style = Stroke(
                        width = 12f,
                        cap = StrokeCap.Round
                    )
                )
            } finally {
                canvas.restore() // Restore the canvas transform to its original state
                drawContext.size = canvasSize
            }
        }
    }


}
