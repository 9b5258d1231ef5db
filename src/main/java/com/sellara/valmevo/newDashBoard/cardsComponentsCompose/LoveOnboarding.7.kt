package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

/**
 * Draws a pie and a three-row grid from the same sun, moon and rising values, so each value
 * appears once as a slice and once in its row. Every child reads state.intValue, so they all
 * animate from one shared counter.
 */
@Composable
private fun ColumnScope.cardTwoLoveContent(
    sun: Int, moon: Int, rising: Int, synastry: LoveSynastry, animated: Boolean, state: MutableIntState
) {
    Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Falls back to default pie colours when the synastry supplies none
        LoveSynastryPie(listOf(sun.toFloat(), moon.toFloat(), rising.toFloat()), listOf(stringResource(R.string.sun), stringResource(R.string.moon), stringResource(R.string.rising)), synastry.colors.ifEmpty { listOf(Color(0xFFFED6AA), Color(0xFFE9D5FF), Color(0xFFFEEF89)) }, animated, state.intValue)
        // The column also spaces each child 10.dp apart, so the gap between pie and grid is 10 +
        // 10 + 10 = 30.dp.
        Spacer(Modifier.height(10.dp))
        // Row order sun, moon, rising matches the value and label order passed to the pie.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            LoveGridHeader()
            LoveGridRow(stringResource(R.string.sun), synastry.primarySun, sun.toFloat(), synastry.secondarySun, animated, state.intValue)
            LoveGridRow(stringResource(R.string.moon), synastry.primaryMoon, moon.toFloat(), synastry.secondaryMoon, animated, state.intValue)
            LoveGridRow(stringResource(R.string.rising), synastry.primaryRising, rising.toFloat(), synastry.secondaryRising, animated, state.intValue)
        }
    }
}
@Composable
private fun LoveGridHeader() = Row(Modifier.fillMaxWidth()) {
    Text(
        stringResource(R.string.type),
        Modifier.weight(1f),
        color = Color(0xFF7A6A82),
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        textAlign = TextAlign.Center
    )
    Text(
        stringResource(R.string.you),
        Modifier.weight(1f),
        color = Color(0xFF7A6A82),
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        textAlign = TextAlign.Center
    )
    Text(
        stringResource(R.string.match),
        Modifier.weight(1f),
        color = Color(0xFF7A6A82),
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        textAlign = TextAlign.Center
    )
    Text(
        stringResource(R.string.partner),
        Modifier.weight(1f),
        color = Color(0xFF7A6A82),
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        textAlign = TextAlign.Center
    )
}
