package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * The font families used by the story: a body face and a display face with its own weight.
 */
class InkTypefaces(
    val body: FontFamily,
    val display: FontFamily,
    /** Weight used with the display face. */
    val displayWeight: FontWeight = FontWeight.Normal,
) {
    /**
     * Storybook is InkText's default. Climb's display typeface is already created bold, and Bold
     * is also passed as fontWeight whenever the display face is used.
     */
    companion object {
        /** Serif body text with a cursive display face. */
        val Storybook = InkTypefaces(
            body = FontFamily.Serif,
            display = FontFamily.Cursive,
        )

        /** Serif body text with a bold condensed sans-serif display face. */
        val climb = InkTypefaces(
            body = FontFamily.Serif,
            display = FontFamily(Typeface.create("sans-serif-condensed", Typeface.BOLD)),
            displayWeight = FontWeight.Bold,
        )
    }
}
