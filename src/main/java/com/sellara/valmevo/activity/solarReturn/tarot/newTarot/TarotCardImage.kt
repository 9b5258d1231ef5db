/*
 * Shows one tarot card image for a pager page, loaded asynchronously by Coil from a remote PNG
 * named by the card number at that page.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.sellara.valmevo.R

@Composable
fun PagerScope.TarotCardImage(cardNumbers: List<Int>, page: Int) {
    // The page indexes cardNumbers directly, so the list must hold at least page + 1 entries or
    // this throws; for example, page 3 loads the number stored at cardNumbers[3]. The PagerScope
    // receiver means this can only be called from pager page content.
    AsyncImage(
        model = "https://tarot-cdn.example/web/images/tarot/${cardNumbers[page]}.png",
        contentDescription = "Tarot Card",
        modifier = Modifier
            .fillMaxWidth()
            .height(350.dp)
            .clip(RoundedCornerShape(16.dp)),
        // shown when the image fails to load
        error = painterResource(id = R.drawable.taro_card_img)
    )
}
