/*
 * Holds Compose state for one list of festival rewards and picks the streak or one-time endpoints
 * through isStreak. load fills rewardsState and tags it with owner, which is a key made by hashing
 * the stored TOKEN. rewards hides the list whenever that key differs from the current account.
 * claim sends one request at a time, guarded by claimingId, and on success marks the entry claimed
 * in the cached list. Both methods rethrow cancellation and turn other failures into a silent
 * no-op or a failed result.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.google.gson.Gson
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.utils.CommonFuctions

import java.util.concurrent.CancellationException

/**
 * Shared, per-account holder for one kind of festival reward (single or streak).
 *
 * Screens read the state from here and call [load] / [claim]. Rewards are
 * cached per account and dropped when the signed-in account changes.
 *
 * @param isStreak true binds the streak-reward endpoints, false the one-time ones.
 */
open class FestivalRewardStore internal constructor(private val isStreak: Boolean = false) {

    /**
     * Valid only together with owner; readers go through rewards.
     */
    private var rewardsState by mutableStateOf<List<FestivalReward>?>(null)
    private var owner by mutableStateOf<String?>(null)

    var loading by mutableStateOf(false)
        private set
    /**
     * Counts successful wallet-type claims over the store's life and is never reset here.
     */
    var walletClaims by mutableIntStateOf(0)
        private set
    var claimingId by mutableStateOf<Int?>(null)
        private set

    fun currentAccount(): String =
        (CommonFuctions.getDefaultSharePreference().getString("TOKEN", "") ?: "").hashCode().toString()

    /** Rewards cached for the signed-in account, or null if none are loaded for it. */
    val rewards: List<FestivalReward>?
        get() = if (owner == currentAccount()) rewardsState else null

    suspend fun load() {
        // A call made while a fetch is running returns at once without waiting for it.
        if (loading) return
        val account = currentAccount()
        // After an account switch, the old list is dropped before the fetch so it cannot show.
        if (owner != account) {
            rewardsState = null
            owner = account
        }
        loading = true
        try {
            val response = if (isStreak) RetroApiClient.baseUrlLambda.getFestivalStreakRewards()
            else RetroApiClient.baseUrlLambda.getFestivalRewards()
            val body = response.body()
            // The list is kept only if owner is still the account this request was made for.
            if (response.isSuccessful && body?.success == true && owner == account) {
                // A successful reply with no list is stored as empty, so a loaded but empty list
                // differs from not loaded (null).
                rewardsState = body.response ?: emptyList()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed fetch keeps whatever is cached.
        } finally {
            loading = false
        }
    }

    /** Claims a reward and marks it claimed in the shared list. */
    suspend fun claim(reward: FestivalReward): ClaimResult {
        val rewardId = reward.id ?: return ClaimResult(false, "")
        // Only one claim may run per store, so a second concurrent call fails immediately.
        if (claimingId != null) return ClaimResult(false, "")
        claimingId = rewardId

        try {
            val response = if (isStreak) {
                val request = ClaimFestivalStreakRewardRequest(
                    festival_streak_reward_id = reward.festival_streak_reward_id ?: rewardId,
                )
                RetroApiClient.baseUrlLambda.claimFestivalStreakReward(request)
            } else {
                val request = ClaimFestivalRewardRequest(festival_reward_id = rewardId)
                RetroApiClient.baseUrlLambda.claimFestivalReward(request)
            }

            val body = if (response.isSuccessful) {
                response.body()
            } else {
                // An error body is parsed only to recover its message, and unparseable JSON yields
                // null.
                runCatching {
                    Gson().fromJson<ClaimFestivalRewardResponse>(
                        response.errorBody()?.string(),
                        ClaimFestivalRewardResponse::class.java,
                    )
                }.getOrNull()
            }

            // A parsed error body that says success true still counts as failure.
            val success = response.isSuccessful && body?.success == true
            if (success) {
                if (reward.type.equals("wallet", ignoreCase = true)) {
                    walletClaims += 1
                }
                // Only the matching entry changes, and a null list stays null.
                rewardsState = rewardsState?.map { r ->
                    if (r.id == rewardId) {
                        r.copy(
                            is_claimed = true,
                            can_claimed = false,
                        )
                    } else {
                        r
                    }
                }
            }

            // For example, " null " becomes an empty message and " Done " becomes "Done".
            val message = body?.message?.trim()?.takeUnless { it.equals("null", ignoreCase = true) }.orEmpty()
            return ClaimResult(success, message)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return ClaimResult(false, "")
        } finally {
            // This releases the claim lock after success, failure or cancellation.
            claimingId = null
        }
    }
}
