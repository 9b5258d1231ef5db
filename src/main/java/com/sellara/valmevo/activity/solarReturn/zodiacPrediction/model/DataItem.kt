/*
 * Holds one page of a zodiac prediction as a single flat record: page_type names the kind of page,
 * and the other fields carry that kind's text, colour strings, image, focus lists and nested
 * insights, cards, remedies or header and side content.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

/**
 * Only page_type must be given, and every other field defaults to null, so an item can be built
 * with just the fields that one kind of page uses.
 */
data class DataItem(
    val page_type: String,

    val to_perform: Boolean? = null,

    val today_text: String? = null,
    val tomorrow_text: String? = null,
    val highlight_color: String? = null,
    val text_color: String? = null,
    val text_highlight_color: String? = null,
    val card_bg_color: String? = null,
    val card_border_color: String? = null,

    val text: String? = null,
    val color: String? = null,

    val image: String? = null,
    val description: String? = null,
    val description_color: String? = null,

    val focus: List<String>? = null,
    val focus_bg_color: List<String>? = null,
    val focus_text_color: List<String>? = null,

    val insights: List<Insight>? = null,

    //favorable items
    val cards: List<FavorableCard>? = null,

    //remedies
    val remedies: List<Remedy>? = null,

    // header_text, border_image_text_card and focus_area pages
    val headerContent: HeaderContent? = null,
    val leftContent: CardContent? = null,
    val rightContent: CardContent? = null,
    val content: String? = null,


)
