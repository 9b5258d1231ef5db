/*
 * Redeems a gift key through the lambda API and publishes the server's message as LiveData;
 * overlapping redeem calls are ignored.
 */
package com.sellara.valmevo.festival.halloween.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class WalletGiftViewModel : ViewModel() {

    private val _message = MutableLiveData<String?>()
    val message: LiveData<String?> = _message

    /**
     * Set before the launch and cleared in finally, so it resets on success and failure alike.
     */
    private var redeeming = false

    fun redeem(giftKey: String?) {
        if (redeeming) return
        val key = giftKey?.trim()
        if (key.isNullOrBlank()) {
            // A blank or null key posts an empty string and sends no request; clearMessage() posts
            // null instead.
            _message.value = ""
            return
        }
        redeeming = true

        viewModelScope.launch {
            try {
                val response = RetroApiClient.getBaseUrlLambda()
                    .redeemWalletGift(WalletGiftRequest(gift_key = key, is_india = LocationHelper().isUserInIndia()))
                _message.value = walletGiftMessage(response)
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                _message.value = ""
            } finally {
                redeeming = false
            }
        }
    }

    fun clearMessage() {
        _message.value = null
    }
}
