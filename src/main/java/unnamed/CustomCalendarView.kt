package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A fixed 48dp blank cell; the index is ignored.
 */
val itemSpacer: @Composable (LazyGridItemScope.(index: Int) -> Unit) = {
    Spacer(modifier = Modifier.size(48.dp))
}
