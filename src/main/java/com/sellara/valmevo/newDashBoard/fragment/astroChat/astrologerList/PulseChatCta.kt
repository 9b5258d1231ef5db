package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/** Runs a scale-pulse via [Animatable.animateTo] for the chat CTA. */
private suspend fun pulseChatCta(pulse: Animatable<Float, AnimationVector1D>) {
    // Scales up 6% over 240 ms, then back over 360 ms, so one pulse takes 600 ms.
    pulse.animateTo(1.06f, tween(240))
    pulse.animateTo(1f, tween(360))
}
