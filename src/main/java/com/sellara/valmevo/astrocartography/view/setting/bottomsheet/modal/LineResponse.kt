/*
 * Pairs premium state and remaining premium profile count with free and premium lists.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class LineResponse(
    val is_premium: Boolean,
    val remaining_premium_profile_count: Int,
    val free: List<Free>,
    val premium: List<Premium>
)
