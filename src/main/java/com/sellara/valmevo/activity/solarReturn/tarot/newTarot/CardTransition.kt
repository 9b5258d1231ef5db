/*
 * Builds one fixed cross-fade for Int-keyed animated content: new content fades in as old content
 * fades out, both over 500 ms with linear easing.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private object CardTransition : Lambda(1), Function1<AnimatedContentTransitionScope<Int>, ContentTransform> {
    /**
     * The scope is never read, so every Int change gets the same transform.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<Int>): ContentTransform {
        return ContentTransform(
            targetContentEnter = fadeIn(tween(500, easing = LinearEasing)),
            initialContentExit = fadeOut(tween(500, easing = LinearEasing))
        )
    }

}
