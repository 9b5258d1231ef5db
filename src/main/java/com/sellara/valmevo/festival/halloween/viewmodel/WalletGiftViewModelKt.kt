/*
 * Helpers that map Retrofit gift responses to a redeemed flag or a display message;
 * WalletGiftViewModel uses walletGiftMessage.
 */
@file:JvmName("WalletGiftViewModelKt")

package com.sellara.valmevo.festival.halloween.viewmodel

import com.google.gson.Gson
import retrofit2.Response

fun walletGiftStatus(response: Response<WalletGiftsResponse>, giftKey: String?): Boolean? {
    val body = response.body() ?: return null
    if (!response.isSuccessful || body.success != true) return null
    val entries = body.response ?: return null
    // A blank key or no matching entry gives null, as does a match whose is_redeemed is null.
    val key = giftKey?.takeIf { it.isNotBlank() } ?: return null
    return entries.firstOrNull { it.gift_key == key }?.is_redeemed
}

fun walletGiftRedeemed(response: Response<WalletGiftResponse>): Boolean =
    response.isSuccessful && response.body()?.success == true

// Error bodies are parsed as the same JSON shape to pick up the server's message.
fun walletGiftMessage(response: Response<WalletGiftResponse>): String =
    when {
        response.isSuccessful -> response.body()
        else -> try {
            // A missing or unparseable error body yields null; null, blank or literal "null"
            // messages all end as an empty string.
            Gson().fromJson(response.errorBody()?.string(), WalletGiftResponse::class.java)
        } catch (_: Throwable) {
            null
        }
    }?.message?.trim()
        ?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
        .orEmpty()
