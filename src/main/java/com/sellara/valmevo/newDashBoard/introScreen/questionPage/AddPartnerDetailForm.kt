package com.sellara.valmevo.newDashBoard.introScreen.questionPage

import android.content.Intent
import android.view.View
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityAddPartnerDetailFormBinding
import com.sellara.valmevo.newDashBoard.introScreen.AstrologicalLoader
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile

/**
 * The partner's birth details after the first profile, when the user asked for love
 * compatibility: NewAddProfile's form in its own layout. The partner is saved with
 * addProfileData, the profile list is reloaded, and AstrologicalLoader opens the love tab
 * ("slider_page_key" love, with the first profile's "firstProfileDetail").
 */
class AddPartnerDetailForm : NewAddProfile() {

    override fun inflateForm(): View {
        val binding = ActivityAddPartnerDetailFormBinding.inflate(layoutInflater)
        val firstProfileDetail = intent.getBundleExtra("firstProfileDetail")
        binding.partnerText.text = getString(R.string.add_your_partner_details, firstProfileDetail?.getString("name").orEmpty())
        return binding.root
    }

    override fun onProfileSaved() {
        startActivity(Intent(this, AstrologicalLoader::class.java).apply {
            putExtra("slider_page_key", intent.getStringExtra("slider_page_key") ?: "love")
            putExtra("firstProfileDetail", intent.getBundleExtra("firstProfileDetail"))
        })
        finish()
    }
}
