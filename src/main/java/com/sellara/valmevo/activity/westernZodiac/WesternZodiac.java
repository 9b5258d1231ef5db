/*
 * Shows twelve sun-sign tiles and opens the daily prediction screen for the tapped sign. onCreate
 * looks up each tile's container, icon and label by index from parallel ID arrays, and registers
 * the activity as the click listener on every container. onClick maps the tapped view back to its
 * index and passes the matching sign name as an extra. It animates that tile's icon and label into
 * the next screen as shared elements, then closes this one. The base context is wrapped by
 * LocaleHelper, so resources such as the title resolve in the chosen language.
 */
package com.sellara.valmevo.activity.westernZodiac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.activity.zodiacPrediction.NewDailyZodiacPrediction;
import com.sellara.valmevo.utils.LocaleHelper;

public class WesternZodiac extends DialogCommonActivity implements View.OnClickListener {
    private ActionBar actionBar;

    private LinearLayout aries, taurus, gemini, cancer, leo, virgo, libra, scorpio, sagittarius, capricorn, aquarius, pisces;

    /**
     * Index order is shared by sign, layout, id, imgLogo, logoText, imgId and textId: slot i in
     * each refers to the same sign, so index 4 is leo in every array.
     */
    private String[] sign = {"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"};
    /**
     * Built from fields that are still null when the initializers run, so every slot starts null;
     * onCreate fills the array slots, not the named fields.
     */
    private LinearLayout layout[] = {aries, taurus, gemini, cancer, leo, virgo, libra, scorpio, sagittarius, capricorn, aquarius, pisces};
    private int[] id = {R.id.aries, R.id.taurus, R.id.gemini, R.id.cancer, R.id.leo, R.id.virgo, R.id.libra, R.id.scorpio, R.id.sagittarius, R.id.capricon, R.id.aquarius, R.id.pisces};

    //west zodaic
    private ImageView ariesImg, taurusImg, geminiImg, cancerImg, leoImg, virgoImg, libraImg, scorpioImg, sagittariusImg, capriconImg, aquariusImg, piscesImg;
    private TextView ariesText, taurusText, geminiText, cancerText, leoText, virgoText, libraText, scorpioText, sagittariusText, capriconText, aquariusText, piscesText;

    private ImageView imgLogo[] = {ariesImg, taurusImg, geminiImg, cancerImg, leoImg, virgoImg, libraImg, scorpioImg, sagittariusImg, capriconImg, aquariusImg, piscesImg};
    private TextView logoText[] = {ariesText, taurusText, geminiText, cancerText, leoText, virgoText, libraText, scorpioText, sagittariusText, capriconText, aquariusText, piscesText};
    private int imgId[] = {R.id.ariesImg, R.id.taurusImg, R.id.geminiImg, R.id.cancerImg, R.id.leoImg, R.id.virgoImg, R.id.libraImg, R.id.scorpioImg, R.id.sagittariusImg, R.id.capriconImg, R.id.aquariusImg, R.id.piscesImg};
    private int textId[] = {R.id.ariesText, R.id.taurusText, R.id.geminiText, R.id.cancerText, R.id.leoText, R.id.virgoText, R.id.libraText, R.id.scorpioText, R.id.sagittariusText, R.id.capriconText, R.id.aquariusText, R.id.piscesText};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_western_zodiac);
        FirebaseAnalytics.getInstance(this);

        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.sun_sign_report));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Runs for layout.length (12) entries, so each ID array needs at least that many.
        // findViewById returns null for an ID absent from the layout, which would then fail at
        // setOnClickListener.
        for (int i = 0; i < layout.length; i++) {
            imgLogo[i] = findViewById(imgId[i]);
            logoText[i] = findViewById(textId[i]);
            layout[i] = findViewById(id[i]);
            layout[i].setOnClickListener(this);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        //Add locale helper class and receive base context with selected language preference and use it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < id.length; i++) {

            // A tap on R.id.leo matches at i = 4, so "leo" is sent, and imgLogo[4] and logoText[4]
            // animate.
            if (v.getId() == id[i]) {

                Intent intent = new Intent(WesternZodiac.this, NewDailyZodiacPrediction.class);
                intent.putExtra("signName", sign[i]);

                // The receiving screen's views must carry the same transition names for the
                // animation to pair them.
                Pair<View, String> plateTrans = Pair.create((View) imgLogo[i], "imgTrans");
                Pair<View, String> nameTrans = Pair.create((View) logoText[i], "textTrans");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(WesternZodiac.this, plateTrans, nameTrans);
                startActivity(intent, options.toBundle());

                // Finishing removes this screen from the back stack, so Back from the prediction
                // screen skips it.
                finish();
            }

        }
    }


}
