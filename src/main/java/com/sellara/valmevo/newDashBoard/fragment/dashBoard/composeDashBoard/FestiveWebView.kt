/*
 * Shows a web page from the "url" intent extra, titled from the optional "title" extra, and closes
 * immediately if no URL is passed. A WebViewClient hides the WebView behind a loader from the
 * start to the finish of each page load. A WebChromeClient sends the page's file requests to a
 * system picker activity. The pending callback waits in uploadCallback between onShowFileChooser
 * and onActivityResult, and must be answered exactly once. Tapping the title or the arrow finishes
 * the activity.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityFestiveWebviewBinding
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager

class FestiveWebView : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityFestiveWebviewBinding
    private lateinit var userProfileList : List<NewProfileListModel>
    /**
     * This is the WebView's pending file request. It is non-null only while a picker launched from
     * onShowFileChooser is awaiting its result.
     */
    private var uploadCallback: ValueCallback<Array<Uri>>? = null
    /**
     * This request code lets onActivityResult pick out file-picker results from any other activity
     * results.
     */
    private val FILECHOOSER_RESULTCODE = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFestiveWebviewBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        window.navigationBarColor = Color.parseColor("#1f002b")
        window.statusBarColor = Color.parseColor("#1f002b")
        // Pads the root by the system bar insets so content is not drawn under the status and
        // navigation bars. Returning the insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }

        // Load profile
        userProfileList = ProfileListManager.getUserProfiles(this)
        ProfileListManager.getSelectedProfile(this, userProfileList)
        binding.titleText.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowContentAccess = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                binding.loader.visibility = View.VISIBLE
                binding.webView.visibility = View.GONE
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.loader.visibility = View.GONE
                binding.webView.visibility = View.VISIBLE
                super.onPageFinished(view, url)
            }
        }
        // Handle file upload in WebView
        binding.webView.webChromeClient = object : android.webkit.WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // An older request that was never answered is cancelled with null before the new
                // callback replaces it, so that page is not left waiting.
                if (uploadCallback != null) {
                    uploadCallback!!.onReceiveValue(null)
                }
                uploadCallback = filePathCallback
                // FileChooserParams.createIntent builds the picker intent from the page's
                // requested file types.
                val intent = fileChooserParams.createIntent()
                // Returning true promises the WebView that the callback will be answered later. If
                // the launch fails, the callback is dropped and false is returned, and in that
                // case the callback must not be invoked.
                return try {
                    @Suppress("DEPRECATION")
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE)
                    true
                } catch (e: Exception) {
                    uploadCallback = null
                    Toast.makeText(
                        this@FestiveWebView,
                        R.string.something_went_wrong_please_try_again,
                        Toast.LENGTH_SHORT
                    ).show()
                    false
                }
            }
        }

        // Get the URL and title from the Intent
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")

        // Without a URL there is nothing to show, so the user gets a toast and the activity
        // finishes. A missing title just leaves the layout's default text.
        if (url != null) {
            binding.webView.loadUrl(url)
            title?.let {
                binding.titleText.text = it
            }
        } else {
            Toast.makeText(this, this.resources.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                .show()
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // This guards against a result arriving after the callback was already cleared, for
            // example after a failed launch.
            if (null == uploadCallback) return
            var result: Uri? = null
            if (resultCode == RESULT_OK && data != null) {
                // Only data.dataString is read, so the page receives at most one file.
                result = data.dataString?.let { Uri.parse(it) }
            }
            // Cancelling or returning no data passes null, which the WebView treats as no file
            // chosen. Clearing the field lets the next request start fresh.
            uploadCallback!!.onReceiveValue(if (result != null) arrayOf(result) else null)
            uploadCallback = null
        }
    }

    override fun onClick(v: View?) {
        // A null view or any other id falls into the empty branch and does nothing.
        when (v?.id) {
            R.id.title_text, R.id.arrow -> {
               finish()
            }
            else -> {

            }
        }
    }

}
