/*
 * Event kinds, each with a snake_case string value; start and end are separate entries.
 */
package com.sellara.valmevo.community.data.models

enum class AstroEventType(val value: String) {
    RETROGRADE_START("retrograde_start"),
    RETROGRADE_END("retrograde_end"),
    INGRESS("ingress"),
    ECLIPSE("eclipse"),
    VOID_OF_COURSE_START("void_of_course_start"),
    VOID_OF_COURSE_END("void_of_course_end"),
}
