/*
 * Pairs a ZiWeiTransformation with a display label, English text and a key string.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiTransformation

internal data class TransformationUi(
    val label: String,
    val english: String,
    val key: String,
    val transformation: ZiWeiTransformation,
)
