package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

/**
 * One block of a chart detail page; component_type says which fields it uses. Every field
 * defaults to null, so a block carries only its own keys. Property names are the JSON keys.
 */
@Serializable
data class Component(
    val component_type: String? = null,
    val title: String? = null,
    val header_text: String? = null,
    val description: String? = null,
    val image_url: String? = null,
    val image_view_url: String? = null,
    val header_icon_url: String? = null,
    val text_color: String? = null,
    val card_color: String? = null,
    val card_border_color: String? = null,
    val arrow_btn_color: String? = null,
    val info_btn_color: String? = null,
    val info_text: String? = null,
    val result_text: String? = null,
    val line_color: String? = null,
    val line_view_color: String? = null,
    val color: List<String>? = null,
    val chart_name: String? = null,
    val x_axis_name: String? = null,
    val y_axis_name: String? = null,
    val tableHead: String? = null,
    val tableHeadColor: String? = null,
    val tableParagraphDescription: String? = null,
    val tableParagraphTextColor: String? = null,
    val icons: List<String>? = null,
    val card_details: List<CardDetail>? = null,
    val colors: List<String>? = null,
    val names: List<String>? = null,
    val values: List<String>? = null,
    val rows: List<Row>? = null,
    val data: List<RadarChartData>? = null,
    val primary: Ary? = null,
    val secondary: Ary? = null,
    val percentage: Percentage? = null
)
