/*
 * Draws one reel cell of a slot-machine picker as three neighbouring images stacked vertically and
 * shifted by the fractional part of the position, so animating the position scrolls the strip
 * smoothly and wraps around the item list. The landed flag switches the border, background and
 * shadow together, while grayscale applies one shared grey filter to every image. A gradient box
 * drawn last fades the top and bottom edges, and semantics are cleared so accessibility services
 * skip the whole reel.
 */
package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sellara.valmevo.festival.halloween.components.CostumeItem
import com.sellara.valmevo.utils.CommonFuctions
import kotlin.math.floor

private val CostumeGold = Color(0xFFF6D9A6)

private val CostumePaper = Color(0xFFFFFBF3)

private val CostumeOrangeGlow = Color(0xFFFFB347)

/**
 * One slot-machine reel. [position] is the fractional index of the centre item: slot 0
 * cycles the zodiac signs, other slots cycle their costume list from [categories], wrapping
 * around. [grayscale] tints the images grey; [landed] adds an orange glow.
 */
@Composable
internal fun RollingReel(
    position: Float,
    slot: Int,
    categories: List<List<CostumeItem>>,
    grayscale: Boolean,
    landed: Boolean,
    modifier: Modifier = Modifier,
) {
    // Must be above zero, since floorMod below throws ArithmeticException when dividing by zero;
    // slot 1 and up read categories at slot minus one.
    val itemCount = if (slot == 0) ZodiacNames.size else categories[slot - 1].size
    val centre = floor(position).toInt()
    // Fraction in [0, 1); for example position 3.25 gives centre 3 and within 0.25.
    val within = position - floor(position)
    val density = LocalDensity.current
    // Grey tint applied to every image while the reel is grayscale.
    val tint = remember { ColorFilter.tint(Color(0xFF9E9E9E)) }
    val colorFilter = if (grayscale) tint else null
    val shape = RoundedCornerShape(8.dp)

    BoxWithConstraints(
        modifier
            .then(
                if (landed) {
                    // Shadow comes before clip in the chain, so the glow is drawn outside the
                    // clipped rounded shape.
                    Modifier.shadow(
                        elevation = 10.dp,
                        shape = shape,
                        ambientColor = CostumeOrangeGlow,
                        spotColor = CostumeOrangeGlow,
                    )
                } else Modifier
            )
            .clip(shape)
            .background(
                if (landed) {
                    Brush.radialGradient(
                        listOf(Color(0xFFFFC56B), Color(0xFFFFE6B8), CostumePaper)
                    )
                } else {
                    // Two equal stops give a solid fill, so both branches yield a Brush.
                    Brush.linearGradient(listOf(CostumePaper, CostumePaper))
                }
            )
            .border(2.dp, if (landed) CostumeOrangeGlow else CostumeGold, shape)
            .clearAndSetSemantics {},
    ) {
        // Converted to pixels because graphicsLayer translation is in pixels, not dp.
        val heightPx = with(density) { maxHeight.toPx() }
        for (offset in -1..1) {
            // Wraps negative indices too: with 5 items, centre 0 and offset -1 give 4.
            val i = Math.floorMod(centre + offset, itemCount)
            // Each image fills the cell and is shifted by (offset - within) cell heights; at
            // within 0.25 the three sit at -1.25, -0.25 and 0.75 heights.
            val imageModifier = Modifier
                .fillMaxSize()
                .graphicsLayer { translationY = (offset - within) * heightPx }
                .padding(10.dp)
            if (slot == 0) {
                val zodiac = ZodiacNames[i]
                // The bundled zodiac drawable is shown while loading and on failure.
                AsyncImage(
                    model = "https://images.example/dashboard-v2/zodiacsigns/$zodiac-dashboard.png",
                    contentDescription = null,
                    modifier = imageModifier,
                    placeholder = painterResource(CommonFuctions.getZodiacImage(zodiac)),
                    error = painterResource(CommonFuctions.getZodiacImage(zodiac)),
                    contentScale = ContentScale.Fit,
                    colorFilter = colorFilter,
                )
            } else {
                AsyncImage(
                    model = categories[slot - 1][i].imageUrl,
                    contentDescription = null,
                    modifier = imageModifier,
                    contentScale = ContentScale.Fit,
                    colorFilter = colorFilter,
                )
            }
        }
        // Top and bottom fade over the strip.
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0x47253230),
                            Color.Transparent,
                            Color.Transparent,
                            Color(0x47253230),
                        )
                    )
                )
        )
    }
}
