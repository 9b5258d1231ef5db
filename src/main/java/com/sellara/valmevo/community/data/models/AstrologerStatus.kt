/*
 * Status levels, each with a lowercase string value.
 */
package com.sellara.valmevo.community.data.models

enum class AstrologerStatus(val value: String) {
    NONE("none"),
    IDENTIFIED("identified"),
    VERIFIED("verified"),
}
