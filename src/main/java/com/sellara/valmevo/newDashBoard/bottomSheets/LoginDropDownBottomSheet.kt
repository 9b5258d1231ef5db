/*
 * A bottom sheet that runs Google sign-in, sends the account's name, email, photo URL and a stored
 * FCM token to the backend, and on an accepted reply saves the returned token and notifies a
 * listener. A tap on the login button starts the sign-in intent with request code 101.
 * onActivityResult reads the account and passes it to googleLoginApiData, which posts the JSON
 * body through Retrofit. The Retrofit callback writes two preference stores and calls the
 * listener. Three SharedPreferences are used: the default store supplies FCM_TOKEN, the
 * CommonFuctions store receives TOKEN, and "AppPrefs" receives a FOR_RELOAD_API flag.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.sellara.valmevo.databinding.FragmentLoginBottomsheetBinding
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginDropDownBottomSheet : BottomSheetDialogFragment() {


    private lateinit var binding: FragmentLoginBottomsheetBinding
    private lateinit var signInClient: GoogleSignInClient
    private lateinit var loginPreference: SharedPreferences
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var sharedPreferenceApp: SharedPreferences
    /**
     * Set through setGoogleLoginListener; when it is null, a successful login still saves the
     * token but nothing is notified.
     */
    private var googleLoginListener: GoogleLoginListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentLoginBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This store is only read, for FCM_TOKEN; the other two stores are only written, on a
        // successful login.
        loginPreference = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        //initialize shared Pref
        sharedPreferences = CommonFuctions.getDefaultSharePreference()
        sharedPreferenceApp = requireActivity().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)

        //Google Login
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        // requestEmail makes the account's email available for the request body; signInClient is
        // read by googleLogin, so the click listener is attached only after it exists.
        signInClient = GoogleSignIn.getClient(requireActivity(), options)
        binding.loginBtn.setOnClickListener {
            googleLogin()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 matches the code passed in googleLogin; cancelled sign-ins (any non-OK result) fall
        // through and change nothing.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            dialog?.show()
            try {
                val signInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data)
                // getResult throws ApiException when sign-in failed; the catch below then just
                // dismisses the dialog.
                val account = signInAccountTask.getResult(ApiException::class.java)!!
                if (account != null) {
                    googleLoginApiData(account)
                    Log.d("GOOGLE_LOGGED", "onActivityResult: Google sign in success")
                } else {
                    dialog?.dismiss()
                    Log.d("GOOGLE_LOGGED", "onActivityResult: Google sign in failed")
                }
            } catch (e: ApiException) {
                dialog?.dismiss()
            }
        }
    }

    /**
     * Null account fields pass through Kotlin's toString as the text "null", so a missing photo
     * URL is sent as "null" rather than omitted.
     */
    private fun googleLoginApiData(loginId: GoogleSignInAccount?) {
        loginId!!.let { loginId ->
            val gson = JsonObject()

            val name = loginId.displayName.toString()
            val email = loginId.email.toString()
            val photoUrl = loginId.photoUrl.toString()

            gson.addProperty("name", name)
            gson.addProperty("email", email)
            gson.addProperty("picture", photoUrl)
            // Falls back to the literal "123" when no FCM token has been stored.
            gson.addProperty("fcm_token", loginPreference.getString("FCM_TOKEN", "123"))

            Log.d("GOOGLE_LOGIN_REQ_BODY", "addProfileApiData: $gson")

            val apiInterface =
                RetroApiClient.createService(RetrofitApiInterface::class.java)
            apiInterface.googleLoginData(gson)
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(
                        call: Call<JsonObject>, response: Response<JsonObject>
                    ) {
                        // The dialog is dismissed on every HTTP response, before success is
                        // checked, so error codes close it silently.
                        dialog?.dismiss()

                        if (response.isSuccessful) {
                            val jsonObject = response.body()
                            jsonObject?.let { jsonObject ->
                                Log.d("GOOGLE_LOGIN_SUCCESS", "onResponse: ${response.code()}")
                                // The body is expected to carry top-level status, success and
                                // message fields; a missing key yields null and the as* conversion
                                // throws.
                                val value = jsonObject["status"].asInt
                                val message = jsonObject["success"].asBoolean
                                val apiMessage = jsonObject["message"].asString

                                // Both checks must pass: for example status 200 with success false
                                // saves nothing and does not call the listener.
                                if (value == 200 && message) {
                                    val objData = jsonObject.getAsJsonObject("response")
                                    val authToken = objData["token"].asString
                                    val profileChecked = objData["is_profiles"].asBoolean

                                    //Reload DashBoard API called
                                    val editor = sharedPreferenceApp.edit()?.apply {
                                        // Flag in AppPrefs that tells the dashboard to call its
                                        // API again.
                                        putBoolean("FOR_RELOAD_API", true)
                                        apply()
                                    }

                                    //TOKEN SAVED
                                    with(sharedPreferences.edit()) {
                                        // The auth token goes into the CommonFuctions preference
                                        // store under "TOKEN".
                                        putString("TOKEN", authToken)
                                        apply()
                                    }

                                    // Notify the listener about successful Google login
                                    googleLoginListener?.onGoogleLoginSuccess(authToken!!)

                                }
                            }
                        }
                    }

                    // Covers network errors and conversion failures; the throwable's message is
                    // shown as a toast.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        Log.d("ADD_PROFILE_SUCCESS", "onFailure: $call")
                        Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT).show()
                        dialog?.dismiss()
                    }
                })
        }
    }

    private fun googleLogin() {
        val signInIntent = signInClient.signInIntent
        // The result returns to onActivityResult with this request code.
        startActivityForResult(signInIntent, 101)
    }

    /**
     * Call before the sign-in completes; a later call only affects logins finished after it.
     */
    fun setGoogleLoginListener(listener: GoogleLoginListener) {
        googleLoginListener = listener
    }
}
