/*
 * Three modality values, each carrying its lowercase string form.
 */
package com.sellara.valmevo.community.data.models

enum class Modality(val value: String) {
    CARDINAL("cardinal"),
    FIXED("fixed"),
    MUTABLE("mutable"),
}
