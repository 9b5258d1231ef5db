package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R

// Draws the image card section: a title, an optional description, an optional
// main image with a bottom gradient, and an optional section label.
@Composable
private fun CardImageWithDetails(data: LoveCardData, index: Int, sectionLabel: String, isActive: Boolean) {
    Text(
        text = data.title,
        color = Color(0xFF2A1032),
        fontSize = 22.sp,
        fontFamily = FontFamily(Font(R.font.josefbold))
    )
    // A blank description is skipped instead of leaving an empty text row.
    if (data.description.isNotBlank()) {
        Text(
            text = data.description,
            color = Color(0xFF4D3B55),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }

    // A blank URL counts as missing, so no image or overlay is drawn for an empty or
    // whitespace-only string.
    val imageUrl = data.mainImageUrl?.takeIf { it.isNotBlank() }
    if (imageUrl != null) {
        Box(contentAlignment = Alignment.TopStart) {
            AsyncImage(
                model = imageUrl,
                contentDescription = data.title,
                modifier = Modifier.fillMaxWidth().height(220.dp).clip(RoundedCornerShape(22.dp)),
                contentScale = ContentScale.Crop
            )
            // The overlay covers the bottom 90 dp of the 220 dp image and fades from transparent
            // into a tint chosen by index parity. Index 0 or 2 takes the first tint, 1 takes the
            // second, and -1 also takes the second because -1 % 2 == -1.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp)
                    .align(Alignment.BottomCenter)
                    .background(brush = Brush.verticalGradient(colors = listOf(Color.Transparent, if (index % 2 == 0) Color(0xFFF3FBFF) else Color(0xFFF3FFF7))))
            )
        }
    }

    // The label is drawn only when it has visible text.
    if (sectionLabel.isNotBlank()) {
        Text(
            text = sectionLabel,
            color = Color(0xFFE44C8A),
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}
