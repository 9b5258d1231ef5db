package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.sellara.valmevo.R

/** Font families of the credit-gated tarot screens. */
object AppFonts {
    val oleroExpressiveFontFamily = FontFamily(Font(R.font.olero_expressive))
}
