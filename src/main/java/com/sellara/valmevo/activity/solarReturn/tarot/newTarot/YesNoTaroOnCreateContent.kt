/*
 * Wraps the yes/no tarot screen as a composable function object whose invocation renders
 * taro.YesNoScreen.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.Composable

private class YesNoTaroOnCreateContent(
    private val taro: YesNoTaro,
) : @Composable () -> Unit {
	@Composable
	override operator fun invoke(): Unit = taro.YesNoScreen()
}
