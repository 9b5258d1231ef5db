/*
 * Composable card that layers a cropped background image, a light black overlay, a continuously
 * spinning sun image on the right and white title and description text on the left, all inside a
 * fixed-height transparent card. An infinite transition drives the sun's angle, which is read
 * inside graphicsLayer, so the changing value is applied at the drawing stage. A tap anywhere on
 * the card, including its horizontal padding, calls onClick and shows no ripple or other press
 * feedback.
 */
package com.sellara.valmevo.chartTab.ui.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

@Composable fun SolarChartCardV3(
    title: String,
    description: String,
    imageRes: Int = R.drawable.ic_sun,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val infiniteTransition = rememberInfiniteTransition(label = "solar_sun_rotate")

    // The angle runs linearly from 0 to 360 degrees over 24000 ms, which is 15 degrees per second.
    // RepeatMode.Restart jumps from 360 back to 0, and because both angles look the same the spin
    // appears seamless.
    val sunRotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 24000,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "solar_sun_rotation_value"
    )

    val shape = RoundedCornerShape(30.dp)
    val colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    val elevation = CardDefaults.cardElevation(
        defaultElevation = 0.dp,
    )

    // clickable comes before padding in the modifier chain, so the 16dp side margins are part of
    // the tap area. The null indication and the remembered interaction source turn off the visual
    // press effect.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(144.dp)
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = { onClick() },
            )
            .padding(horizontal = 16.dp),
        shape = shape,
        colors = colors,
        elevation = elevation,
    ) {
        // Box draws its children in order: background, overlay, sun, then text. Later children sit
        // on top, so the text is never hidden by the sun.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.BottomStart,
        ) {
            Image(painter = painterResource(R.drawable.solar_return_tab_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )

            // matchParentSize makes the overlay take the Box's measured size without changing it,
            // and it darkens the background with 15% opaque black.
            Box(
                Modifier
                    .matchParentSize()
                    .background(Color.Black.copy(alpha = 0.15f))
            )



            // The sun is 130dp, anchored to the centre-right and shifted 10dp left. graphicsLayer
            // rotates it about its own centre, so it spins in place and layout is not affected.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(130.dp)
                    .offset(
                        x = (-10).dp
                    )
                    .graphicsLayer {
                        rotationZ = sunRotation
                    },
                contentScale = ContentScale.Fit,
            )

            Row(modifier = Modifier
                .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) fills the row's width, and the 100dp end padding keeps the text out
                // of that much space on the right. The Row centres the column vertically, while
                // Arrangement.Top stacks the title above the description inside it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = 20.dp,
                            top = 20.dp,
                            end = 100.dp,
                            bottom = 20.dp,
                        ),

                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,

                    ) {
                    val titleFont = FontFamily(Font(R.font.josefbold))
                    // The title and the description are each limited to two lines and end with an
                    // ellipsis, so long strings cannot push the layout beyond the card's fixed
                    // 144dp height.
                    Text(
                        text = title,
                        color = Color.White,
                        fontSize = 24.sp,
                        fontFamily = titleFont,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )

                    val lineFont = FontFamily(Font(R.font.josefregular))
                    Text(
                        text = description,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = lineFont,
                        lineHeight = 22.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )

                }


            }
        }
    }
}
