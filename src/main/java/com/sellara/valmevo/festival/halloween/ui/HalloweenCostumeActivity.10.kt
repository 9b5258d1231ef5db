package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.festival.halloween.components.CostumeItem
import com.sellara.valmevo.utils.CommonFuctions
import java.util.Locale

private val CostumeInk = Color(0xFF242F2C)
private val CostumeGold = Color(0xFFF6D9A6)
private val CostumePaper = Color(0xFFFFFBF3)
private val CostumeChip = Color(0xFFF6E6CA)
private val CostumeOrange = Color(0xFFE2470C)

internal val CostumeBold = FontFamily(Font(R.font.josefbold))
private val CostumeMedium = FontFamily(Font(R.font.josemedium))

/**
 * Card showing the sign artwork, the chosen top, bottom and accessory,
 * and the result text with a chip for each piece.
 */
@Composable
private fun CostumeResultCard(
    signName: String,
    sign: String,
    top: CostumeItem,
    bottom: CostumeItem,
    accessory: CostumeItem,
    modifier: Modifier,
    height: Dp
) {
    // Shadow comes before clip so the clip does not cut it off. Background and border then use the
    // same rounded shape.
    Column(
        modifier = modifier
            .height(height)
            .shadow(elevation = 16.dp, shape = RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .background(CostumePaper)
            .border(3.dp, CostumeGold, RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image's height follows its width, so a 318 dp wide card gives a 100 dp tall image.
        Image(
            painter = painterResource(id = R.drawable.card_top_hanging_item),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3.178218f),
            contentScale = ContentScale.Fit
        )

        // Locale.ROOT keeps the uppercasing the same on every device locale.
        Text(
            text = stringResource(R.string.costume_ready).uppercase(Locale.ROOT),
            modifier = Modifier.padding(top = 10.dp),
            color = CostumeOrange,
            fontSize = 11.sp,
            fontFamily = CostumeBold,
            letterSpacing = 1.5.sp
        )

        // One painter serves as both placeholder and error, so the local sign artwork shows while
        // the remote image loads and stays if it fails.
        val fallbackZodiacSign = painterResource(CommonFuctions.getZodiacImage(sign))
        // weight(1f) gives the artwork whatever height is left once the header and text are
        // placed, so with a fixed height, longer text shrinks the art.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Top and bottom each take half of this 62%-wide column. Top hugs the bottom of its
            // half and bottom hugs the top of its half, so the two pieces meet at the middle.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxHeight()
                    .fillMaxWidth(0.62f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AsyncImage(
                    model = top.imageUrl,
                    contentDescription = stringResource(top.label),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .graphicsLayer {
                            // graphicsLayer scaling enlarges only the drawing, around the centre,
                            // not the measured size. The 1.2 factor pushes each piece 10% of its
                            // slot past the shared edge, so top and bottom overlap without
                            // changing layout.
                            scaleX = 1.2f
                            scaleY = 1.2f
                        },
                    alignment = Alignment.BottomCenter,
                    contentScale = ContentScale.Fit
                )
                AsyncImage(
                    model = bottom.imageUrl,
                    contentDescription = stringResource(bottom.label),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .graphicsLayer {
                            scaleX = 1.2f
                            scaleY = 1.2f
                        },
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.Fit
                )
            }

            // The remote path is built from sign, so sign has to be the same key that
            // getZodiacImage accepts, or only the fallback will ever show.
            AsyncImage(
                model = "https://images.example/app/dashboard-v2/zodiacsigns/${sign}-dashboard.png",
                contentDescription = signName,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 14.dp, bottom = 8.dp)
                    .size(72.dp),
                placeholder = fallbackZodiacSign,
                error = fallbackZodiacSign,
                contentScale = ContentScale.Fit
            )
            // Declared after the garment column, so this image and the sign image draw on top of
            // any overlap in the corners.
            AsyncImage(
                model = accessory.imageUrl,
                contentDescription = stringResource(accessory.label),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 20.dp, bottom = 10.dp)
                    .size(64.dp),
                contentScale = ContentScale.Fit
            )
        }

        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 22.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.costume_result, signName),
                color = CostumeInk,
                fontSize = 22.sp,
                fontFamily = CostumeBold,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The sign chip comes first, then top, bottom and accessory, matching the artwork.
                listOf(
                    signName,
                    stringResource(top.label),
                    stringResource(bottom.label),
                    stringResource(accessory.label)
                ).forEach { label ->
                    Text(
                        text = label,
                        modifier = Modifier
                            .background(CostumeChip, RoundedCornerShape(8.dp))
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        color = Color(0xFF5B4630),
                        fontSize = 12.sp,
                        fontFamily = CostumeMedium
                    )
                }
            }
        }
    }
}
