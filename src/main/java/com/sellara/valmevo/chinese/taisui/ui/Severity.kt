/*
 * Gives offenses two severity levels; in ordinal order, Severe comes before Moderate.
 */
package com.sellara.valmevo.chinese.taisui.ui

internal enum class Severity { Severe, Moderate }
