/*
 * Shows a themed about screen whose buttons open web pages in another app. onCreate applies the
 * saved theme setting before the activity is created and its views are inflated, then recolors the
 * views and system bars for light or dark mode before wiring clicks. Every clickable view shares
 * one listener, onClick, which dispatches on view id. The title and back arrow close the screen,
 * while the four social buttons and the website button each start an ACTION_VIEW intent for a
 * fixed web address.
 */
package com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityAboutUsPageBinding
import com.sellara.valmevo.utils.ThemePreference

class AboutUsPage : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityAboutUsPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and inflation, so whatever it sets is already in effect
        // when the window and views are built.
        ThemePreference.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // These fixed light-mode bar colors are set first; applyCurrentTheme then overwrites both
        // with the background of the current theme.
        window.statusBarColor = ContextCompat.getColor(this, R.color.settings_light_background)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.settings_light_background)
        applyCurrentTheme()
        binding.facebookBtn.setOnClickListener(this)
        binding.youtubeBtn.setOnClickListener(this)
        binding.twitterBtn.setOnClickListener(this)
        binding.instaBtn.setOnClickListener(this)
        binding.websiteBtn.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)

    }

    /**
     * Chooses light resources when isLightTheme is true and dark ones otherwise. For example, in
     * dark mode the background is purple_bg, while text and icons are white.
     */
    private fun applyCurrentTheme() {
        val isLight = ThemePreference.isLightTheme(this)
        val backgroundColor = ContextCompat.getColor(this, if (isLight) R.color.settings_light_background else R.color.purple_bg)
        val textColor = ContextCompat.getColor(this, if (isLight) R.color.settings_light_text_primary else R.color.white)
        val iconColor = ContextCompat.getColor(this, if (isLight) R.color.settings_light_icon else R.color.white)

        binding.root.setBackgroundColor(backgroundColor)
        binding.arrow.setColorFilter(iconColor)
        binding.titleText.setTextColor(textColor)
        binding.text.setTextColor(textColor)
        binding.aboutUsDetails.setTextColor(textColor)
        binding.aboutUs.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, if (isLight) R.color.settings_light_surface else R.color.light_transparent)
        )
        // The four social buttons share the same surface tint as the aboutUs card, while the
        // website button gets its own button color below.
        listOf(binding.facebookBtn, binding.youtubeBtn, binding.twitterBtn, binding.instaBtn).forEach { button ->
            button.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, if (isLight) R.color.settings_light_surface else R.color.light_transparent)
            )
        }
        binding.websiteBtn.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, if (isLight) R.color.settings_light_button else R.color.navy_blue_dark)
        )
        // The bars reuse the page background, so they blend with the screen in either theme.
        window.statusBarColor = backgroundColor
        window.navigationBarColor = backgroundColor
    }

    override fun onClick(v: View?) {
        // If v is null, v?.id is null, no branch matches and the click is ignored.
        when(v?.id){
            R.id.title_text->{
                finish()
            }
            R.id.arrow->{
                finish()
            }
            R.id.facebookBtn-> {

                // An implicit ACTION_VIEW intent with an https Uri lets the system choose an app,
                // such as a browser, to show the page.
                val myWebLink = Intent(Intent.ACTION_VIEW)
                myWebLink.data =
                    Uri.parse("https://www.facebook.com/sampleapp")
                startActivity(myWebLink)

            }
            R.id.youtubeBtn-> {

                val myWebLink = Intent(Intent.ACTION_VIEW)
                myWebLink.data =
                    Uri.parse("https://www.youtube.com/channel/SAMPLE_CHANNEL_ID")
                startActivity(myWebLink)

            }
            R.id.twitterBtn-> {

                val myWebLink = Intent(Intent.ACTION_VIEW)
                myWebLink.data =
                    Uri.parse("https://twitter.com/sampleapp")
                startActivity(myWebLink)

            }
            R.id.instaBtn-> {

                val myWebLink = Intent(Intent.ACTION_VIEW)
                myWebLink.data =
                    Uri.parse("https://www.instagram.com/sampleapp/")
                startActivity(myWebLink)

            }
            R.id.websiteBtn-> {

                val myWebLink = Intent(Intent.ACTION_VIEW)
                myWebLink.data =
                    Uri.parse("https://www.sampleapp.example")

                startActivity(myWebLink)
            }
        }

    }
}
