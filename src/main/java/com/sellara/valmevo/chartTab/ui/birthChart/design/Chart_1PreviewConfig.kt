/*
 * Holds one preview request for a chart target: its type, id, colour and accent animation.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import com.sellara.valmevo.chartTab.model.chartModel.ChartAnimationType
import com.sellara.valmevo.chartTab.model.chartModel.ChartTargetType

/**
 * As a data class, equals and hashCode compare all four properties.
 */
data class Chart_1PreviewConfig(
    val targetType: ChartTargetType,
    val targetId: String,
    val color: String,
    val accentAnimation: ChartAnimationType
) {
    /**
     * The label is always "PreviewConfig", so logs cannot tell this class from the other preview
     * config.
     */
    override fun toString(): String =
        "PreviewConfig(targetType=$targetType, targetId=$targetId, color=$color, accentAnimation=$accentAnimation)"
}
