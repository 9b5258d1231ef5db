/*
 * Holds a single internal enum with three tone constants for controls.
 */
package com.valmevo.talk.ui

// 控件语义色：区分中性、启用和破坏性动作。
internal enum class ControlTone {
    Neutral,
    Enable,
    Destructive
}
