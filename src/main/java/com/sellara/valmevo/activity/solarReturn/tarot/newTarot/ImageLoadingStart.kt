/*
 * Sets the shared loading flag to true on Coil's Loading state; the success and error handlers set
 * it back.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

internal class ImageLoadingStart(
    private val isImageLoadingState: MutableState<Boolean>
) : (AsyncImagePainter.State.Loading) -> Unit {
    override fun invoke(state: AsyncImagePainter.State.Loading) {
        isImageLoadingState.value = true
    }
}
