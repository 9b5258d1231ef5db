package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

/** Face detail for the walker: mood, surprise, effort, blink and gaze direction. */
class WalkerFace(
    val mood: Float = 0.25f,
    val wow: Float = 0f,
    val effort: Float = 0f,
    val blink: Float = 0f,
    val lookX: Float = 0f,
    val lookY: Float = 0f
)
