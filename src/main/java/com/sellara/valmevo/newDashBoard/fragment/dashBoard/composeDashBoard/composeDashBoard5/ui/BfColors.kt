/*
 * Builds the promo's colour palette from a BlackFridayBanner config by passing each config colour
 * field, with a default Color, to bfColor.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.ui.graphics.Color

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.BlackFridayBanner

// Colours from the promo's config
internal class BfColors(config: BlackFridayBanner) {
    val bg = bfColor(config.bg_color, Color(0xFF000000))
    val fg = bfColor(config.fg_color, Color(0xFFF4F1EA))
    val muted = bfColor(config.muted_color, Color(0xFFBDBAB2))
    val accent = bfColor(config.accent_color, Color(0xFFD4FF3A))
    val onAccent = bfColor(config.on_accent_color, Color(0xFF000000))
    val card = bfColor(config.card_color, Color(0xFF111111))
    /**
     * Declared after fg because properties initialise in order; a line above fg would read it
     * before it is set.
     */
    val cardText = bfColor(config.card_text_color, fg)
    val border = bfColor(config.border_color, Color(0xFF3A3A3A))
    val tagBg = bfColor(config.tag_bg_color, Color.Transparent)
    /**
     * chipBg and chipText reuse accent and onAccent as defaults, so they must stay below those
     * lines.
     */
    val chipBg = bfColor(config.chip_bg_color, accent)
    val chipText = bfColor(config.chip_text_color, onAccent)
    /**
     * The default ghost is accent with its alpha set to 0.18, whatever alpha accent had.
     */
    val ghost = bfColor(config.ghost_color, accent.copy(alpha = 0.18f))
    // pill colours fall back to the theme's card/border/text colours
    val pillBg = bfColor(config.pill_bg_color, card)
    val pillBorder = bfColor(config.pill_border_color, border)
    val pillText = bfColor(config.pill_text_color, fg)
    val saleLabel = bfColor(config.sale_label_color, accent)
    // headline falls back to the theme's text colour
    val headline = bfColor(config.headline_color, fg)
}
