/*
 * Runs the login screen: it animates the clouds and the logo, then signs the user in through
 * Google sign-in or a separate OTP screen, each started for a result. onActivityResult routes by
 * request code. Google results go through googleLoginApiData, which first fetches an FCM token and
 * then posts the account to the backend, while OTP results already carry a token. Both paths end
 * in handlePostLogin, which sends analytics, stores the token and login flags, and picks the next
 * screen through buildPostLoginIntent, honouring a coupled-invite redirect. A skip button can
 * start a guest login through guestApiData instead.
 */
package com.sellara.valmevo.newDashBoard.loginPage

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityNewLoginPageBinding
import com.sellara.valmevo.features.coupled.ui.CoupledLandingActivity
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.introScreen.questionPage.UserQuestionPage
import com.sellara.valmevo.newDashBoard.loginPage.otpLogin.OtpLoginActivity
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewLoginPage : AppCompatActivity(), View.OnClickListener {

    companion object {
        /**
         * A caller sets this extra to REDIRECT_COUPLED_INVITE so that a successful login continues
         * to CoupledLandingActivity instead of the default screen.
         */
        const val EXTRA_REDIRECT_TARGET = "extra_redirect_target"
        const val REDIRECT_COUPLED_INVITE = "coupled_invite"
    }

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var loginPreference: SharedPreferences
    private lateinit var binding: ActivityNewLoginPageBinding
    private lateinit var signInClient: GoogleSignInClient
    /**
     * These request codes tell onActivityResult which child activity returned; the two values must
     * differ.
     */
    private val googleLoginRequestCode: Int = 101
    private val otpLoginRequestCode: Int = 102
    /**
     * Created only in the Google RESULT_OK path. The googleLoginApiData callbacks dismiss it, so
     * that method must run only after this field is assigned.
     */
    lateinit var progressDialog: ProgressDialog
    private lateinit var sharedPreferenceApp: SharedPreferences
    val payload = HashMap<String, Any>()
    private val trackPayload = HashMap<String, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewLoginPageBinding.inflate(layoutInflater)
        // Draws the layout edge to edge behind the transparent status and navigation bars set
        // below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)

        // This is null when the intent has no extras at all, which is why the check below compares
        // against true.
        val skipValue = intent.extras?.getBoolean("NO_SKIP", false)


        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = false




        startCloudAnimation()
        startLogoRevealAnimation()

        // The "existingUser" extra switches the info text to the sync message; otherwise the Gmail
        // explanation is shown.
        if (intent.getBooleanExtra("existingUser",false))
        {
            binding.info.text = getString(R.string.new_valmevo_is_here_login_to_sync_your_profiles)
        }else
        {
            binding.info.text=resources.getString(R.string.use_your_gmail_account_to_save_your_data_securely_and_access_your_previous_information_effortlessly)
        }


        // Three stores are used: the CommonFuctions store holds TOKEN and the login flags,
        // "AppPrefs" holds LOGIN_USER_ID and onboarding flags, and the platform default store
        // holds the OTP and FCM values.
        sharedPreferences = CommonFuctions.getDefaultSharePreference()
        sharedPreferenceApp = getSharedPreferences("AppPrefs", MODE_PRIVATE)

        loginPreference = PreferenceManager.getDefaultSharedPreferences(this)


        // requestEmail asks Google for the email scope, so the returned account carries an email
        // address.
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        signInClient = GoogleSignIn.getClient(this@NewLoginPage, signInOptions)




        binding.loginBtn.setOnClickListener {
            // The loader stays visible until onActivityResult hides it for this request code.
            binding.loader.visibility = View.VISIBLE
            val signInIntent: Intent = signInClient.signInIntent
            startActivityForResult(signInIntent, googleLoginRequestCode)
        }
        binding.otpLoginBtn.setOnClickListener {
            binding.loader.visibility = View.GONE
            val signInIntent: Intent = Intent(this, OtpLoginActivity::class.java)
            startActivityForResult(signInIntent, otpLoginRequestCode)
        }

        if (skipValue == true){
            binding.skip.visibility= View.GONE
        }else{
            binding.skip.visibility = View.GONE
        }
        binding.skip.setOnClickListener(this)
    }

    /**
     * Once the view is laid out, the clouds sway between -22dp and +22dp. At density 3 that is
     * -66px to +66px, taking 6.5s each way and reversing forever.
     */
    private fun startCloudAnimation() {
        binding.loginClouds.post {
            val travelPx = 22f * resources.displayMetrics.density
            binding.loginClouds.translationX = -travelPx
            ObjectAnimator.ofFloat(binding.loginClouds, View.TRANSLATION_X, -travelPx, travelPx).apply {
                duration = 6500L
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }
    }

    /**
     * Posted so the logo already has its width and height. A clip rectangle grows from 0 to the
     * full width over 700ms (0 to 300px for a 300px logo), while the logo fades in over 360ms and
     * rises from 10dp down to 0.
     */
    private fun startLogoRevealAnimation() {
        binding.loginLogo.post {
            val logoView = binding.loginLogo

            logoView.visibility = View.VISIBLE
            logoView.alpha = 0f
            logoView.translationY = 10f * resources.displayMetrics.density
            logoView.clipBounds = Rect(0, 0, 0, logoView.height)

            val clipAnimator = ValueAnimator.ofInt(0, logoView.width).apply {
                duration = 700L
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animator ->
                    val animatedWidth = animator.animatedValue as Int
                    logoView.clipBounds = Rect(0, 0, animatedWidth, logoView.height)
                }
            }

            val fadeAnimator = ObjectAnimator.ofFloat(logoView, View.ALPHA, 0f, 1f).apply {
                duration = 360L
            }

            val liftAnimator = ObjectAnimator.ofFloat(logoView, View.TRANSLATION_Y, logoView.translationY, 0f).apply {
                duration = 700L
                interpolator = AccelerateDecelerateInterpolator()
            }

            AnimatorSet().apply {
                playTogether(clipAnimator, fadeAnimator, liftAnimator)
                start()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == googleLoginRequestCode) {
            // The loader is hidden for any Google result; only RESULT_OK continues, so a cancelled
            // sign-in does nothing more.
            binding.loader.visibility = View.GONE

            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The non-cancellable dialog is shown before the result is parsed and stays up
                    // during the network call; every later failure branch dismisses it.
                    progressDialog = ProgressDialog(this, R.style.CustomAlertDialogThemeLight)
                    progressDialog.setMessage(resources.getString(R.string.sync_your_data_please_wait))
                    progressDialog.setTitle(resources.getString(R.string.sync))
                    progressDialog.setCancelable(false)
                    progressDialog.show()
                    val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                    // getResult throws ApiException when sign-in failed, and that is handled by
                    // the catch below.
                    val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                    if (account != null) googleLoginApiData(account) else progressDialog.dismiss()
                } catch (e: ApiException) {
                    progressDialog.dismiss()
                    Log.w("MYACCOUNT", "signInResult:failed code=" + e.statusCode)
                }
            }
        } else if (requestCode == otpLoginRequestCode) {
            binding.loader.visibility = View.GONE

            if (resultCode == Activity.RESULT_OK) {
                val token = data?.getStringExtra("extra_token")
                // A result without data or with a blank token is treated as a failed login.
                if (data == null || token.isNullOrBlank()) {
                    Toast.makeText(this, "Login failed", Toast.LENGTH_SHORT).show()
                } else {
                    loginPreference.edit().putBoolean("OTP_LOGIN", true).apply()
                    // The name and email come from the token payload. They are null only for a
                    // malformed token; a missing claim yields an empty string, which is still
                    // stored.
                    val userName = decodeUserNameFromToken(token)
                    val userEmail = decodeUserEmailFromToken(token)
                    if (userName!= null){
                        loginPreference.edit().putString("user_name_otp",userName).apply()
                    }
                    if (userEmail!=null){
                        loginPreference.edit().putString("user_email_otp",userEmail).apply()
                    }
                    val isProfiles = data.getBooleanExtra("extra_is_profiles", false)
                    val isNewUser = data.getBooleanExtra("extra_is_new_user", false)
                    val otpEmail = data.getStringExtra("extra_email")
                    val isInitialFlowShow = data.getBooleanExtra("extra_intital_flow", true)
                    val isInitialFlowShow2 = data.getBooleanExtra("extra_intital_flow_2", true)
                    // OTP logins pass the email from the result extras and no name, so the
                    // analytics name is sent as empty.
                    handlePostLogin(
                        token,
                        isProfiles,
                        isInitialFlowShow,
                        otpEmail,
                        null
                    )
                }
            }
        }
    }

    private fun googleLoginApiData(loginId: GoogleSignInAccount) {
        // The FCM token is fetched before the login request. If the fetch fails, login continues
        // with an empty fcm value, and only a successful token is saved under FCM_TOKEN.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            var fcm: String
            if (!task.isSuccessful) {
                Log.w("FCM_TOKEN", "Fetching FCM registration token failed", task.exception)
                fcm = ""
            } else {
                val token = task.result
                fcm = token?:""
                loginPreference.edit().putString("FCM_TOKEN",fcm).apply()
            }
            // toString on a missing display name, email or photo URL produces the text "null",
            // which is then sent in the request body.
            val name: String = loginId.displayName.toString()
            val email: String = loginId.email.toString()
            val picture: String = loginId.getPhotoUrl().toString()
            val data = JsonObject()
            data.addProperty("name", name)
            data.addProperty("email", email)
            data.addProperty("picture", picture)
            data.addProperty("fcm_token", fcm)
            Log.d("GOOGLE_LOGIN_REQ_BODY", "addProfileApiData: $data")
            val service = RetroApiClient.createService(RetrofitApiInterface::class.java)
            service.googleLoginData(data).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    // The dialog is dismissed first on every response, before its content is
                    // checked.
                    progressDialog.dismiss()
                    if (response.isSuccessful) {
                        var token:String?
                        var isProfiles:Boolean
                        var isFlowShow:Boolean
                        val jsObj = response.body()
                        if (jsObj != null) {
                            val status = jsObj["status"].asInt
                            val success = jsObj["success"].asBoolean
                            // Login proceeds only when the body reports status 200 and success is
                            // true; the token and both flags are read from the nested "response"
                            // object.
                            if (status == 200 && success) {
                                val responseObj = jsObj.getAsJsonObject("response")
                                token = responseObj["token"].asString
                                isProfiles = responseObj["is_profiles"].asBoolean
                                isFlowShow = responseObj["show_user_initial_flow"].asBoolean
                                handlePostLogin(
                                    token,
                                    isProfiles,
                                    isFlowShow,
                                    loginId.email,
                                    loginId.displayName
                                )
                            } else {
                                Toast.makeText(this@NewLoginPage, "Login failed", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        } else {
                            Toast.makeText(this@NewLoginPage, "Invalid response", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    progressDialog.dismiss()
                    Toast.makeText(this@NewLoginPage, "${t.message}", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Finishes any successful login. It identifies the user in Mixpanel, stores the token and
     * flags, opens the next screen and closes this one.
     */
    fun handlePostLogin(
        token: String?,
        isProfiles: Boolean,
        isFlowShow: Boolean,
        email: String?,
        name: String?,
    ) {


        // ---- Mixpanel Signup tracking ----
        val userId: String? = token?.let { decodeUserIdFromToken(it) }
        // userId is null only when the token is null or malformed. An absent "id" claim gives an
        // empty string, which still passes this check and is used for identify.
        if (userId != null) {
            val mixpanel = Application.getMixpanel()
            mixpanel.identify(userId)
            mixpanel.people.set("\$email", email ?: "")

            // Track "Sign Up" event
            val eventProps = JSONObject()
            eventProps.put("email", email ?: "")
            eventProps.put("name", name ?: "")
            mixpanel.track("Sign Up", eventProps)

            Log.d("MixpanelTracking", "Event 'Sign Up' sent successfully with props: $eventProps")
        }

        // Writing a null userId to SharedPreferences removes the LOGIN_USER_ID entry.
        sharedPreferenceApp.edit().putString("LOGIN_USER_ID", userId).apply()
        sharedPreferenceApp.edit().putBoolean("CORE_LOGIN_ONCE", true).apply()
        sharedPreferenceApp.edit().putBoolean("show_onboard_event", true).apply()
        // When isFlowShow is true, the user goes to MainDashBoard with IS_INITIAL_FLOW_SHOW
        // stored. When it is false, the user goes to UserQuestionPage with IS_PROFILE_AVAILABLE
        // stored. Either target can be replaced by the invite redirect.
        if (isFlowShow) {
            sharedPreferences.edit().apply {
                putString("TOKEN", token)
                putBoolean("IS_LOGGED_IN", true)
                putBoolean("IS_INITIAL_FLOW_SHOW", isFlowShow)
            }.apply()
            startActivity(buildPostLoginIntent(MainDashBoard::class.java))
        } else {
            sharedPreferences.edit().apply {
                putString("TOKEN", token)
                putBoolean("IS_LOGGED_IN", true)
            }.apply()
            sharedPreferences.edit().putBoolean("IS_PROFILE_AVAILABLE", isProfiles)
                .apply()
            startActivity(buildPostLoginIntent(UserQuestionPage::class.java))
        }
        // Finishing removes the login screen, so back does not return to it after navigation.
        finish()
    }

    /**
     * If this activity was started with the coupled-invite redirect, the three invite extras are
     * copied from the incoming intent, and any that are absent are passed on as null. Otherwise
     * the given default class is opened.
     */
    private fun buildPostLoginIntent(defaultTarget: Class<*>): Intent {
        val redirectTarget = intent.getStringExtra(EXTRA_REDIRECT_TARGET)
        return if (redirectTarget == REDIRECT_COUPLED_INVITE) {
            Intent(this, CoupledLandingActivity::class.java).apply {
                putExtra("extra_invite_reading_id", intent.getStringExtra("extra_invite_reading_id"))
                putExtra("extra_invite_access_token", intent.getStringExtra("extra_invite_access_token"))
                putExtra("extra_invite_sender_name", intent.getStringExtra("extra_invite_sender_name"))
            }
        } else {
            Intent(applicationContext, defaultTarget)
        }
    }

    /**
     * Registers a guest and stores the returned numeric id as a string under LOGIN_USER_ID and
     * guest_id, then opens UserQuestionPage.
     */
    private fun guestApiData() {
        binding.loader.visibility = View.VISIBLE
        val service = RetroApiClient.createService(RetrofitApiInterface::class.java)
        val payment: Call<JsonObject> =
            service.postGuestUser()
        payment.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                Log.d("UPDATE_PAYMENT_RESPONSE", "onResponse1: $response")
                Log.d("UPDATE_PAYMENT_RESPONSE", "onResponse1: ${response.body()}")
                if (response.isSuccessful) {
                    binding.loader.visibility = View.GONE
                    val jsObj = response.body()
                    // The Gson body is turned back into text and reparsed with org.json; getInt
                    // and getBoolean throw if a field is absent.
                    val responseJSON = JSONObject("$jsObj")
                    val status = responseJSON.getInt("status")
                    val success = responseJSON.getBoolean("success")
                    val message = responseJSON.getString("message")
                    if (status == 200 && success) {
                        val responseCust: JSONObject = responseJSON.getJSONObject("response")
                        val id: String = responseCust.getInt("id").toString()
                        sharedPreferenceApp.edit().putString("LOGIN_USER_ID",id).apply()
                        sharedPreferences.edit().apply {
                            putString("guest_id", id)
                            putBoolean("IS_LOGGED_IN", true)
                        }.apply()


                        startActivity(Intent(this@NewLoginPage, UserQuestionPage::class.java))
                        finish()
                    } else {
                        Toast.makeText(
                            this@NewLoginPage,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                        binding.loader.visibility = View.GONE
                    }
                }
            }

            // On a network failure, only the loader is hidden; no navigation takes place.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                val result = "Failed to initiate payment order. Error: ${t.message}"
                println(result)
                binding.loader.visibility = View.GONE

            }
        })
    }


    override fun onClick(v: View?) {
        // Only the skip button is routed here, and it starts the guest login.
        when(v?.id)
        {
            R.id.skip->{
                guestApiData()
            }
        }
    }
}

/**
 * Splits the token on '.', decodes the second segment as URL-safe Base64, parses it as JSON and
 * reads "id". For "a.b.c", only "b" is decoded. A numeric id such as 42 comes back as "42". A
 * token with fewer than two segments, or a decode or parse error, gives null.
 */
fun decodeUserIdFromToken(token: String): String? {
    return try {
        val parts = token.split(".")
        if (parts.size < 2) return null

        val payload = parts[1]
        val decodedBytes = android.util.Base64.decode(payload, android.util.Base64.URL_SAFE)
        val decodedString = String(decodedBytes, charset("UTF-8"))

        val json = JSONObject(decodedString)
        json.optString("id") // returns empty string if "id" is not found
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Works like decodeUserIdFromToken but reads the "name" claim.
 */
fun decodeUserNameFromToken(token: String): String? {
    try {
        val parts = token.split(".")
        if (parts.size < 2) return null

        val payload = parts[1]
        // Decoding the payload using URL_SAFE to handle URL-encoded Base64
        val decodedBytes = android.util.Base64.decode(payload, android.util.Base64.URL_SAFE)
        val decodedString = String(decodedBytes, charset("UTF-8")) // Using charset directly

        val json = JSONObject(decodedString)
        return json.optString("name") // Return empty string if "name" is not found
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}


/**
 * Works like decodeUserIdFromToken but reads the "email" claim; NewLoginPage stores the result for
 * OTP logins.
 */
fun decodeUserEmailFromToken(token: String): String? {
    try {
        val parts = token.split(".")
        if (parts.size < 2) return null

        val payload = parts[1]
        // Decoding the payload using URL_SAFE to handle URL-encoded Base64
        val decodedBytes = android.util.Base64.decode(payload, android.util.Base64.URL_SAFE)
        val decodedString = String(decodedBytes, charset("UTF-8")) // Using charset directly

        val json = JSONObject(decodedString)
        return json.optString("email") // Return empty string if "email" is not found
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
