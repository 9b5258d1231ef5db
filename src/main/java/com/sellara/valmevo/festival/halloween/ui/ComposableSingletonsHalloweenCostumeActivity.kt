/*
 * Holds four composable lambdas as fixed values of one object, so the same lambda instances can be
 * passed wherever the costume screen needs this icon and label content. Three of them are RowScope
 * extensions and so can only be invoked inside a row-scoped content slot.
 */
package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R

internal object ComposableSingletonsHalloweenCostumeActivity {
  /**
   * Close icon tinted white, with a localized description so screen readers announce the control.
   */
  val `lambda$458991842`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Close, contentDescription = stringResource(R.string.description_close_button), tint = Color.White)
  }

  /**
   * Refresh icon, an 8 dp gap, then the label. The icon has no content description because the
   * text beside it already names the action.
   */
  val `lambda$772084162`: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Rounded.Refresh, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = stringResource(R.string.costume_spin_again), fontSize = 16.sp, fontFamily = CostumeBold)
  }

  /**
   * Share icon on its own, so its content description is the only thing that names the action to
   * accessibility services.
   */
  val `lambda$419247542`: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Rounded.Share, contentDescription = stringResource(R.string.share), modifier = Modifier.size(22.dp))
  }

  val `lambda$-1905667600`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.costume_share_instagram_story), fontSize = 18.sp, fontFamily = CostumeBold, textAlign = TextAlign.Center)
  }
}
