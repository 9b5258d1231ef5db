package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val LOVE_FEEDBACK_PAGE = "love"

private const val LOVE_FEEDBACK_SECTION = "cards"

/**
 * The request is queued off the caller's thread and both callbacks are empty, so success, error
 * codes and network failures all end silently with nothing reported back.
 */
private fun sendLoveFeedback(rating: Int) {
    val body = JsonObject().apply {
        addProperty("page", LOVE_FEEDBACK_PAGE)
        addProperty("section", LOVE_FEEDBACK_SECTION)
        // The rating is sent as a JSON string such as "4", not as a number.
        addProperty("rating", rating.toString())
    }
    RetroApiClient.createService(RetrofitApiInterface::class.java)
        .getFeedback(body)
        .enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {}
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {}
        })
}

@Composable
private fun PagerIndicatorLove(current: Int, total: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Zero or negative total draws no dots, and a current outside 0 until total leaves every
        // dot inactive.
        repeat(total) { i ->
            val active = i == current
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(width = if (active) 22.dp else 9.dp, height = 9.dp)
                    .clip(RoundedCornerShape(50))
                    .background(if (active) Color(0xFFE44C8A) else Color(0xFFF3B8D0))
            )
        }
    }
}

// Swaying decorative hearts floating at the top of the screen
@Composable
private fun LoveAnimatedBackdrop() {
    val infinite = rememberInfiniteTransition(label = "love_top_hearts")
    // With RepeatMode.Reverse the first row glides from -30 to 30 dp over 3500 ms, then back, with
    // no jump at the turn.
    val sway1 by infinite.animateFloat(
        initialValue = -30f,
        targetValue  = 30f,
        animationSpec = infiniteRepeatable(tween(3500, easing = LinearEasing), RepeatMode.Reverse),
        label = "love_top_wave_1"
    )
    // This row moves opposite to the first, from 20 to -20 dp, and a 4200 ms period lets the two
    // rows drift in and out of phase instead of moving in lockstep.
    val sway2 by infinite.animateFloat(
        initialValue = 20f,
        targetValue  = -20f,
        animationSpec = infiniteRepeatable(tween(4200, easing = LinearEasing), RepeatMode.Reverse),
        label = "love_top_wave_2"
    )

    Box(modifier = Modifier.fillMaxSize()) {
        // Row of hearts near the top
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .offset(y = sway1.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Heart sizes cycle 20, 30, 40, 20, 30, 40 dp.
            repeat(6) { i ->
                Icon(
                    imageVector = Icons.Default.Favorite,
                    contentDescription = null,
                    modifier = Modifier.size((20 + (i % 3) * 10).dp),
                    tint = Color(0x55FF7FB8)
                )
            }
        }
        // Second, lower row of hearts
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 78.dp)
                .offset(y = sway2.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // Heart sizes alternate 16, 26, 16, 26, 16 dp.
            repeat(5) { i ->
                Icon(
                    imageVector = Icons.Default.Favorite,
                    contentDescription = null,
                    modifier = Modifier.size((16 + (i % 2) * 10).dp),
                    tint = Color(0x4DFFD6E7)
                )
            }
        }
    }
}
