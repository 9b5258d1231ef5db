/*
 * Shows one tarot card per calendar day and sends it to a reading service. On create, the stored
 * pick is compared with today. A pick from today is shown face-up at once. Otherwise a new card
 * from 1 to 78 is drawn, saved, and shown face-down until the user taps it to flip it. The fields
 * selectedCard, clickCount and proceedData are shared between these paths and the proceed button.
 * Proceed only posts the card id once a card is face-up, then opens DailyTarotDetails with the raw
 * response.
 */
package com.sellara.valmevo.activity.tarot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityDailyTarotBinding;
import com.sellara.valmevo.utils.ApiCallSendPost;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyTarot extends AppCompatActivity {

    private ActivityDailyTarotBinding binding;
    private ActionBar actionBar;
    private ProgressDialog dialog;
    private int selectedCard;
    /**
     * Time of the last draw in epoch milliseconds, or -1 when no draw has ever been saved.
     */
    long savedTimestamp; // Use primitive long for timestamp
    Calendar savedDate, currentDate;

    /**
     * Counts flips of the face-down card; it reaches 1 on the first flip and also when a saved
     * card is restored.
     */
    int clickCount  =  0;
    private int count = 0;

    /**
     * This is the real gate for the proceed button. Attaching a click listener makes a view
     * clickable again, so setClickable(false) alone does not block taps.
     */
    private boolean proceedData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDailyTarotBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle("Daily Card");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage("Please wait......");
        getWindow().setNavigationBarColor(Application.getContext().getResources().getColor(R.color.black));

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        // The proceed button starts dimmed and stays inactive until a card is revealed.
        binding.proceed.setClickable(false);
        binding.proceed.setBackgroundColor(Color.parseColor("#30B57D26"));
        binding.proceed.setTextColor(Color.parseColor("#50434242"));

        clickCount = 0;

        binding.proceed.setClickable(false);
        binding.proceed.setBackgroundColor(Color.parseColor("#30B57D26"));
        binding.proceed.setTextColor(Color.parseColor("#50b6c3c9"));

        binding.Card.setClickable(true);

        // Retrieve preferences
        SharedPreferences prefs = getSharedPreferences("TarotPreferences", MODE_PRIVATE);
        // -1 is the default when the key is missing, so a first run always falls into the shuffle
        // branch.
        savedTimestamp = prefs.getLong("lastFlippedTimestamp", -1); // Retrieve as long

        savedDate = Calendar.getInstance();
        savedDate.setTimeInMillis(savedTimestamp);
        currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());

        // A pick counts as today's only if both year and day-of-year match in the device's
        // calendar. For example, a draw at 23:50 and a reopen at 00:10 give different days, so a
        // new card is drawn.
        if (savedTimestamp != -1
                && savedDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
                && savedDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)) {
            int lastFlippedCard = prefs.getInt("lastFlippedCard", -1);
            if (lastFlippedCard != -1) {
                // Show the saved card
                selectedCard = lastFlippedCard;
                showSavedCard();

                // This listener replaces any flip listener, so tapping an already revealed card
                // only plays a shake.
                binding.Card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Animation shakeAnimation = AnimationUtils.loadAnimation(DailyTarot.this, R.anim.shake_animation);
                        binding.Card.startAnimation(shakeAnimation);
                    }
                });

            }
        } else {
            // No pick from today exists, so a new card is drawn and left face-down.
            ShuffleCard();
        }

        binding.proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only after a card has been revealed by a flip or restored by showSavedCard.
                if (proceedData){
                    dialog.show();
                    JSONObject requestFirstBodyJson = new JSONObject();
                    try {
                        requestFirstBodyJson.put("operation", "DAY_TAROT");

                        // Create a JSON object for the tarot card
                        JSONObject tarotJson = new JSONObject();
                        // The card number sent is the same value that was stored in preferences
                        // and used for the image.
                        tarotJson.put("tarot_id", selectedCard);

                        // Add the tarot object to the main JSON object

                        requestFirstBodyJson.put("tarot", tarotJson);
                        Log.d("REQ_DATA_CHECK", "onClick: " + requestFirstBodyJson);

                        new ApiCallSendPost("https://tarot-api.example", new ApiCallSendPost.PostResponse() {

                            @Override
                            public void onResponse(String response) {
                                dialog.dismiss();
                                // The dialog is dismissed before leaving, so it does not stay over
                                // this screen when the user comes back.
                                otherdayTarot(response);
                            }
                        }).execute(requestFirstBodyJson);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    private void otherdayTarot(String resp) {
        // Both extras are passed as strings; the details screen builds the image path from card1
        // and parses response as JSON.
        startActivity(new Intent(this, DailyTarotDetails.class).putExtra("card1",""+selectedCard).putExtra("response",""+resp));
        Log.d("TARO_CARD_RESPONSE", "onResponse: "+resp);
    }

    /**
     * Draws and stores today's card before it is revealed. Closing and reopening the screen on the
     * same day therefore shows it face-up, without a new draw.
     */
    private void ShuffleCard() {
        proceedData = false;
        // Shuffle to get a new random card
        SharedPreferences prefs = getSharedPreferences("TarotPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // CARD NUMBER GENERATE
        selectedCard = RandNumber();
        Log.d("NUMBER", "ShuffleCard: 1 " +selectedCard);
        // Card and timestamp are written together, so the same-day check in onCreate always finds
        // a matching card.
        editor.putInt("lastFlippedCard", selectedCard);
        editor.putLong("lastFlippedTimestamp", System.currentTimeMillis()); // Store as long
        editor.apply();

        // The card back is shown first; the face is only requested when the card is tapped.
        Glide.with(this).load(R.drawable.main_daily_card).into(binding.cardImg);
        loadAnimationWithImg(binding.Card,binding.cardImg,selectedCard);
    }

    private int RandNumber() {
        Random rand = new Random();
        // nextInt(78) yields 0 to 77, so the result ranges from 1 to 78, the card ids used in the
        // image path.
        int i = rand.nextInt(78) + 1;
        return i;
    }


    /**
     * Installs the flip handler on the face-down card. One tap animates the flip, loads the face
     * image for imgNum, and unlocks proceed.
     */
    private void loadAnimationWithImg(final CardView cardView, ImageView loadImage, final int imgNum) {
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Animate the CardView scaling
                ObjectAnimator animCard = ObjectAnimator.ofFloat(cardView, "scaleX", 1f, 0f);
                animCard.setRepeatMode(ObjectAnimator.RESTART);
                final ObjectAnimator reverseAnimCard = ObjectAnimator.ofFloat(cardView, "scaleX", 0f, 1f);
                animCard.setInterpolator(new DecelerateInterpolator());
                reverseAnimCard.setRepeatMode(ObjectAnimator.RESTART);
                reverseAnimCard.setInterpolator(new AccelerateDecelerateInterpolator());

                // The reverse animator starts only when the first ends, so the card appears to
                // turn over.
                animCard.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Start the reverse animation
                        reverseAnimCard.start();
                    }
                });

                // Start the initial animation
                animCard.start();


                // The face image loads while the card is edge-on, so it is usually in place, or
                // the loading placeholder is shown, when the card widens again.
                Glide.with(DailyTarot.this)
                        .load("https://workers.astrologyapi.com/tarot-images/" + imgNum + ".png")
                        .placeholder(R.drawable.loading)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                return false;
                            }
                        }).into(loadImage);

                clickCount++;

                GradientDrawable searchCircleDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.taro_gradient_background);

                // Disabling further taps keeps clickCount at 1 and prevents a second flip or image
                // request.
                cardView.setClickable(false);

                // The button styling and proceedData flag change only on the first flip.
                if (clickCount == 1){
                    proceedData = true;
                    binding.proceed.setClickable(true);
                    binding.proceed.setBackground(searchCircleDrawable);
                    binding.proceed.setTextColor(Color.parseColor("#000000"));
                }
            }
        });
    }

    /**
     * Restores today's saved card face-up and puts the screen in the same state as after a flip,
     * with proceed active. It reads selectedCard, so that field must be set before the call.
     */
    private void showSavedCard() {
        Glide.with(this)
                .load("https://workers.astrologyapi.com/tarot-images/" + selectedCard + ".png")
                .placeholder(R.drawable.loading)
                .into(binding.cardImg);

        binding.Card.setClickable(false);

        // Matches the state that a flip would leave, so proceed behaves the same for restored and
        // fresh cards.
        clickCount = 1;
        proceedData = true;
        GradientDrawable searchCircleDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.taro_gradient_background);
        binding.proceed.setClickable(true);
        binding.proceed.setBackground(searchCircleDrawable);
        binding.proceed.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Every menu item is reported as handled; only the home arrow has an action, closing the
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

}
