/*
 * Holds wallet state for the screen as LiveData: the balance and wallet ID, the offers, and a
 * paged transaction history. The suspend fetch methods must run inside a coroutine. Every update
 * uses postValue, so the methods can run off the main thread. Balance and offers call apiService
 * directly, while history goes through WalletRepository. All three fetches share `_isLoading`.
 * Each history page is appended to the list already held, so `resetPagination` or
 * `clearTransactionHistory` should run before page 1 is reloaded, or the old entries stay in
 * front.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import java.util.concurrent.CancellationException

class WalletViewModel(application: Application) : AndroidViewModel(application) {

    private val apiService: RetrofitApiInterface = RetroApiClient.getBaseUrlLambda()
    private val walletRepository = WalletRepository(RetroApiClient)

    // LiveData for wallet balance
    private val _walletBalance = MutableLiveData<String>()
    val walletBalance: LiveData<String> = _walletBalance

    /**
     * Starts as true, so observers show the balance as loading until the first fetch finishes.
     */
    private val _isBalanceLoading = MutableLiveData(true)
    val isBalanceLoading: LiveData<Boolean> = _isBalanceLoading

    private val _walletFetchSuccess = MutableLiveData(false)
    val walletFetchSuccess: LiveData<Boolean> = _walletFetchSuccess

    // LiveData for wallet offers
    private val _walletOffer = MutableLiveData<List<WalletOffers>>()
    val walletOffer: LiveData<List<WalletOffers>> = _walletOffer

    // LiveData for transaction history with pagination
    private val _transactionHistory = MutableLiveData<List<Transaction>>(emptyList())
    val transactionHistory: LiveData<List<Transaction>> = _transactionHistory

    private val _transactionError = MutableLiveData<String>()
    val transactionError: LiveData<String> = _transactionError

    // LiveData for loading states
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    // LiveData for pagination info
    private val _currentPage = MutableLiveData(1)
    val currentPage: LiveData<Int> = _currentPage

    private val _nextPage = MutableLiveData<Int?>(null)
    val nextPage: LiveData<Int?> = _nextPage

    // LiveData for wallet ID
    private val _walletId = MutableLiveData<Int>()
    val walletId: LiveData<Int> = _walletId

    private val locationHelper = LocationHelper()
    /**
     * Counts history requests. Each call takes the next number, and the finally block compares it
     * with this field to decide whether that call may end loading.
     */
    private var latestHistoryRequest = 0

    // GET WALLET BALANCE
    suspend fun getWalletBalance() {
        _isBalanceLoading.postValue(true)
        try {
            _isLoading.postValue(true)
            val response = apiService.getWalletBalance()
            if (response.isSuccessful && response.body() != null) {
                // Picks the currency by location. A user in India sees `balance_inr`; anyone else
                // sees `balance_usd`.
                val balance = if (locationHelper.isUserInIndia()) {
                    response.body()!!.response.balance_inr
                } else {
                    response.body()!!.response.balance_usd
                }
                _walletBalance.postValue(balance)
                _walletId.postValue(response.body()!!.response.id) // Extract wallet ID
                _walletFetchSuccess.postValue(true)
            } else {
                // An unsuccessful response leaves the previous balance in place. Only an exception
                // resets the balance to "0".
                _walletFetchSuccess.postValue(false)

            }
        } catch (_: Exception) {
            _walletBalance.postValue("0")
            _walletFetchSuccess.postValue(false)
        } finally {
            _isBalanceLoading.postValue(false)
            _isLoading.postValue(false)
        }
    }

    // GET WALLET OFFERS
    suspend fun getWalletOffers() {
        try {
            _isLoading.postValue(true)
            val response = apiService.getWalletOffers()
            if (response.isSuccessful && response.body() != null) {
                _walletOffer.postValue(response.body()!!.response)
            }
        } catch (_: Exception) {
            // Offers stay unchanged on failure
        } finally {
            _isLoading.postValue(false)
        }
    }

    // GET TRANSACTION HISTORY WITH PAGINATION
    suspend fun getTransactionHistory(page: Int, transactionType: String? = null) {
        // If request 1 and request 2 overlap, request 1 finishes while this field is 2, so it
        // leaves loading on. Request 2 then turns loading off when it finishes.
        val requestId = latestHistoryRequest + 1
        latestHistoryRequest = requestId
        var isCancelled = false
        try {
            _isLoading.postValue(true)
            val response = walletRepository.getTransactionHistory(
                page = page,
                transactionType = transactionType
            )

            if (response.isSuccessful && response.body() != null) {
                val transactions = response.body()!!.response.transactions.data
                // Appends to what is already held. With 10 items held and page 2 returning 10, the
                // list posted has 20 items.
                val currentList = _transactionHistory.value ?: emptyList()

                _transactionHistory.postValue(currentList + transactions)
                _currentPage.postValue(page)
                // Stored as the server sends it, and callers read it to choose the next page to
                // request.
                _nextPage.postValue(response.body()!!.response.transactions.pagination.nextPage)
                _transactionError.postValue("")
            } else {
                // A failed later page posts no error and leaves the list that is already shown.
                if (page == 1) {
                    _transactionError.postValue("No transaction history found")
                }
            }
        } catch (e: CancellationException) {
            // A cancelled request leaves the loading state as it is
            isCancelled = true
            // Rethrown so that coroutine cancellation reaches the caller instead of being handled
            // as an ordinary failure below.
            throw e
        } catch (e: Exception) {
            if (page == 1) {
                _transactionError.postValue("Something went wrong, please try again")
            }
        } finally {
            // Only the newest request may end the loading state
            if (!isCancelled && requestId == latestHistoryRequest) {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Lets a caller turn loading on before it launches a history fetch.
     */
    fun showHistoryLoading() {
        _isLoading.postValue(true)
    }

    fun clearTransactionError() {
        _transactionError.postValue("")
    }

    fun clearTransactionHistory() {
        _transactionHistory.postValue(emptyList())
    }

    /**
     * Also empties the list, so calling `clearTransactionHistory` as well is not needed.
     */
    fun resetPagination() {
        _currentPage.postValue(1)
        _nextPage.postValue(null)
        _transactionHistory.postValue(emptyList())
    }
}
