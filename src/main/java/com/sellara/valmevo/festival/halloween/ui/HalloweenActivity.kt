package com.sellara.valmevo.festival.halloween.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope

import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.common.ProfileUtils
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui.handleClick
import com.sellara.valmevo.retrofitAPI.RetroApiClient

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HalloweenActivity : BaseActivity() {
  /**
   * null means the premium check has not answered yet.
   */
  private var premiumStatus by mutableStateOf<Boolean?>(null)

  private var premiumCheck: Job? = null

  override fun onResume() {
    super.onResume()
    // Cancel the previous check so repeated resumes never leave two requests setting
    // premiumStatus.
    premiumCheck?.cancel()
    premiumCheck = lifecycleScope.launch {
      try {
        val retroPayResponse = RetroApiClient.baseUrlLambda.isPremium()
        // Only a successful 200 response updates the state; anything else keeps the previous
        // value.
        if (retroPayResponse.success && retroPayResponse.status == 200) {
          premiumStatus = retroPayResponse.response.has_active_premium_plan
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(Color.TRANSPARENT))
    val isSaleLive = intent.getBooleanExtra(EXTRA_IS_SALE_LIVE, false)
    // Blank values and the literal text "null" become null, so that text is never passed on.
    val costumeBg = intent.getStringExtra(EXTRA_COSTUME_BG)
      ?.trim()
      ?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
    val giftKey = intent.getStringExtra(EXTRA_GIFT_KEY)
      ?.trim()
      ?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
    // Blank entries are dropped; a missing extra gives an empty list.
    val tapeTexts = intent.getStringArrayListExtra(EXTRA_TAPE_TEXTS)
      ?.mapNotNull { it.trim().takeIf { t -> t.isNotBlank() } }
      .orEmpty()
    setContent {
      MaterialTheme {
        // An unknown status counts as not free, so free-user content appears only after a
        // confirmed false.
        val isFreeUser = premiumStatus == false
        val onBackClick = remember(this) { this::finish }
        val onActionBarClick = remember(isSaleLive, this, costumeBg, giftKey) {
          { action: String ->
            if (!isSaleLive) {
              // While the sale is not live, every action only shows this message.
              Toast.makeText(
                this,
                R.string.halloween_sale_not_live,
                Toast.LENGTH_SHORT,
              ).show()
            } else if (action == "HALLOWEEN_COSTUME") {
              if (ProfileUtils.isProfileAvailable(this)) {
                startActivity(
                  Intent(this, HalloweenCostumeActivity::class.java)
                    .putExtra(EXTRA_COSTUME_BG, costumeBg)
                    .putExtra(EXTRA_GIFT_KEY, giftKey),
                )
              } else {
                // Without a profile, the costume action is routed like any other action.
                handleClick(this, "INTERNAL", action)
              }
            } else {
              handleClick(this, "INTERNAL", action)
            }
          }
        }
        HalloweenScreen(
          tapeTexts = tapeTexts,
          isFreeUser = isFreeUser,
          onBackClick = onBackClick,
          onActionBarClick = onActionBarClick
        )
      }
    }
  }

  companion object {
    const val EXTRA_TAPE_TEXTS: String = "tape_texts"

    const val EXTRA_IS_SALE_LIVE: String = "is_sale_live"

    const val EXTRA_COSTUME_BG: String = "extra_bg"

    const val EXTRA_GIFT_KEY: String = "gift_key"
  }
}
