/*
 * Holds two prebuilt composable lambdas: a white left-arrow icon with the content description
 * "Back", and a block of gray 18sp text in the josefregular font, indented 16dp on each side. The
 * text comes from a string resource, so it follows the device locale.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R

/**
 * Because each lambda is a val on a singleton object, it is created once, when the object is first
 * accessed, and every caller receives that same instance.
 */
object ComposableSingletonsAllTarotCardKt {

    //region lambda$190125257
    internal val `lambda$190125257`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = Color.White)
    }
    //endregion

    //region lambda$1014887320
    internal val `lambda$1014887320`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.tarot_readers_draw_and_then_interpret_cards_in_response_to_a_seeker_s_questions_or_concerns_each_card_in_the_deck_carries_its_own_unique_symbolism_and_meaning),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.Gray,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }
    //endregion

}
