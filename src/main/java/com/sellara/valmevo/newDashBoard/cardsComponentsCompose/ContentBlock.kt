/*
 * Sealed set of content pieces a dashboard card can hold: headings, body text, images, image-text
 * items and groups, charts and Big3 lists. Because the class is sealed, a Kotlin `when` over
 * ContentBlock can cover every case without an else branch.
 */
package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.ui.graphics.Color

sealed class ContentBlock {
    data class Heading(val text: String) : ContentBlock()
    data class Body(val text: String) : ContentBlock()
    data class Image(val url: String) : ContentBlock()

    // Per-item bg/text color support
    data class ImageText(
        val url: String,
        val text: String,
        val bgColor: Color? = null,
        val textColor: Color? = null
    ) : ContentBlock()

    // Group of image-text items
    data class ImageTextGroup(val items: List<ImageText>) : ContentBlock()

    /**
     * The title may be null; each entry is a pair of two strings, and the colors list is kept
     * apart from the entries.
     */
    data class Chart(
        val title: String?,
        val entries: List<Pair<String, String>>,
        val type: ChartType,
        val colors: List<Color>
    ) : ContentBlock()

    data class Big3(
        val items: List<Big3UiItem>
    ) : ContentBlock()
}
