package com.sellara.valmevo.newDashBoard.bottomSheets

/**
 * Told by [LoginDropDownBottomSheet] when the Google login went through, with the app token.
 */
interface GoogleLoginListener {
    fun onGoogleLoginSuccess(token: String)
}
