/*
 * Shows 22 generated tarot cards in an overlapping horizontal strip. Tapping any card opens
 * YesNoDetails with a random card number from 1 to 22. The constructor creates the card list,
 * setRecyclerview builds the CardHolder adapter on it and then fills it, and onCreate registers
 * the tap callback afterwards. The number sent comes from RandNumber, not from the tapped card.
 */
package com.sellara.valmevo.activity.tarot;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityYesNoBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class YesNoActivity extends AppCompatActivity {

private ActivityYesNoBinding binding;
private ActionBar actionBar;
private List<Card> cards;
CardHolder cardHolder;
private Card mCard;
private int t1;
/**
 * Created once per activity, so the single addItemDecoration call in setRecyclerview attaches
 * exactly one instance.
 */
private RecyclerView.ItemDecoration decoration = new OverlapDecoration();

private boolean isCLick = false;


/**
 * The list exists from construction, so it is ready when setRecyclerview passes it to the adapter.
 */
public YesNoActivity(){
    cards = new ArrayList<>();

}




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityYesNoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        actionBar = getSupportActionBar();
        if(actionBar !=null){
            actionBar.setTitle("Yes / No");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // bottom nav bar color
        getWindow().setNavigationBarColor(Application.getContext().getResources().getColor(R.color.black));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);


        setRecyclerview();

        // cardHolder is null until setRecyclerview runs, so this call must come after it.
        cardHolder.setOnCardClick(new CardHolder.onCardClick() {
            @Override
            public void onClick(Card card) {
                t1 = RandNumber();

                // The number is sent as a string extra under "card1" because YesNoDetails reads it
                // back with getString and getStringExtra.
                startActivity(new Intent(YesNoActivity.this, YesNoDetails.class )
                        .putExtra("card1",""+t1));

                Log.d("RANDOM_NUM_CHECK", "onClick: "+t1);

            }
        });


    }

    private int RandNumber() {

        Random random = new Random();
        int randomNumber = random.nextInt(22) + 1; // Generates a random number between 1 and 22 (inclusive)
        return(randomNumber);
    }

    private void setRecyclerview() {
        cardHolder = new CardHolder(cards);
        binding.recyclerview.setAdapter(cardHolder);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.HORIZONTAL, false));
        binding.recyclerview.addItemDecoration(decoration);

        // The list is filled after the adapter is attached, so notifyDataSetChanged is called to
        // make the adapter rebind. Clearing first keeps the count at 22 if this runs again.
        cards.clear();
        for(int i = 0; i < 22; i++){
            Card card = new Card();
            // Image names are 0-based while the labels are 1-based; for example, i = 0 gives
            // "card_image_0" and "Card 1".
            card.setImg("card_image_" + i);
            card.setName("Card " + (i+1));
            card.setValue("Value " + (i+1));
            card.setDescription("Description for Card " + (i+1));
            cards.add(card);

        }
        cardHolder.notifyDataSetChanged();
    }


    /**
     * A negative left offset of 160 pixels pulls each card except the first over the card before
     * it, so the cards fan out. Position 0 gets zero offsets so the strip starts flush with the
     * edge.
     */
    private static class OverlapDecoration extends RecyclerView.ItemDecoration {
        private final static int overlap = -160;

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(overlap, 0, 0, 0);
            }
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the activity. Returning true marks every item as handled,
        // including ones this switch ignores.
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
