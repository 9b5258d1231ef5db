/*
 * Holds the settings for one banner as plain values: colours and text as strings, the sale start
 * and end times as unparsed strings, and nested parts such as the stamp, ticker, sheets, scratch,
 * tiles, timer, refer, gift strip and ticket. Every property is nullable and defaults to null, so
 * a banner can be built from any subset of fields, or from none.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/**
 * As a data class, equality, hashCode and copy cover all properties, so copy(headline = "x")
 * changes one field and keeps the rest. Because headline_glow is Boolean?, it has three states,
 * and a reader must decide what null means.
 */
data class BlackFridayBanner(
    val layout: String? = null,
    val bg_color: String? = null,
    val fg_color: String? = null,
    val muted_color: String? = null,
    val accent_color: String? = null,
    val on_accent_color: String? = null,
    val card_color: String? = null,
    val card_text_color: String? = null,
    val border_color: String? = null,
    val pill_bg_color: String? = null,
    val pill_border_color: String? = null,
    val pill_text_color: String? = null,
    val sale_label_color: String? = null,
    val tag_bg_color: String? = null,
    val chip_bg_color: String? = null,
    val chip_text_color: String? = null,
    val ghost_color: String? = null,
    val header_theme: String? = null,
    val ghost_text: String? = null,
    val headline_color: String? = null,
    val headline_glow: Boolean? = null,
    val headline_effect: String? = null,
    val grid_color: String? = null,
    val stamp: BlackFridayStamp? = null,
    val ticker: BlackFridayTickerTape? = null,
    val info_sheet: BlackFridayInfoSheet? = null,
    val gift_sheet: BlackFridayGiftSheet? = null,
    val day_chip: String? = null,
    val headline: String? = null,
    val subtitle: String? = null,
    val streak_text: String? = null,
    val streak_on_tap: String? = null,
    val tags: List<BlackFridayTag>? = null,
    val scratch: BlackFridayScratch? = null,
    val tiles: List<BlackFridayTile>? = null,
    val timer: BlackFridayTimer? = null,
    val refer: BlackFridayRefer? = null,
    val gift_strip: BlackFridayGiftStrip? = null,
    val sale_label: String? = null,
    val black_friday_sale_starts_at: String? = null,
    val black_friday_sale_ends_at: String? = null,
    val ticket: BlackFridayTicket? = null,
)
