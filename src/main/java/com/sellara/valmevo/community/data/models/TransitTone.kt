/*
 * Names four transit tones, each carrying a lowercase string value.
 */
package com.sellara.valmevo.community.data.models

enum class TransitTone(val value: String) {
    CHALLENGING("challenging"),
    FLOWING("flowing"),
    TRANSFORMATIVE("transformative"),
    EXPANSIVE("expansive")
}
