package com.sellara.valmevo.chartTab.model.chartModel

import com.google.gson.annotations.SerializedName

/**
 * A single visual action to execute during a timeline step.
 */
data class ChartTimelineAction(
    @SerializedName("type")
    val type: ChartActionType,

    @SerializedName("target_type")
    val targetType: ChartTargetType? = null,

    @SerializedName("target_id")
    val targetId: String? = null,

    @SerializedName("style")
    val style: ChartHighlightStyle? = null,

    @SerializedName("color")
    val color: String? = null,

    @SerializedName("animation_type")
    val animationType: ChartAnimationType? = null,

    @SerializedName("duration_ms")
    val durationMs: Long? = null,

    @SerializedName("enabled")
    val enabled: Boolean? = null,

    @SerializedName("from_id")
    val fromId: String? = null,

    @SerializedName("to_id")
    val toId: String? = null,

    @SerializedName("line_style")
    val lineStyle: ChartLineStyle? = null,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("element_id")
    val elementId: String? = null,

    @SerializedName("target_sign")
    val targetSign: String? = null,

    @SerializedName("target_degree")
    val targetDegree: Float? = null,

    @SerializedName("opacity")
    val opacity: Float? = null
)
