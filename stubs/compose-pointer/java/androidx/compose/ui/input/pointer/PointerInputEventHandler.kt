// Stand-in for Compose UI 1.8's PointerInputEventHandler, which the build's Compose line (1.7.6) lacks:
// the handler interface and the pointerInput overloads that take one, delegating to 1.7's block form.
package androidx.compose.ui.input.pointer

import androidx.compose.ui.Modifier

fun interface PointerInputEventHandler {
    suspend fun PointerInputScope.invoke()
}

fun Modifier.pointerInput(key1: Any?, handler: PointerInputEventHandler): Modifier =
    pointerInput(key1) { with(handler) { invoke() } }

fun Modifier.pointerInput(key1: Any?, key2: Any?, handler: PointerInputEventHandler): Modifier =
    pointerInput(key1, key2) { with(handler) { invoke() } }

fun Modifier.pointerInput(vararg keys: Any?, handler: PointerInputEventHandler): Modifier =
    pointerInput(*keys) { with(handler) { invoke() } }
