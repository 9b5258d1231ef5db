package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

import com.google.gson.annotations.SerializedName

/**
 * A single visual action within a [ChartTimelineStep].
 *
 * Only [type] is required; all other fields are optional (nullable).
 */
data class ChartTimelineAction(

    /** What visual operation this action performs. */
    val type: ChartActionType,

    // ── Targeting ───────────────────────────────────
    /** What kind of chart element to target. */
    @SerializedName("target_type")
    val targetType: ChartTargetType? = null,

    /** ID of the target element. */
    @SerializedName("target_id")
    val targetId: String? = null,

    // ── Styling ─────────────────────────────────────
    /** Highlight style to apply. */
    val style: ChartHighlightStyle? = null,

    /** Color of the element. */
    val color: String? = null,

    /** Animation used for this action. */
    @SerializedName("animation_type")
    val animationType: ChartAnimationType? = null,

    /** Duration of this action in milliseconds. */
    @SerializedName("duration_ms")
    val durationMs: Long? = null,

    /** Whether the element is enabled. */
    val enabled: Boolean? = null,

    // ── Line endpoints ──────────────────────────────
    /** Source element ID of a line. */
    @SerializedName("from_id")
    val fromId: String? = null,

    /** Target element ID of a line. */
    @SerializedName("to_id")
    val toId: String? = null,

    /** Visual style of a line. */
    @SerializedName("line_style")
    val lineStyle: ChartLineStyle? = null,

    // ── Label ───────────────────────────────────────
    /** Optional text label. */
    val label: String? = null,

    /** ID of the element this action refers to. */
    @SerializedName("element_id")
    val elementId: String? = null,

    /** Target zodiac sign. */
    @SerializedName("target_sign")
    val targetSign: String? = null,

    /** Target degree within the zodiac sign. */
    @SerializedName("target_degree")
    val targetDegree: Float? = null,

    /** Opacity of the element. */
    val opacity: Float? = null
)
