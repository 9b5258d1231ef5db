/*
 * Shows the reading for a drawn three-card spread. onCreate reads the card numbers and names from
 * the intent, sends the three numbers to CommonViewModel.callTarotApi under the love, finance and
 * career keys, and blocks the screen with a progress dialog until getTarotResponse delivers a
 * result. A successful response is kept as JSON text, and the selected radio tab picks which field
 * (love, career or finance) fills the description, along with the matching card image and name. An
 * error response or unparsable JSON closes the screen. Throughout, card 1 belongs to love, card 3
 * to career and card 2 to finance.
 */
package com.sellara.valmevo.activity.tarot;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityTaroCardDetailsBinding;
import com.sellara.valmevo.viewModels.CommonViewModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaroCardDetails extends AppCompatActivity {

    private ActivityTaroCardDetailsBinding binding;
    private ActionBar actionBar;
    Intent extras;

    /**
     * image2 holds card3 and image3 holds card2, so the career tab shows the third card and the
     * third tab shows the second card, matching the keys built in getReq.
     */
    String image1,image2,image3;
    String name1,name2,name3;
    ImageView imageView;
    private ProgressDialog dialog;
    private CommonViewModel model;

    /**
     * Index of the selected tab (0 love, 1 career, 2 finance); kept so that a response arriving
     * later fills the tab already on screen.
     */
    private int apiId = 0;
    /**
     * Raw JSON text of the last successful response; it stays empty until one arrives.
     */
    private String apiData = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaroCardDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setTitle("Readings");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Window window = TaroCardDetails.this.getWindow();
        window.setNavigationBarColor(Application.getContext().getResources().getColor( R.color.black));
        View decorView = TaroCardDetails.this.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        // The provider scopes the model to this activity, so the API call and the observer below
        // work on the same instance.
        model = new ViewModelProvider(this).get( CommonViewModel.class );

        // Start with the first tab highlighted, matching the first card shown below.
        updateTabColors(0);

        // Progress dialog shown while the readings load
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false); // set cancelable to false
        dialog.setMessage("Please wait......");
        dialog.show(); // show the dialog

        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            image1 = bundle.getString("card1");
            image2 = bundle.getString("card3");
            image3 = bundle.getString("card2");

            name1 = bundle.getString("name1");
            name2 = bundle.getString("name2");
            name3 = bundle.getString("name3");
        }


        // The request uses the extras in the order they were sent, so getReq places card2 under
        // finance and card3 under career.
        extras = getIntent();
        if( extras != null ){
            Map<String,String> callReq = getReq( extras.getStringExtra("card1"),extras.getStringExtra("card2"),extras.getStringExtra("card3"));

            model.callTarotApi( "tarot_predictions", callReq );
        }

        // The initial view is the love tab, showing the first card's image and name; its text is
        // filled once the response arrives.
        Glide.with(this)
                .load("https://workers.astrologyapi.com/tarot-images/"+image1+".png")
                .placeholder(R.drawable.loading)
                .into( binding.img);
        binding.name.setText(name1);

        // Each tab sets apiId, shows its card and redraws the description. Before any response
        // apiData is still empty, which JSONObject rejects, so setDataInLayout then closes the
        // screen.
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId ==R.id.lovehead) {
                    apiId = 0;
                    Glide.with(TaroCardDetails.this)
                            .load("https://workers.astrologyapi.com/tarot-images/"+image1+".png")
                            .placeholder( R.drawable.loading)
                            .into(binding.img);
                    setDataInLayout( apiId );
                    updateTabColors(0);
                    binding.name.setText(name1);
                } else if (checkedId == R.id.careerhead) {
                    apiId = 1;
                    Glide.with(TaroCardDetails.this)
                            .load("https://workers.astrologyapi.com/tarot-images/"+image2+".png")
                            .placeholder( R.drawable.loading)
                            .into(binding.img);
                    setDataInLayout( apiId );
                    updateTabColors(1);
                    binding.name.setText(name3);
                } else if (checkedId == R.id.healthhead) {
                    apiId = 2;
                    Glide.with(TaroCardDetails.this)
                            .load("https://workers.astrologyapi.com/tarot-images/"+image3+".png")
                            .placeholder( R.drawable.loading)
                            .into(binding.img);
                    setDataInLayout( apiId );
                    updateTabColors(2);
                    binding.name.setText(name2);
                }
            }
        });

        // Null values are ignored. A response without an error stores its data and fills the
        // selected tab; an error dismisses the dialog and closes the screen.
        model.getTarotResponse().observe(this, new Observer<ApiResponseInString>() {
            @Override
            public void onChanged(ApiResponseInString apiResponseInString) {
                if( apiResponseInString == null) return;
                if( apiResponseInString.getError() == null ){

                    Log.d("DATAPRESENT", "onChanged: "+apiResponseInString.getData() );
                    apiData = apiResponseInString.getData();

                    dialog.dismiss();
                    setDataInLayout( apiId );
                }else {
                    dialog.dismiss();
                    finish();
                }
            }
        });

    }

    /**
     * Parses apiData and writes the field for tab id into the description: 0 reads love, 1 career
     * and 2 finance, and any other id changes nothing. A missing field or unparsable text throws
     * JSONException, which dismisses the dialog and closes the screen.
     */
    private void setDataInLayout(int id){
        if( apiData != null ){

            try {
                JSONObject jsonObject = new JSONObject(apiData);
                Log.d("JUST_TARO", "setDataInLayout: "+jsonObject.toString());

                if( id == 0 ) binding.description.setText( jsonObject.getString("love") );
                else if( id == 1 ) binding.description.setText( jsonObject.getString("career") );
                else if( id == 2 ) binding.description.setText( jsonObject.getString("finance") );

            } catch (JSONException e) {
                e.printStackTrace();
                dialog.dismiss();
                finish();
            }
        }
    }

    /**
     * Builds the API request map. Concatenating with an empty string turns a missing (null) extra
     * into the text "null" rather than a null value.
     */
    private Map<String,String> getReq(String t1, String t2, String t3){
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("love",""+t1);
        hashMap.put("finance",""+t2);
        hashMap.put("career",""+t3);
        return hashMap;
    }

    /**
     * Only the Home (up) action finishes the activity; every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home: {
                // back button pressed
                finish();
            }
        }
        return true;
    }

    /**
     * Resets all three tab headers to the base colors, then highlights only the selected one; an
     * index outside 0 to 2 leaves none highlighted.
     */
    private void updateTabColors(int selectedTabIndex) {
        binding.lovehead.setBackgroundColor( Color.parseColor( "#90f2f2f2" ) );
        binding.lovehead.setTextColor(Color.parseColor("#222222"));

        binding.careerhead.setBackgroundColor( Color.parseColor( "#90f2f2f2" ) );
        binding.careerhead.setTextColor(Color.parseColor("#222222"));

        binding.healthhead.setBackgroundColor( Color.parseColor( "#90f2f2f2" ) );
        binding.healthhead.setTextColor(Color.parseColor("#222222"));


        if (selectedTabIndex == 0) {

            binding.lovehead.setBackgroundColor( Color.parseColor( "#DFCCFB" ) );
            binding.lovehead.setTextColor(Color.parseColor("#222222"));

        } else if (selectedTabIndex == 1) {

            binding.careerhead.setBackgroundColor( Color.parseColor( "#B4E4FF" ) );
            binding.careerhead.setTextColor(Color.parseColor("#222222"));

        } else if (selectedTabIndex == 2) {

            binding.healthhead.setBackgroundColor( Color.parseColor( "#C8E4B2" ) );
            binding.healthhead.setTextColor(Color.parseColor("#222222"));

        }
    }
}
