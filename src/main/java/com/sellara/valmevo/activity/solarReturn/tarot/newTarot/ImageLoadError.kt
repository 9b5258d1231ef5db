/*
 * Sets the shared loading flag to false when Coil reports a failed load, ending loading even
 * though no image arrived.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

internal class ImageLoadError(
    private val isImageLoadingState: MutableState<Boolean>
) : (AsyncImagePainter.State.Error) -> Unit {
    override fun invoke(state: AsyncImagePainter.State.Error) {
        isImageLoadingState.value = false
    }
}
