/*
 * Runs a three-card draw: ShuffleCard picks three distinct card numbers from 1 to 78, puts the
 * deck image on each card and wires each card so a tap flips it and loads that number's face
 * image. Each reveal disables its card and raises clickCount. Once all three are revealed,
 * proceedData is set and the proceed button starts TaroCardDetails with the numbers and their
 * names from tarotCards as string extras. Shuffle flips every card back to the deck image, resets
 * the count and draws again, replacing the tap listeners. The Home action closes the screen.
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
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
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
import com.sellara.valmevo.databinding.ActivityTaroCardBinding;

import java.util.Random;

public class TaroCardActivity extends AppCompatActivity {

    private ActivityTaroCardBinding binding;
    private ActionBar actionBar;

    /**
     * Card numbers of the current draw, each from 1 to 78 and distinct from the other two; a
     * card's tap listener takes its number when ShuffleCard runs, so a redraw must also rewire the
     * listeners.
     */
    private int t1,t2,t3;

    /**
     * Number of cards revealed since the last draw; reaching 3 unlocks proceeding. Reset by
     * onCreate and by the shuffle button.
     */
    int clickCount=0;

    private int count = 0;

    /**
     * Gate checked by the proceed listener: false after every draw, true once the third card is
     * revealed.
     */
    private boolean proceedData = false;

    /**
     * Card names indexed by card number minus one: 56 suit cards (14 per suit, king down to ace),
     * then 22 major cards, 78 in all, which matches the range RandNumber returns.
     */
    private String tarotCards[] = {
            "KING OF WANDS", "QUEEN OF WANDS", "KNIGHT OF WANDS", "PAGE OF WANDS",
            "TEN OF WANDS", "NINE OF WANDS", "EIGHT OF WANDS", "SEVEN OF WANDS",
            "SIX OF WANDS", "FIVE OF WANDS", "FOUR OF WANDS", "THREE OF WANDS",
            "TWO OF WANDS", "ACE OF WANDS",

            "KING OF SWORDS", "QUEEN OF SWORDS", "KNIGHT OF SWORDS", "PAGE OF SWORDS",
            "TEN OF SWORDS", "NINE OF SWORDS", "EIGHT OF SWORDS", "SEVEN OF SWORDS",
            "SIX OF SWORDS", "FIVE OF SWORDS", "FOUR OF SWORDS", "THREE OF SWORDS",
            "TWO OF SWORDS", "ACE OF SWORDS",

            "KING OF CUPS", "QUEEN OF CUPS", "KNIGHT OF CUPS", "PAGE OF CUPS",
            "TEN OF CUPS", "NINE OF CUPS", "EIGHT OF CUPS", "SEVEN OF CUPS",
            "SIX OF CUPS", "FIVE OF CUPS", "FOUR OF CUPS", "THREE OF CUPS",
            "TWO OF CUPS", "ACE OF CUPS",

            "KING OF PENTACLES", "QUEEN OF PENTACLES", "KNIGHT OF PENTACLES", "PAGE OF PENTACLES",
            "TEN OF PENTACLES", "NINE OF PENTACLES", "EIGHT OF PENTACLES", "SEVEN OF PENTACLES",
            "SIX OF PENTACLES", "FIVE OF PENTACLES", "FOUR OF PENTACLES", "THREE OF PENTACLES",
            "TWO OF PENTACLES", "ACE OF PENTACLES",

            "THE FOOL", "THE MAGICIAN", "THE HIGH PRIESTESS", "THE EMPRESS",
            "THE EMPEROR", "THE HIEROPHANT", "THE LOVERS", "THE CHARIOT",
            "STRENGTH", "THE HERMIT", "WHEEL OF FORTUNE", "JUSTICE",
            "THE HANGED MAN", "DEATH", "TEMPERANCE", "THE DEVIL",
            "THE TOWER", "THE STAR", "THE MOON", "THE SUN",
            "JUDGEMENT", "THE WORLD"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaroCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setTitle("Three Card Spread");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Window window = TaroCardActivity.this.getWindow();
        window.setNavigationBarColor(Application.getContext().getResources().getColor(R.color.black));
        View decorView = TaroCardActivity.this.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);


        binding.proceed.setClickable(false);
        binding.proceed.setBackgroundColor(Color.parseColor("#30B57D26"));
        binding.proceed.setTextColor(Color.parseColor("#50434242"));

        clickCount = 0;

        // Draw the first three cards and attach their reveal listeners before taps on the cards
        // are enabled.
        ShuffleCard();
        binding.proceed.setClickable( false );
        binding.proceed.setBackgroundColor(Color.parseColor("#30B57D26"));
        binding.proceed.setTextColor(Color.parseColor("#50b6c3c9"));

        binding.firstCard.setClickable(true);
        binding.secondCard.setClickable(true);
        binding.thirdCard.setClickable(true);

        // Taps before all three cards are revealed do nothing because proceedData is still false.
        // Numbers and names travel as strings; for example t1 = 14 sends card1 "14" and name1 "ACE
        // OF WANDS".
        binding.proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            if( proceedData ){
                startActivity(new Intent(TaroCardActivity.this,TaroCardDetails.class)
                        .putExtra("card1",""+t1)
                        .putExtra("card2",""+t2)
                        .putExtra("card3",""+t3)
                        .putExtra("name1",""+getCardName(t1))
                        .putExtra("name2",""+getCardName(t2))
                        .putExtra("name3",""+getCardName(t3)));
            }

            }
        });

        binding.shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickCount = 0;

                // Flip each card back to the deck image using the old numbers; these animations
                // are still running while ShuffleCard below draws new numbers and replaces the tap
                // listeners.
                animationCard(binding.firstCard,binding.firstImg,t1);
                animationCard(binding.secondCard,binding.secondImg,t2);
                animationCard(binding.thirdCard,binding.thirdImg,t3);


                ShuffleCard();
                binding.proceed.setClickable( false );
                binding.proceed.setBackgroundColor(Color.parseColor("#30B57D26"));
                binding.proceed.setTextColor(Color.parseColor("#50b6c3c9"));
                // Re-enable the cards after ShuffleCard, because each revealed card was made
                // unclickable.
                binding.firstCard.setClickable(true);
                binding.secondCard.setClickable(true);
                binding.thirdCard.setClickable(true);
            }
        });

    }


    /**
     * Resets proceedData, shows the deck image on all three cards, draws three distinct numbers
     * and attaches a fresh reveal listener to each card with its new number. Callers must make the
     * cards clickable again themselves.
     */
    private void ShuffleCard(){

        proceedData = false;

        Glide.with(this).load(R.drawable.card_deck).into(binding.firstImg);
        Glide.with(this).load(R.drawable.card_deck).into(binding.secondImg);
        Glide.with(this).load(R.drawable.card_deck).into(binding.thirdImg);

        t1 = RandNumber();
        Log.d("NUMBER", "ShuffleCard: 1 "+t1);
        t2 = RandNumber();
        // Redraw until t2 differs from t1, and below until t3 differs from both, so a spread never
        // repeats a card; with 78 values a clash is rare, so these loops usually run zero times.
        while (t2 == t1){
            t2 = RandNumber();
        }
        Log.d("NUMBER", "ShuffleCard: 2 "+t2);
        t3 = RandNumber();
        while (t3 == t1 || t3 == t2){
            t3 = RandNumber();
        }
        Log.d("NUMBER", "ShuffleCard: 3 "+t3);

        // Each listener keeps the number passed here, so later changes to t1, t2 and t3 do not
        // reach a listener that is already attached.
        loadAnimationWithImg( binding.firstCard,binding.firstImg,t1 );
        loadAnimationWithImg( binding.secondCard,binding.secondImg,t2 );
        loadAnimationWithImg( binding.thirdCard,binding.thirdImg,t3 );



    }

    /**
     * A new Random is created on every call; the +1 shifts nextInt's zero-based result to the
     * 1-based numbering that getCardName and the image requests use.
     */
    private  int RandNumber(){
        Random rand = new Random();
        int number = rand.nextInt(78) + 1; // Generates a random integer between 1 and 78 (inclusive).
        return number;
    }


    /**
     * Maps a 1-based card number to its name; for example 1 gives KING OF WANDS and 78 gives THE
     * WORLD. Any number outside 1 to tarotCards.length yields Invalid Card instead of throwing.
     */
    private String getCardName(int cardNumber) {
        if (cardNumber >= 1 && cardNumber <= tarotCards.length) {
            return tarotCards[cardNumber - 1];
        } else {
            return "Invalid Card";
        }
    }
    /**
     * Installs the reveal listener for one card. A tap squeezes the card horizontally to zero
     * width and back, loads the face image for imgNum into loadImage behind a loading placeholder,
     * counts the reveal and disables the card so it cannot be counted twice.
     */
    private void loadAnimationWithImg( final CardView cardView, final ImageView loadImage , final int imgNum ){

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("CARD_RANDOM_NUM", "onClick: " + getCardName(imgNum));

                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cardView, "scaleX", 1f, 0f);
                objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(cardView, "scaleX", 0f, 1f);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator2.setRepeatMode(ValueAnimator.RESTART);
                objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
                // The widening half of the flip starts only when the collapsing half ends, so the
                // two scaleX animations run in sequence rather than fighting over the view.
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        objectAnimator2.start();
                    }
                });

                objectAnimator.start();

                // The face image request starts at once rather than at the flip's midpoint. Both
                // listener callbacks return false, so Glide still puts the placeholder, result or
                // error drawable into the view itself.
                Glide.with(TaroCardActivity.this)
                        .load("https://workers.astrologyapi.com/tarot-images/"+imgNum+".png")
                        .placeholder(R.drawable.loading)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(loadImage);
                clickCount++;
                // The background resource must be a gradient shape drawable, or this cast throws;
                // the drawable is only applied on the third reveal.
                GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.taro_gradient_background);

                // Disabling the card limits clickCount to one increment per card; the shuffle
                // button makes it clickable again.
                cardView.setClickable(false);

                // Third reveal: unlock proceed and give it the gradient background with dark text.
                if( clickCount == 3){
                    proceedData =  true;
                    binding.proceed.setClickable( true );
                    binding.proceed.setBackground( drawable );
                    binding.proceed.setTextColor( Color.parseColor("#000000"));
                }
            }
        });


    }

    /**
     * Flips a card back face down. The deck image is loaded when the card has collapsed to zero
     * width, so the face is already replaced before the card widens again.
     */
    private void animationCard( final CardView cardView, final ImageView loadImage , final int imgNum ){

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cardView, "scaleX", 1f, 0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(cardView, "scaleX", 0f, 1f);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Glide.with(TaroCardActivity.this).load( R.drawable.card_deck ).placeholder( R.drawable.loading).into(loadImage);
                objectAnimator2.start();
            }
        });
        // Start the first animation; the second one follows when it ends
        objectAnimator.start();
    }

    /**
     * Only the Home (up) action closes the screen, and every item is reported as handled by
     * returning true.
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
}
