/*
 * Draws nine distinct card numbers from 1 to 78, shows nine face-down cards, and on each tap flips
 * one card and loads its face image by number from a remote URL. Each tap disables that card and
 * raises clickCount; the ninth reveal sets proceedData and enables the proceed button. Proceed
 * groups the numbers into past, present and future in a JSON request, posts it through
 * ApiCallSendPost, and on response opens NineCardDetails with all nine numbers and the response
 * text. Shuffle flips every card back to the deck image, resets the count, redraws the numbers and
 * rebinds every tap listener.
 */
package com.sellara.valmevo.activity.tarot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityNineCardBinding;
import com.sellara.valmevo.utils.ApiCallSendPost;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NineCardActivity extends AppCompatActivity {


    /**
     * The nine drawn card numbers, each 1 to 78 and all different after ShuffleCard; t1 to t3 sit
     * on firstCard, secondCard and thirdCard, t4 to t6 on the views ending in 2, and t7 to t9 on
     * those ending in 3, and that position decides each number's past, present or future group.
     */
    private int t1, t2, t3, t4, t5, t6, t7, t8, t9;
    private ActivityNineCardBinding binding;
    /**
     * Counts cards revealed since the last draw; onCreate and the shuffle handler reset it,
     * ShuffleCard does not, so a redraw is only clean when one of those resets runs first.
     */
    int clickCount = 0;
    private ActionBar actionBar;
    private int count = 0;
    /**
     * Becomes true only when the ninth card is revealed and is cleared by every ShuffleCard call;
     * the proceed handler sends nothing while it is false.
     */
    private boolean proceedData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNineCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Nine Card Spread");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getWindow().setNavigationBarColor(Application.getContext().getResources().getColor(R.color.black));
        // setSystemUiVisibility replaces the whole flag set, so any other visibility flags on the
        // decor view are dropped here.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        // Registering the proceed click listener further down makes the button clickable again, so
        // early taps are stopped by the proceedData check in the handler rather than by this flag.
        binding.proceed.setClickable(false);
        binding.proceed.setBackgroundColor(Color.parseColor("#30B57D26"));
        binding.proceed.setTextColor(Color.parseColor("#50434242"));

        clickCount = 0;
        // ShuffleCard attaches a listener to all nine cards, and attaching a listener makes a view
        // clickable, so every card can be tapped even though only three are set clickable below.
        ShuffleCard();
        binding.proceed.setClickable(false);
        binding.proceed.setBackgroundColor(Color.parseColor("#30B57D26"));
        binding.proceed.setTextColor(Color.parseColor("#50b6c3c9"));


        binding.firstCard.setClickable(true);
        binding.secondCard.setClickable(true);
        binding.thirdCard.setClickable(true);

        binding.proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send the drawn cards to the API once all nine are revealed
                if(proceedData){
                    // Create JSON object
                    JSONObject requestData = new JSONObject();
                    try{
                        requestData.put("operation","9_SPREAD_TAROT");

                        // Create the tarot object
                        JSONObject otherObject = new JSONObject();

                        //past object

                        JSONObject pastObject = new JSONObject();
                        // Past takes the column of firstCard, firstCard2 and firstCard3, keyed in
                        // the order t1, t7, t4; with t1=5, t7=40, t4=12 it becomes
                        // {"t1":5,"t2":40,"t3":12}. Present takes the thirdCard column and future
                        // the secondCard column in the same way.
                        pastObject.put("t1",t1);
                        pastObject.put("t2",t7);
                        pastObject.put("t3",t4);

                        //present object
                        JSONObject presentObject = new JSONObject();
                        presentObject.put("t1",t3);
                        presentObject.put("t2",t9);
                        presentObject.put("t3",t6);

                        //future object
                        JSONObject futureObject = new JSONObject();
                        futureObject.put("t1",t2);
                        futureObject.put("t2",t8);
                        futureObject.put("t3",t5);

                        // Add nested objects to "tarot"
                        otherObject.put("past", pastObject);
                        otherObject.put("present", presentObject);
                        otherObject.put("future", futureObject);

                        // Add "tarot" object to main JSON
                        requestData.put("tarot", otherObject);

                        // Log the final JSON request data
                        Log.d("REQ_DATA", "onClick: " + requestData);

                        // API endpoint URL
                        String apiUrl = "https://tarot-api.example/";
                        // The callback passes every number as a String extra, card1 to card9
                        // matching t1 to t9, plus the raw response; string concatenation turns a
                        // null response into the text "null". NineCardDetails reads card2 and
                        // card3 into swapped fields.
                        ApiCallSendPost apiCallSendPost = new ApiCallSendPost(apiUrl, new ApiCallSendPost.PostResponse() {
                            @Override
                            public void onResponse(String response) {
                                // Handle API response here
                                Intent intent = new Intent(NineCardActivity.this, NineCardDetails.class);
                                intent.putExtra("card1","" + t1);
                                intent.putExtra("card2","" + t2);
                                intent.putExtra("card3","" + t3);
                                intent.putExtra("card4","" + t4);
                                intent.putExtra("card5","" + t5);
                                intent.putExtra("card6","" + t6);
                                intent.putExtra("card7","" + t7);
                                intent.putExtra("card8","" + t8);
                                intent.putExtra("response","" + response);
                                intent.putExtra("card9","" + t9);
                                startActivity(intent);
                                Log.d("TARO_CARD_RESPONSE", "onResponse: " + response);
                            }
                        });

                        // Execute the API call
                        apiCallSendPost.execute(requestData);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });

        binding.shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset first so reveals after the redraw are counted from zero; without it the
                // ninth-card check could never be hit again.
                clickCount = 0;

                // Each card flips back and shows the deck image at its midpoint; ShuffleCard below
                // also loads the deck image straight away, so both loads target the same image
                // views.
                animationCard(binding.firstCard, binding.firstImg1, t1);
                animationCard(binding.secondCard, binding.secondImg1, t2);
                animationCard(binding.thirdCard, binding.thirdImg1, t3);

                animationCard(binding.firstCard2, binding.firstImg2, t4);
                animationCard(binding.secondCard2, binding.secondImg2, t5);
                animationCard(binding.thirdCard2, binding.thirdImg2, t6);

                animationCard(binding.firstCard3, binding.firstImg3, t7);
                animationCard(binding.secondCard3, binding.secondImg3, t8);
                animationCard(binding.thirdCard3, binding.thirdImg3, t9);

                ShuffleCard();
                binding.proceed.setClickable(false);
                binding.proceed.setBackgroundColor(Color.parseColor("#30B57D26"));
                binding.proceed.setTextColor(Color.parseColor("#50b6c3c9"));

                // All nine are set clickable again because each revealed card was disabled by its
                // own tap.
                binding.firstCard.setClickable(true);
                binding.firstCard2.setClickable(true);
                binding.firstCard3.setClickable(true);
                binding.secondCard.setClickable(true);
                binding.secondCard2.setClickable(true);
                binding.secondCard3.setClickable(true);
                binding.thirdCard.setClickable(true);
                binding.thirdCard2.setClickable(true);
                binding.thirdCard3.setClickable(true);
            }
        });


    }

    /**
     * Clears proceedData, resets every face to the deck image, draws nine distinct numbers by
     * redrawing on any clash, then rebinds every card's tap listener so it captures the new number
     * instead of the previous draw's.
     */
    private void ShuffleCard() {
        proceedData = false;

        Glide.with(this).load(R.drawable.card_deck).into(binding.firstImg1);
        Glide.with(this).load(R.drawable.card_deck).into(binding.firstImg2);
        Glide.with(this).load(R.drawable.card_deck).into(binding.firstImg3);

        Glide.with(this).load(R.drawable.card_deck).into(binding.secondImg1);
        Glide.with(this).load(R.drawable.card_deck).into(binding.secondImg2);
        Glide.with(this).load(R.drawable.card_deck).into(binding.secondImg3);

        Glide.with(this).load(R.drawable.card_deck).into(binding.thirdImg1);
        Glide.with(this).load(R.drawable.card_deck).into(binding.thirdImg2);
        Glide.with(this).load(R.drawable.card_deck).into(binding.thirdImg3);


        t1 = RandNumber();
        Log.d("NUMBER", "ShuffleCard: 1 " + t1);

        t2 = RandNumber();
        // Each draw is repeated until it differs from every draw before it: t2 vs t1, t3 vs t1
        // and t2, t4 vs t1 to t3, and so on.
        while (t2 == t1) {
            t2 = RandNumber();
        }
        Log.d("NUMBER", "ShuffleCard: 2 " + t2);

        t3 = RandNumber();
        while (t3 == t1 || t3 == t2) {
            t3 = RandNumber();
        }

        t4 = RandNumber();
        while (t4 == t1 || t4 == t2 || t4 == t3) {
            t4 = RandNumber();
        }

        t5 = RandNumber();
        while (t5 == t1 || t5 == t2 || t5 == t3 || t5 == t4) {
            t5 = RandNumber();
        }

        t6 = RandNumber();
        while (t6 == t1 || t6 == t2 || t6 == t3 || t6 == t4 || t6 == t5) {
            t6 = RandNumber();
        }

        t7 = RandNumber();
        while (t7 == t1 || t7 == t2 || t7 == t3 || t7 == t4 || t7 == t5 || t7 == t6) {
            t7 = RandNumber();
        }

        t8 = RandNumber();
        while (t8 == t1 || t8 == t2 || t8 == t3 || t8 == t4 || t8 == t5 || t8 == t6 || t8 == t7) {
            t8 = RandNumber();
        }

        t9 = RandNumber();
        while (t9 == t1 || t9 == t2 || t9 == t3 || t9 == t4 || t9 == t5 || t9 == t6 || t9 == t7 || t9 == t8) {
            t9 = RandNumber();
        }

        Log.d("NUMBER", "ShuffleCard: 3 " + t3);


        // A view holds a single click listener, so each call replaces the listener bound in the
        // previous draw.
        loadAnimationWithImg(binding.firstCard, binding.firstImg1, t1);
        loadAnimationWithImg(binding.secondCard, binding.secondImg1, t2);
        loadAnimationWithImg(binding.thirdCard, binding.thirdImg1, t3);

        loadAnimationWithImg(binding.firstCard2, binding.firstImg2, t4);
        loadAnimationWithImg(binding.secondCard2, binding.secondImg2, t5);
        loadAnimationWithImg(binding.thirdCard2, binding.thirdImg2, t6);

        loadAnimationWithImg(binding.firstCard3, binding.firstImg3, t7);
        loadAnimationWithImg(binding.secondCard3, binding.secondImg3, t8);
        loadAnimationWithImg(binding.thirdCard3, binding.thirdImg3, t9);
    }

    /**
     * nextInt(78) yields 0 to 77 and adding 1 shifts the range to 1 to 78: a raw 0 becomes card 1
     * and a raw 77 becomes card 78.
     */
    private int RandNumber() {
        Random random = new Random();
        return random.nextInt(78) + 1;
    }

    /**
     * On tap the card squeezes scaleX from 1 to 0 and back to 1; oa2 starts only from oa1's end
     * listener, so the two halves run in order. The tap also counts the reveal and disables the
     * card.
     */
    private void loadAnimationWithImg(CardView cardView, ImageView loadImage, int imgNum) {
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardView, "scaleX", 1f, 0f);
                // Repeat mode only matters when a repeat count is set, and none is, so each half
                // runs once.
                oa1.setRepeatMode(ValueAnimator.RESTART);

                ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardView, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setRepeatMode(ValueAnimator.RESTART);
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());

                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        oa2.start();
                    }
                });

                oa1.start();

                ((RequestBuilder) Glide.with(NineCardActivity.this)
                        .load("https://workers.astrologyapi.com/tarot-images/" +imgNum +".png")
                        .placeholder(R.drawable.loading))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(loadImage);

                // The card is disabled right after counting, so one card cannot be counted twice;
                // after eight distinct reveals, the ninth tap raises clickCount to 9 and enables
                // proceed.
                clickCount++;


                GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.taro_gradient_background);
                cardView.setClickable(false);
                if (clickCount == 9) {
                    proceedData = true;
                    binding.proceed.setClickable(true);
                    binding.proceed.setBackground(gradientDrawable);
                    binding.proceed.setTextColor(Color.parseColor("#000000"));
                }
            }
        });
    }


    /**
     * Runs the same two-half flip without a tap and swaps in the deck image when scaleX reaches 0,
     * so the change happens while the card is edge-on. It leaves clickCount and clickability to
     * the caller.
     */
    private void animationCard(CardView cardView, ImageView loadImage, int imgNum) {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardView, "scaleX", 1f, 0f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardView, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((RequestBuilder) Glide.with(NineCardActivity.this).load(R.drawable.card_deck).placeholder(R.drawable.loading)).into(loadImage);
                oa2.start();
            }
        });
        oa1.start();
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen; returning true for every item means no menu item reaches the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
}
