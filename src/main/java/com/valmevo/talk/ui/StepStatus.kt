package com.valmevo.talk.ui

/** Status of a step: done, active or pending. */
private enum class StepStatus { Done, Active, Pending }
