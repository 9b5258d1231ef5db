package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

@Composable
private fun AnimatedVisibilityScope.CardSplitSignsContent(
    bottomLabel: String,
    isCloudCard: Boolean
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Clip comes before background so the white fill is circular, and padding comes after so
        // the spacing sits inside the circle.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(Color.White)
                .padding(10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The sun image is 20dp and the heart uses the Icon default of 24dp, so with 10dp
            // padding the circle is 40dp for cloud cards and 44dp otherwise.
            if (isCloudCard) {
                Image(
                    painter = painterResource(id = R.drawable.sun),
                    contentDescription = "Sun",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(Color(0xFFB36A00))
                )
            } else {
                Icon(
                    imageVector = Icons.Filled.Favorite,
                    contentDescription = "Love",
                    tint = Color(0xFFE44C8A)
                )
            }
        }

        // The -4dp offset pulls the label up over the circle's bottom edge; offset does not change
        // layout size, so the Column still reserves the label's full height.
        Text(
            text = bottomLabel,
            modifier = Modifier
                .offset(y = (-4).dp)
                .background(Color(0xB231123C), RoundedCornerShape(12.dp))
                .padding(horizontal = 10.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}

/**
 * Emits two Texts with no container of its own, so the caller's layout decides how they are
 * arranged.
 */
@Composable
private fun SimpleLoveCard(data: LoveCardData) {
    Text(
        text = data.title,
        color = Color(0xFF2A1032),
        fontSize = 22.sp,
        fontFamily = FontFamily(Font(R.font.josefbold))
    )
    // A blank or whitespace-only description is skipped so it adds no empty text line.
    if (data.description.isNotBlank()) {
        Text(
            text = data.description,
            color = Color(0xFF4D3B55),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }
}

/**
 * submittedRating is read only when submitted is true.
 */
@Composable
private fun LoveFeedbackCard(
    submitted: Boolean,
    submittedRating: Int,
    onSubmit: (Int) -> Unit
) {
    val context = LocalContext.current
    // Starts from the stored rating once feedback has already been submitted
    var selectedRating by remember { mutableIntStateOf(if (submitted) submittedRating else 0) }
    val shape = RoundedCornerShape(30.dp)
    val colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF7D6))
    val elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(660.dp),
        shape = shape,
        colors = colors,
        elevation = elevation) {}
}
