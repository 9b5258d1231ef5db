/*
 * Builds a String-keyed AnimatedContent transition: new content fades in from transparent while
 * growing from 80% scale, and old content fades out while shrinking to 80%, each over 300 ms.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith

/**
 * togetherWith runs the enter and exit halves at the same time rather than one after the other.
 */
val CopiedTextTransition: AnimatedContentTransitionScope<String>.() -> ContentTransform =
    {
       fadeIn(
            animationSpec = tween(300),
            initialAlpha = 0f
        ) + scaleIn(
            animationSpec = tween(300),
            initialScale = 0.8f
        ) togetherWith fadeOut(
            animationSpec = tween(300),
            targetAlpha = 0f
        ) + scaleOut(
            animationSpec = tween(300),
            targetScale = 0.8f
        )

    }
