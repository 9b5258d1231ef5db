/*
 * Serializable record for one birth chart dashboard entry, holding display text, an image, a tap
 * target, nested action, footer, data and bullet items, and astrologer details.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a missing JSON key decodes as null; with no SerialName, each
 * key must match its property name exactly, mixed casing included.
 */
@Serializable
data class BirthChartDashboardItemV3(
    val page_type: String? = null,
    val type: String? = null,
    val title_prefix: String? = null,
    val title: String? = null,
    val description: String? = null,
    val badge_text: String? = null,
    val btn_text: String? = null,
    val image_url: String? = null,
    val input_placeholder: String? = null,
    val on_tap: String? = null,
    val showDivider: Boolean? = null,
    val action_items: List<BirthChartActionItemV3>? = null,
    val footer_item: BirthChartFooterItemV3? = null,
    val internal_dataItems : List<DataItem>? = null,
    val text_list: List<BulletList>? = null,
    val astrologer_name: String? = null,
    val astrologer_type: String? = null
)
