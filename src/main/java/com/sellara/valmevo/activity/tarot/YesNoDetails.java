/*
 * Shows a yes/no tarot reading for the card number passed in the "card1" extra. onCreate shows a
 * non-cancelable progress dialog and loads the card image for that number. It then asks
 * CommonViewModel to call "yes_no_tarot" with the number as "tarot_id" and observes the tarot
 * response LiveData. On success the JSON text goes into apiData and setDataInLayout fills the
 * name, value and description views. An API error or JSON without those keys dismisses the dialog
 * and finishes the activity.
 */
package com.sellara.valmevo.activity.tarot;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityYesNoDetailsBinding;
import com.sellara.valmevo.viewModels.CommonViewModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YesNoDetails extends AppCompatActivity {
    private ActivityYesNoDetailsBinding binding;
    private ActionBar actionBar;

    private ProgressDialog dialog;

    private int apiId = 0;
    private String apiData = "";
    private CommonViewModel model;
    Intent extras;
    private Bundle intent;
    String image1;
    String image2;
    String image3;
    String name1;

    String name2;

    String name3;

    ImageView imageView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityYesNoDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        actionBar = getSupportActionBar();
        if(actionBar !=null){
            actionBar.setTitle("Readings");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // bottom nav bar color
        getWindow().setNavigationBarColor(Application.getContext().getResources().getColor(R.color.black));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        model = new ViewModelProvider(this).get(CommonViewModel.class);
        // The dialog cannot be cancelled, so it stays until the observer or setDataInLayout
        // dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage("Please wait......");
        dialog.show();




            // The same "card1" extra is read twice: here for the image path, and below through the
            // intent for the request.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                image1 = extras.getString("card1");
                Log.d("RANDOM_NUM_CHECK", "onCreate: "+image1);
            }

        this.extras = getIntent();
        if(this.extras!=null){
            // The id is passed as the string "" + t1, so a missing extra is sent as the text
            // "null".
            Map<String, String> req = getReq(this.extras.getStringExtra("card1"));
            model.callTarotApi("yes_no_tarot", req);

        }


        // The placeholder shows until the load finishes. The file name is the card number, so "7"
        // loads 7.png from the major folder.
        Glide.with(this).load("https://workers.astrologyapi.com/tarot-images/major/"+image1+".png")
                .placeholder(R.drawable.loading).into(binding.img);


        // LiveData hands the current value to a newly active observer, so a reply that arrived
        // before this call is still handled. A null value is ignored and leaves the dialog
        // showing.
        model.getTarotResponse().observe(this,apiResponseInString -> {
            if (apiResponseInString == null) {
                return;
            }
            if (apiResponseInString.getError() == null) {
                Log.d("DATAPRESENT", "onChanged: "+apiResponseInString.getData());
                apiData = apiResponseInString.getData();
                dialog.dismiss();
                setDataInLayout(apiId);
            } else {
                dialog.dismiss();
                finish();
            }
        });
    }




    /**
     * getString throws if "description", "name" or "value" is missing. The catch then dismisses
     * the dialog and closes the screen, discarding any text already set.
     */
    private void setDataInLayout(int apiId) {

        if(apiData!=null){
            try {
                JSONObject jsonObject = new JSONObject(apiData);
                Log.d("JUST_TARO", "setDataInLayout: "+jsonObject.toString());

                binding.description.setText(jsonObject.getString("description"));
                binding.name.setText(jsonObject.getString("name"));
                binding.value.setText(jsonObject.getString("value"));

            } catch (JSONException e) {
                e.printStackTrace();
                dialog.dismiss();
                finish();
            }

        }
    }




    /**
     * Builds the request parameter map with the single "tarot_id" key that callTarotApi receives.
     */
    private Map<String, String> getReq(String t1) {
        Map<String, String> map = new HashMap<>();
        map.put("tarot_id",""+t1);
        return map;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen and returns to the card strip; every item is reported as
        // handled.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;

        }
        return true;
    }
}
