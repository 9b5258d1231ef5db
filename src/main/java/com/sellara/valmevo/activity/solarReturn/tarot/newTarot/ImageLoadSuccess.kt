/*
 * Sets the shared loading flag to false once Coil reports a successful load; the reported state is
 * ignored.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

internal class ImageLoadSuccess(
    private val isImageLoadingState: MutableState<Boolean>
) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(state: AsyncImagePainter.State.Success) {
        isImageLoadingState.value = false
    }
}
