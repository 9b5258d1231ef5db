/*
 * Renders one voice persona as a horizontal card with a round cropped avatar, a text column that
 * takes the remaining width, and a Talk Now button. The card picks one price from the persona's
 * pricing map according to the isIndia flag, then formats it with formatPrice. The info icon and
 * the button only pass taps on to the two callbacks the caller supplies. The card holds no state
 * of its own, so the same inputs always produce the same card.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.talk.TalkPersona
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * One voice persona: avatar, name, rating and experience, its per-minute price in the user's
 * currency, an info button and Talk Now.
 */
@Composable
fun TalkPersonaCard(
    persona: TalkPersona,
    isIndia: Boolean,
    dynamicColors: CustomThemeColors,
    onClickInfo: () -> Unit,
    onTalkNow: () -> Unit
) {
    // The bold family is rebuilt on every composition from the bundled font. The title, the price
    // and the button label all use it. For the price below: with isIndia true and INR 25.0 the
    // text is "₹25/min"; with USD 0.5 it is "$0.50/min".
    val bold = FontFamily(Font(R.font.josefbold))
    // Pricing is keyed by currency code; a missing key shows no price.
    val price = if (isIndia) persona.pricing?.get("INR")?.let { "₹${formatPrice(it)}/min" }
    else persona.pricing?.get("USD")?.let { "$${formatPrice(it)}/min" }
    // The order of modifiers matters here. The first padding makes a 16dp margin outside the
    // rounded background, and the second adds 12dp of space inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(dynamicColors.cardBackgroundColor, RoundedCornerShape(16.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is fixed at 64dp and clipped to a circle. The borderColor background sits
        // behind the image and shows wherever the image does not cover it.
        AsyncImage(
            model = persona.avatarUrl,
            contentDescription = persona.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(64.dp).clip(CircleShape).background(dynamicColors.borderColor)
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives this column the width left over after the avatar, the spacer and the
        // button, so the button keeps its natural size.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f, fill = false) lets a long title shrink and end in an ellipsis on its
                // single line without stretching short titles. This keeps the info icon right
                // after the name.
                Text(
                    persona.title,
                    color = dynamicColors.textColor,
                    fontFamily = bold,
                    fontSize = 16.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false)
                )
                // Modifiers apply in order, so clickable comes after size and only the 18dp icon
                // responds to taps; the 4dp start padding lies outside that area.
                Icon(
                    Icons.Outlined.Info,
                    contentDescription = "About ${persona.title}",
                    tint = dynamicColors.textColorLight,
                    modifier = Modifier.padding(start = 4.dp).size(18.dp).clickable(onClick = onClickInfo)
                )
            }
            // listOfNotNull drops a missing rating or experience, but the consultation count is
            // always shown. For example, rating 4.5, no experience and 120 consultations give "★
            // 4.5 · 120 talks".
            Text(
                listOfNotNull(
                    persona.rating?.let { "★ $it" },
                    persona.experienceYears?.let { "$it yrs" },
                    "${persona.totalConsultations} talks"
                ).joinToString(" · "),
                color = dynamicColors.textColorLight,
                fontSize = 12.sp
            )
            // The price line is left out entirely when the pricing map is null or lacks the chosen
            // currency key.
            if (price != null) {
                Text(price, color = dynamicColors.textColor, fontSize = 13.sp, fontFamily = bold)
            }
        }
        Button(
            onClick = onTalkNow,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = dynamicColors.buttonBackgroundColor)
        ) {
            Text("Talk Now", color = Color.White, fontFamily = bold, fontSize = 13.sp)
        }
    }
}

/**
 * Whole values print without decimals (25.0 → "25"). Any other value prints with two decimals
 * (12.5 → "12.50"), using the default locale's number format.
 */
private fun formatPrice(value: Double): String =
    if (value % 1.0 == 0.0) value.toLong().toString() else String.format("%.2f", value)
