package com.valmevo.talk.ui

/**
 * Status of a step: done, active or pending. Status comes only from comparing indices, so the
 * order of these entries has no effect.
 */
internal enum class StepStatus { Done, Active, Pending }
